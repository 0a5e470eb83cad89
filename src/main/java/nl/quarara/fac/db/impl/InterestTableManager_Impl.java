/*
 * Manages persistence for interest-table records: one manager per DBData creates, finds, removes
 * and bulk-updates rows of one table keyed on the "Id" field. It also turns query results into
 * business objects, collections, list iterators or DOM XML. Key lookups check the shared
 * persistence cache first, under a key built from a fixed prefix, the DBData id and the key value,
 * and fall back to a prepared SELECT; objects built from rows are registered in that cache. Each
 * SQL method takes a connection from the provider for its DBData and returns it in a finally
 * block. The public query methods pick their result shape with a short code, and the protected
 * overloads taking a ResultSet build each shape from rows; static metadata describes the fields
 * for generic use.
 */
package nl.quarara.fac.db.impl;

import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.QueryFactory;

public class InterestTableManager_Impl extends nl.quarara.jsql.sql.BusinessObjectManager implements nl.quarara.fac.db.InterestTableManager{
    private final static transient String APPLICATION = "fac";
	private static org.w3c.dom.DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();
	private static nl.quarara.jsql.sql.AttributeAccessor generalAccessor = new nl.quarara.jsql.sql.AttributeAccessor();
	private static boolean verbose = nl.quarara.jeelog.Log.debug();
	private static nl.quarara.jsql.sql.PersistenceMetaData pmd = nl.quarara.fac.db.impl.PersistenceMetaDataInterestTable.getInstance();
	/**
	 * Managers keyed by DBData, so repeated getInstance calls with an equal DBData return the same
	 * manager and share its cache-key prefix.
	 */
	private static java.util.Hashtable instances = new java.util.Hashtable();
	private nl.quarara.jsql.DBData dbd;

	/**
	 * Private so managers are only obtained through getInstance and registered in the instances
	 * table.
	 */
	private InterestTableManager_Impl(nl.quarara.jsql.DBData dbData) {
	    dbd = dbData;
	}

	public static nl.quarara.fac.db.InterestTableManager getInstance()
	{
	    // Uses the default DBData registered for the "fac" application.
	    return getInstance(nl.quarara.jsql.DBData.getDefaultDBData(APPLICATION));
	}

	public static nl.quarara.fac.db.InterestTableManager getInstance(nl.quarara.jsql.DBData dbd)
	{
	    // Rejected up front; Hashtable would otherwise throw on a null key at the get below.
	    if (dbd == null) throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
	    InterestTableManager_Impl inst = (InterestTableManager_Impl)instances.get(dbd);
	    if (inst == null) {
	        inst = new InterestTableManager_Impl(dbd);
	        instances.put(dbd, inst);
	    }
	    return inst;
	}

	public nl.quarara.jsql.DBData getDBData()
	{
	    return dbd;
	}

	public nl.quarara.fac.db.InterestTable create(nl.quarara.fac.db.InterestTableDataBean bean) throws Exception

	{
		nl.quarara.fac.db.impl.InterestTable_Impl impl = new nl.quarara.fac.db.impl.InterestTable_Impl(dbd, bean);
		// The new object is returned only after assureStorage completes; any exception from it
		// reaches the caller and nothing is returned.
		impl.assureStorage();
		return impl;
	}

	public nl.quarara.fac.db.InterestTable create(java.lang.String _id) throws Exception

	{
		nl.quarara.fac.db.impl.InterestTable_Impl obj = new nl.quarara.fac.db.impl.InterestTable_Impl(dbd, _id);
		obj.assureStorage();
		return obj;
	}

	private java.lang.String getPK(java.sql.ResultSet rs) throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// Reads the key column by its mapped field name for the current provider, as a string.
		java.lang.String inst = rs.getString(pmd.getFieldName("Id", provider));
		return inst;
	}

	public nl.quarara.fac.db.InterestTable findOrCreate(java.lang.String _id) throws Exception
	{
		nl.quarara.fac.db.InterestTable obj;
		try {
			obj = findByPrimaryKey(_id);
		} catch (nl.quarara.jsql.exception.FinderException e) {
			obj = create(_id);
		}
		return obj;
	}

	public void add(nl.quarara.fac.db.InterestTableDataBean inst) throws Exception
	{
		nl.quarara.fac.db.impl.InterestTable_Impl impl = new nl.quarara.fac.db.impl.InterestTable_Impl(dbd, inst);
		impl.assureStorage();
	}

	public void removeByPrimaryKey(java.lang.String _id) throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// The cached instance is looked up before the delete so it can be evicted afterwards; it
		// is null when the object is not cached.
		nl.quarara.fac.db.InterestTable cachedObject = getCachedObjectByPrimaryKey(_id);
		nl.quarara.jsql.sql.DBConnection dbc;
		if (provider instanceof nl.quarara.jsql.AtomicDBTransaction) {
			// Inside an atomic transaction the connection is requested for this object, which may
			// be null here.
			dbc = ((nl.quarara.jsql.AtomicDBTransaction)provider).getConnectionForUpdate((nl.quarara.jsql.BusinessObject_Impl)cachedObject);
		} else {
			dbc = provider.getConnection();
		}
		// Names the statement cached on the connection: the first call prepares the DELETE, later
		// calls reuse it.
		String pskey = "nl.quarara.fac.db.InterestTable.removeByPrimaryKey";
		try {
			java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey, " DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+pmd.getFieldName("Id", provider)+"=?");
			}
			prep.setString(1, _id);
			int x = prep.executeUpdate();
			// Zero affected rows means the key did not exist; the cache is left untouched in that
			// case.
			if (x == 0) throw new nl.quarara.jsql.exception.RemoveException("Key not found");
			if (cachedObject != null) nl.quarara.jsql.DBPersistenceManager.removeFromCache(cachedObject);
		} catch (java.sql.SQLException e) {
			  // JSQLException subclasses are rethrown without logging here; all other SQL
			  // exceptions are logged first, and every one is rethrown.
			  if (!(e instanceof nl.quarara.jsql.exception.JSQLException)) nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		} finally {
			// The connection goes back to the provider whether the delete succeeded or failed.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Synchronized on the manager, so concurrent key lookups on one manager run one at a time.
	 */
	public synchronized nl.quarara.fac.db.InterestTable findByPrimaryKey(java.lang.String _id) throws Exception
	{
		nl.quarara.fac.db.InterestTable interestTable = getCachedObjectByPrimaryKey(_id);
		if (interestTable != null) return interestTable;
		java.sql.ResultSet rs = null;
		try {
			rs = getResultSet(_id);
			// getResultSet has already moved to the first matching row, so the object is built
			// from that row or taken from the cache.
			return (nl.quarara.fac.db.InterestTable)getBusinessObject(rs);
		}
		finally {
			// The result set is closed once the object is built; a failure while closing is only
			// logged so it cannot mask the result.
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					nl.quarara.jeelog.Log.error(e.getMessage());
				}
			}
		}
	}

	public java.sql.ResultSet getResultSet(java.lang.String _id) throws Exception
	{
		java.sql.ResultSet rs = null;
		String pskey = "nl.quarara.fac.db.InterestTable.findByPrimaryKey1";
		java.lang.Object inst = null;
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		nl.quarara.jsql.sql.DBConnection dbc  = provider.getConnection();
		try {
			java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				// Selects all columns of the row whose mapped Id column equals the parameter;
				// prepared once per connection under pskey.
				prep = dbc.getPreparedStatement(pskey, " SELECT *  FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+pmd.getFieldName("Id", provider)+"=?");
			}
			prep.setString(1, _id);
			prep.executeQuery();
			rs = prep.getResultSet();
			// Advances to the first row; an empty result becomes a FinderException, which
			// findOrCreate relies on.
			if (!rs.next()) {
				throw new nl.quarara.jsql.exception.FinderException("Key not found");
			}
		} catch (java.sql.SQLException e) {
			  if (!(e instanceof nl.quarara.jsql.exception.JSQLException)) nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
		// Returned positioned on the first matching row, so callers read it without calling next
		// first.
		return rs;
	}

	public nl.quarara.fac.db.InterestTable getCachedObjectByPrimaryKey(java.lang.String _id) throws Exception
{
    nl.quarara.jsql.Cache cache = nl.quarara.jsql.DBPersistenceManager.getCache();
    if(cache == null) return null;
    // Key format must match getBusinessObject: for DB id "A" and key "X1" the lookup key is the
    // fixed prefix followed by "AX1".
    java.lang.Object o = cache.get(new java.lang.String("754478206_"+dbd.getDBId()+_id));
    return (nl.quarara.fac.db.InterestTable)o;
}

        public nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws Exception
        {
          return DBPersistenceManager.getConnectionProvider(dbd);
        }

	public nl.quarara.jsql.sql.PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}

	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
      	nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
      	provider.getDBMapping();
      	nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
      	try {

      		// Set and where clauses are translated as one string, so the WHERE keyword sits inside
      		// the translated text; the result is the affected row count.
      		String update = "UPDATE "+provider.getPrefix()+pmd.getTableName(provider)+" SET "+
        		nl.quarara.jsql.sql.QueryTranslator.translateObjectQuery(setClause+" WHERE "+whereClause, pmd, provider);
			return dbc.executeUpdate(update);
		} catch (java.sql.SQLException e) {
			// Unlike the key-based methods, every SQL exception is logged here before being
			// rethrown.
			nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	public int generalDelete(String whereClause) throws Exception
	{
      	nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
      	provider.getDBMapping();
      	nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
      	try {

            // Any where clause passes through translateObjectQuery before being appended; the
            // return is the number of deleted rows.
            String delete = "DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+
        		nl.quarara.jsql.sql.QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
            return dbc.executeUpdate(delete);
		} catch (java.sql.SQLException e) {
			nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	public nl.quarara.fac.db.InterestTable getFirstObject(nl.quarara.jsql.Query query) throws Exception
	{
		// A null query becomes a fresh default query from the factory.
		if (query == null) query = QueryFactory.create();
		int prevMax = query.getMaxObjects();
		// Limit forced to one row for this call and restored in finally, so a caller's query with
		// limit 50 is back at 50 afterwards, even on failure.
		query.setMaxObjects(1);
		try {
			// Code 0 asks for a single object; the methods below use -1 collection, -2 list
			// iterator, -3 document, -4 fragment and -5 fragment list.
			return (nl.quarara.fac.db.InterestTable)((nl.quarara.jsql.impl.QueryImplementation)query).execute(this, (short) 0);
		} catch (Exception e) {
			throw e;
		} finally {
			query.setMaxObjects(prevMax);
		}
	}

	public java.util.Collection getCollection(nl.quarara.jsql.Query query) throws Exception
	{
		// Without a query, a default one for this manager is built, with 1000 passed as its last
		// argument.
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		nl.quarara.jsql.impl.QueryImplementation queryImpl = (nl.quarara.jsql.impl.QueryImplementation)query;
		return (java.util.Collection)queryImpl.execute(this, (short) -1);
	}

	public java.util.ListIterator getListIterator(nl.quarara.jsql.Query query) throws Exception
	{
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		nl.quarara.jsql.impl.QueryImplementation queryImpl = (nl.quarara.jsql.impl.QueryImplementation)query;
		return (java.util.ListIterator)queryImpl.execute(this, (short) -2);
	}

	public org.w3c.dom.Document getDocument(nl.quarara.jsql.Query query) throws Exception
	{
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		nl.quarara.jsql.impl.QueryImplementation queryImpl = (nl.quarara.jsql.impl.QueryImplementation)query;
		return (org.w3c.dom.Document)queryImpl.execute(this, (short) -3);
	}

	public org.w3c.dom.DocumentFragment getDocumentFragment(nl.quarara.jsql.Query query) throws Exception
	{
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		nl.quarara.jsql.impl.QueryImplementation queryImpl = (nl.quarara.jsql.impl.QueryImplementation)query;
		return (org.w3c.dom.DocumentFragment)queryImpl.execute(this, (short) -4);
	}

	public java.util.ArrayList getDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception
	{
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		nl.quarara.jsql.impl.QueryImplementation queryImpl = (nl.quarara.jsql.impl.QueryImplementation)query;
		return (java.util.ArrayList)queryImpl.execute(this, (short) -5);
	}

	/**
	 * Reads rows from the current position to the end; each goes through getBusinessObject, so
	 * already cached objects are reused rather than rebuilt.
	 */
	protected java.util.Collection getCollection(java.sql.ResultSet rs) throws Exception
	{
		java.util.ArrayList result = new nl.quarara.jsql.impl.ArrayListImpl();

		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	protected org.w3c.dom.Document getDocument(java.sql.ResultSet resultSet) throws Exception
	{
		// The document root is "data", with one "interesttable" child per row.
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		org.w3c.dom.Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}
	protected org.w3c.dom.DocumentFragment getDocumentFragment(java.sql.ResultSet resultSet) throws Exception
	{
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		// The fragment is owned by a new document that is never returned itself.
		org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	protected java.util.ArrayList getDocumentFragmentArrayList(java.sql.ResultSet resultSet) throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		// Each row gets its own fragment, while all fragments share one owner document.
		java.util.ArrayList arrayList = new nl.quarara.jsql.impl.ArrayListImpl();
		while (resultSet.next()) {
			org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
			org.w3c.dom.Node rec = documentFragment.appendChild(document.createElement("interesttable"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	protected java.util.ListIterator getListIterator(java.sql.ResultSet rs) throws Exception
	{
		java.util.ListIterator result = new nl.quarara.jsql.impl.ListIteratorImpl();

		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		((nl.quarara.jsql.impl.ListIteratorImpl)result).pointer = 0;
		return result;
	}

	protected java.lang.Object getBusinessObject(java.sql.ResultSet rs) throws Exception
	{
		nl.quarara.jsql.Cache cache = nl.quarara.jsql.DBPersistenceManager.getCache();
		if (cache != null) {
			nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
			// Builds the same cache key as getCachedObjectByPrimaryKey, taking the key from the
			// row's Id column via getObject.
			java.lang.Object o = cache.get( new java.lang.String("754478206_"+dbd.getDBId()+rs.getObject(pmd.getFieldName("Id", provider))) );
			if (o != null) return o;
		}
		// On a cache miss the object is built from the current row and passed to the persistence
		// cache, whose return value is what callers receive.
		return nl.quarara.jsql.DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private java.lang.Object createBusinessObject(java.sql.ResultSet rs) throws Exception
	{
		return new nl.quarara.fac.db.impl.InterestTable_Impl(dbd, rs);
	}

	private void collectResultElements(java.sql.ResultSet rs, org.w3c.dom.Node root, nl.quarara.jsql.sql.ConnectionProvider provider) throws Exception
	{
		org.w3c.dom.Document doc = root.getOwnerDocument();
		while (rs.next()) {
			org.w3c.dom.Node rec = root.appendChild(doc.createElement("interesttable"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Static so it needs no manager; the metadata is shared and the provider is passed in.
	 */
	public static void addBOFieldsToElement(java.sql.ResultSet rs, org.w3c.dom.Node rec, nl.quarara.jsql.sql.ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();
		org.w3c.dom.Document doc = rec.getOwnerDocument();
		java.lang.Object o = null;
		java.lang.String s = null;
				// Null or blank text is skipped and other text is trimmed, so " X1 " yields an
				// "id" element with CDATA "X1" and an all-space value yields no element.
				if ( (s = rs.getString(pmd.getFieldName("Id", provider))) != null && (s=s.trim()).length() > 0 ) {
					rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
				}
				if ( (s = rs.getString(pmd.getFieldName("Description", provider))) != null && (s=s.trim()).length() > 0 ) {
					rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
				}

				// The number is converted with String.valueOf, so 12 becomes text "12"; SQL NULL
				// adds no element.
				if ( (o = rs.getObject(pmd.getFieldName("NumberOfPeriods", provider))) != null && (s = java.lang.String.valueOf(o).trim()).length() > 0 ) {
					rec.appendChild(doc.createElement("numberofperiods")).appendChild(doc.createTextNode(s));
				}
	}


	public nl.quarara.vegas.ExecutableQuery getExecutableQuery(){
	return nl.quarara.jsql.QueryFactory.create(this);
	}

	/**
	 * Key attribute names, matching the first entry of the attributes array.
	 */
	final static String[] keys = { "id" };

	public String[] getKeyNames()
	{
		return keys;
	}

	/**
	 * Field metadata in fixed order: id and description as text, numberOfPeriods as an int with
	 * default "0", and the interestBookYears collection relation.
	 */
	final static nl.quarara.vegas.meta.AttributeMeta[] attributes = {
new nl.quarara.vegas.meta.impl.FieldMetaImpl(
"id",
"txt-id",
"txt-id-short",
"txt-id-description",
"text",
	String.class ,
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
	null
)
		,
new nl.quarara.vegas.meta.impl.FieldMetaImpl(
"description",
"txt-description",
"txt-description-short",
"txt-description-description",
"text",
	String.class ,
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
	null
)
		,
new nl.quarara.vegas.meta.impl.FieldMetaImpl(
"numberOfPeriods",
"txt-number-of-periods",
"txt-number-of-periods-short",
"txt-number-of-periods-description",
"number",
	Integer.TYPE ,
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
	null
)
		,
new nl.quarara.vegas.meta.impl.CollectionRelationMetaImpl(
"interestBookYears",
"txt-interest-book-years",
"txt-interest-book-years-short",
"txt-interest-book-years-description",
nl.quarara.fac.db.InterestBookYearManagerFactory.getInstance(),
true  )

};

	public nl.quarara.vegas.meta.AttributeMeta[] getAttributes(){
	return  attributes;

	}

	public java.lang.Class getClassType(){
	return  nl.quarara.fac.db.InterestTable.class;
	}

	/**
	 * Both the name field and the description field resolve to "id".
	 */
	public String getNameField(){
	return  "id";
	}

	public String getDescriptionField(){
	return "id";
	}

	public String getTextKey() {
	return  "txt-interest-table";
	}

	public String getTextKeyShort() {
	return  "txt-interest-table-short";
	}

	public String getTextKeyDescription() {
	return  "txt-interest-table-description";
	}
	/**
	 * Linear search by exact, case-sensitive name: "numberOfPeriods" returns the third entry,
	 * while the XML element name "numberofperiods" returns null.
	 */
	public nl.quarara.vegas.meta.AttributeMeta getAttribute(final String name){
	if (attributes == null || name == null)
			return null;
	for (int i = 0; i< attributes.length; i++) {
			if (name.equals(attributes[i].getName()))
				return attributes[i];
			}
	return null;
	}


}
