/*
 * Data access for credit balance rows: it creates, looks up, removes, bulk-updates and
 * bulk-deletes them, and turns query results into business objects, lists, iterators or DOM nodes.
 * Managers are kept in a static table keyed by DBData. Each database operation gets a
 * ConnectionProvider for that DBData, builds SQL from the table and column names in the
 * persistence metadata, and returns the connection in a finally block. Lookups by key check the
 * shared cache first, using a key string that getCachedObjectByPrimaryKey and getBusinessObject
 * build the same way. Rows read from a result set become CreditBalance_Impl objects, which are
 * then handed to the cache. Static attribute metadata describes the fields and the detail
 * relation.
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

import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDataBean;
import nl.quarara.fac.db.CreditBalanceDetailManagerFactory;
import nl.quarara.fac.db.CreditBalanceManager;
import nl.quarara.fac.db.CreditBalancePK;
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

public class CreditBalanceManager_Impl
    extends BusinessObjectManager
    implements CreditBalanceManager
{
    /**
     * Application name that the no-argument getInstance uses to pick the default DBData.
     */
    private static final String APPLICATION = "fac";
    /**
     * Creates every document whose root is "data", which the XML-shaped results are built in.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug(); 
    /**
     * Maps logical attribute names such as "CompanyId" to table and column names for a given
     * provider; all instances share it, whatever their DBData.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataCreditBalance.getInstance(); 

    /**
     * Maps each DBData to its manager, so equals and hashCode of DBData decide whether two callers
     * share one manager.
     */
    private static Hashtable instances = new Hashtable();

    /**
     * Database this manager works against; it goes to every CreditBalance_Impl created here and
     * into every cache key.
     */
    private DBData dbd;

    /**
     * Private, so managers come only from getInstance and are registered in the instances table.
     */
    private CreditBalanceManager_Impl(DBData dbd)
    {
        this.dbd = dbd;
    }

    public static CreditBalanceManager getInstance()
    {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    /**
     * Returns the manager stored for dbd, creating and storing one on the first request; a null
     * dbd is rejected before the table is touched.
     */
    public static CreditBalanceManager getInstance(DBData dbd)
    {
        if (dbd == null) {
             throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        CreditBalanceManager_Impl inst = (CreditBalanceManager_Impl)instances.get(dbd);
        if (inst == null) {
            inst = new CreditBalanceManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        return inst;
    }

    public DBData getDBData()
    {
        return this.dbd;
    }

    /**
     * Builds the object from the bean and calls assureStorage on it before handing it out.
     */
    public CreditBalance create(CreditBalanceDataBean bean)
        throws Exception
    {
        CreditBalance_Impl impl = new CreditBalance_Impl(dbd, bean);
        impl.assureStorage();
        return impl; 
    }

    /**
     * Same as the bean variant, but starts from just the two key parts.
     */
    public CreditBalance create(String _companyId, String _gLAccountId)
      throws Exception
    {
        CreditBalance_Impl obj;
        obj = new CreditBalance_Impl(dbd, _companyId, _gLAccountId); 
        obj.assureStorage();
        return (obj);
    }

    /**
     * Builds a key from the row the result set is currently positioned on; column names come from
     * pmd, so the caller must have called next() first.
     */
    private CreditBalancePK getPK(ResultSet rs)
        throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // Called for its effect before any pmd lookup, as every database method here does; the
        // returned mapping is not used.
        provider.getDBMapping();  
        CreditBalancePK inst = new CreditBalancePK();
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setGLAccountId(rs.getString(pmd.getFieldName("GLAccountId", provider)));
        return inst; 
    }

    /**
     * Only a FinderException (no matching row) leads to create with the key's two parts; any other
     * failure propagates unchanged.
     */
    public CreditBalance findOrCreate(CreditBalancePK key)
       throws Exception
    {
        CreditBalance obj;
        try {
            obj = findByPrimaryKey(key);  
        }
        catch (FinderException e) {
            obj = create(key.getCompanyId(), key.getGLAccountId());   
        } 
        return obj;          
    }

    /**
     * Same steps as create(bean), but the new object is not returned.
     */
    public void add(CreditBalanceDataBean inst) 
        throws Exception
    {
        CreditBalance_Impl impl = new CreditBalance_Impl(dbd, inst);
        impl.assureStorage();
    }

    /**
     * Deletes the row matching both key columns and drops the cached object if there is one.
     */
    public void removeByPrimaryKey(CreditBalancePK key)
       throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();  
        // Read before a connection is taken, because an AtomicDBTransaction needs the object (null
        // when not cached) to hand out its update connection.
        CreditBalance cachedObject = getCachedObjectByPrimaryKey(key);  
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);  
        } 
        else {
            dbc = provider.getConnection();
        }

        // Prepared statements are stored per connection under this key; the one-argument call
        // returns null when none is stored yet, and the two-argument call then prepares the
        // DELETE.
        String pskey = "nl.quarara.fac.db.CreditBalance.removeByPrimaryKey";  
        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                prep = dbc.getPreparedStatement(pskey,
                    new StringBuilder(" DELETE FROM ")
                    .append(provider.getPrefix())
                    .append(pmd.getTableName(provider))
                    .append(" WHERE ")
                    .append(pmd.getFieldName("CompanyId", provider))
                    .append("=?") 
                    .append(" AND ")
                    .append(pmd.getFieldName("GLAccountId", provider))
                    .append("=?") 
                    .toString()); 
            }
            // Binding order must match the placeholders: company id first, then GL account id.
            int i=1;       
            prep.setString(i++, key.getCompanyId());        
            prep.setString(i++, key.getGLAccountId());        
            int x = prep.executeUpdate();
            // Zero affected rows means no row had this key; the exception is thrown before the
            // cache is touched, so a cached object stays.
            if (x == 0) {
                throw new RemoveException("Key not found");
            }
            if (cachedObject != null) {
                DBPersistenceManager.removeFromCache(cachedObject); 
            }             
        } 
        catch (SQLException e) {
            // A JSQLException is rethrown without logging here; any other SQLException is logged
            // first, then rethrown.
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        }  
        finally {
            // Runs on success, on RemoveException and on SQL failure alike, so the connection
            // always goes back to the provider.
            provider.returnConnection(dbc); 
        }
    }

    /**
     * Synchronized on the manager. A cache hit returns without a query. Otherwise getResultSet
     * positions on the row, or throws FinderException, and getBusinessObject turns that row into
     * an object. The result set is closed afterwards, and a failure to close is only logged.
     */
    public synchronized CreditBalance findByPrimaryKey(CreditBalancePK key)
        throws Exception
    {
        CreditBalance creditBalance = getCachedObjectByPrimaryKey(key);  
        if (creditBalance != null) {
           return creditBalance;
        }
        ResultSet rs = null;
        try {
            rs = getResultSet(key);
            return (CreditBalance)getBusinessObject(rs);
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns a result set already moved onto the first matching row; the caller reads it and must
     * close it.
     */
    public ResultSet getResultSet(CreditBalancePK key) throws Exception
    {
        ResultSet rs = null;
        String pskey = "nl.quarara.fac.db.CreditBalance.findByPrimaryKey1";  
        PreparedStatement prep = null;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping(); 
        DBConnection dbc = provider.getConnection();
        try {
            prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {      
                prep = dbc.getPreparedStatement(pskey,
                    new StringBuilder(" SELECT * ")
                    .append(" FROM ")
                    .append(provider.getPrefix())
                    .append(pmd.getTableName(provider))
                    .append(" WHERE ")
                    .append(pmd.getFieldName("CompanyId", provider))
                    .append("=?") 
                    .append(" AND ")
                    .append(pmd.getFieldName("GLAccountId", provider))
                    .append("=?") 
                    .toString()); 
            }
            int i=1;       
            prep.setString(i++, key.getCompanyId());        
            prep.setString(i++, key.getGLAccountId());        
            // The statement is run with executeQuery and its result set is then fetched with
            // getResultSet.
            prep.executeQuery();
            rs = prep.getResultSet();
            // Moving to the first row both checks that the key exists and positions the cursor for
            // the caller; an empty result raises FinderException.
            if (!rs.next()) {
                throw new FinderException("Key not found");  
            }
        }
        catch (SQLException e) {
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        }
        finally {
            // The connection goes back to the provider here, before the result set is returned to
            // the caller.
            provider.returnConnection(dbc);
        }
        return rs;
    }

    public CreditBalance getCachedObjectByPrimaryKey(CreditBalancePK key) throws Exception {   

        // With no cache configured, returns null, so findByPrimaryKey and removeByPrimaryKey fall
        // back to the database.
        Cache cache = DBPersistenceManager.getCache();  
        if (cache == null) {
            return null;
        }
        // The cache key is the fixed number prefix, an underscore, the database id, then companyId
        // and glAccountId, each after a NUL character, which no key column can hold.
        // getBusinessObject builds the same key from the result set columns, so both places must
        // change together or lookups stop hitting objects cached by queries.
        Object o = cache.get(new String(
            new StringBuilder(String.valueOf(-1482973347)) 
            .append("_")
            .append(dbd.getDBId())
            .append("\0").append(key.getCompanyId())
            .append("\0").append(key.getGLAccountId())
            .toString()));  
        // A miss gives null; a hit is cast to CreditBalance.
        return (CreditBalance)o; 
    }

    public ConnectionProvider getConnectionProvider()
        throws Exception
    {
        // Looked up again on every call rather than stored, so each operation uses whatever
        // provider DBPersistenceManager currently has for this dbd.
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }

    /**
     * setClause and whereClause are joined with " WHERE " and translated as one object query, and
     * the result is appended after "SET". For example, "state=1" and "companyId='C1'" become
     * "state=1 WHERE companyId='C1'" before translation. Returns the number of rows updated. A
     * null setClause becomes the text "null".
     */
    public int generalUpdate(String setClause, String whereClause)
        throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();   
        DBConnection dbc = provider.getConnection();
        try {

            String update = new StringBuilder("UPDATE ")
                .append(provider.getPrefix())
                .append(pmd.getTableName(provider))
                .append(" SET ")
                .append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause))
                .append(" WHERE ")
                .append(whereClause)
                .toString(), pmd, provider)
                ).toString();
            return dbc.executeUpdate(update); 
        } 
        catch (SQLException e) {
            Log.error(e.getMessage());
            // Unlike the key-based methods, every SQLException is logged here, including a
            // JSQLException, before it is rethrown.
            throw e;
        }  
        finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Only the where clause goes through translateObjectQuery; the table name comes from pmd.
     * Returns the number of rows deleted.
     */
    public int generalDelete(String whereClause)
        throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();   
        DBConnection dbc = provider.getConnection();
        try {
            String delete = new StringBuilder("DELETE FROM ")
                .append(provider.getPrefix())
                .append(pmd.getTableName(provider))
                .append(" WHERE ")
                .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider))
                .toString(); 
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
     * With a null query a default one is created. The maximum is set to 1 only for this call and
     * restored in finally even if execute fails, so the caller's query keeps its own limit. The
     * shape code 0 asks for a single object.
     */
    public CreditBalance getFirstObject(Query query) throws Exception {
        if (query == null) {
           query = QueryFactory.create();  
        }
        int prevMax = query.getMaxObjects();         
        query.setMaxObjects(1);
        try {
           // The cast requires the Query to be a QueryImplementation; any other implementation
           // fails with ClassCastException.
           return (CreditBalance)((QueryImplementation)query).execute(this, (short) 0);  
        }
        catch (Exception e) {
           throw e;
        } 
        finally {
            query.setMaxObjects(prevMax);  
        }
    }

    /**
     * A null query is replaced by a query made by QueryFactory for this manager with the argument
     * 1000. The shape code -1 asks for a Collection.
     */
    public Collection getCollection(Query query) throws Exception {
        if (query == null) {
           query = QueryFactory.create(this, null, null, 1000);  
        }
        QueryImplementation queryImpl = (QueryImplementation) query;        
        return (Collection)queryImpl.execute(this, (short) -1); 
    }

    public ListIterator getListIterator(Query query) throws Exception {
        if (query == null) {
           query = QueryFactory.create(this, null, null, 1000);  
        }
        QueryImplementation queryImpl = (QueryImplementation) query;        
        // Shape code -2 asks for a ListIterator; the null-query default is the same as in
        // getCollection.
        return (ListIterator)queryImpl.execute(this, (short) -2);
    }

    public Document getDocument(Query query) throws Exception {

        if (query == null) {
           query = QueryFactory.create(this, null, null, 1000);  
        }
        QueryImplementation queryImpl = (QueryImplementation) query;        
        // Shape code -3 asks for a whole DOM Document.
        return (Document)queryImpl.execute(this, (short) -3);

    }

    public DocumentFragment getDocumentFragment(Query query) throws Exception {

        if (query == null) {
           query = QueryFactory.create(this, null, null, 1000);  
        }
        QueryImplementation queryImpl = (QueryImplementation) query;        
        // Shape code -4 asks for a DocumentFragment.
        return (DocumentFragment)queryImpl.execute(this, (short) -4);
    }

    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {

        if (query == null) {
           query = QueryFactory.create(this, null, null, 1000);  
        }
        QueryImplementation queryImpl = (QueryImplementation) query;        
        // Shape code -5 asks for a list with one DocumentFragment per row.
        return (ArrayList)queryImpl.execute(this, (short) -5);
    }

    /**
     * Reads every row after the cursor's current position. Each row goes through
     * getBusinessObject, so objects already cached are reused, not rebuilt. An empty result gives
     * an empty list.
     */
    protected Collection getCollection(ResultSet resultSet) throws Exception
    {
        ArrayList result = new ArrayListImpl();
        while (resultSet.next()) {
            result.add(getBusinessObject(resultSet));
        }
        return result;
    }

    protected Document getDocument(ResultSet resultSet) throws Exception
    {
        // Empty namespace and no doctype; the root element is "data", and collectResultElements
        // appends one "creditbalance" child under it per row.
        Document document = domImplementation.createDocument("", "data", null); 
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;
    }

    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
    {
        // The fragment belongs to a new document but is not attached to it, so the caller can
        // import or append it elsewhere.
        Document document = domImplementation.createDocument("", "data", null); 
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }

    /**
     * Builds one fragment per row; all fragments share one owner document, so they can be appended
     * to each other's trees without importing.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider(); 
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();

        while(resultSet.next()) {
            // Create DocumentFragment
            DocumentFragment documentFragment = document.createDocumentFragment();
            // <Record>
            Node rec = documentFragment.appendChild(document.createElement("creditbalance"));

            // BusinessObject Fields
            addBOFieldsToElement(resultSet, rec, provider); 

            // Each fragment holds exactly one "creditbalance" element.
            arrayList.add(documentFragment);
        }

        return arrayList;
    }

    /**
     * Fills the iterator with one business object per remaining row, each built or reused through
     * getBusinessObject.
     */
    protected ListIterator getListIterator(ResultSet resultSet) throws Exception
    {
        ListIterator result = new ListIteratorImpl();
        while (resultSet.next()) {
            result.add(getBusinessObject(resultSet));
        }
        ((ListIteratorImpl)result).pointer = 0;
        // The pointer was set to 0 just before this, because ListIterator.add leaves the cursor
        // after the inserted element; resetting it makes iteration start at the first row.
        return result;
    }

    /**
     * Builds the cache key from the current row's two key columns and returns the cached object on
     * a hit. For example, with DBId 3, company "C1" and account "4000", the key is
     * "-1482973347_3", NUL, "C1", NUL, "4000". This must match getCachedObjectByPrimaryKey, or
     * objects found by key and by query split into separate copies.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception
    {
        Cache cache = DBPersistenceManager.getCache(); 
        if (cache != null) {
            ConnectionProvider provider = getConnectionProvider();
            Object o = cache.get(new String(
                new StringBuilder(String.valueOf(-1482973347)) 
                .append("_")
                .append(dbd.getDBId())
                .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
                .append("\0").append(rs.getObject(pmd.getFieldName("GLAccountId", provider)))
                .toString()));
            if (o != null) {
                return o;
            }           
        } 
        // On a miss, the row is turned into a new object, and whatever DBPersistenceManager.cache
        // returns for it is what the caller gets.
        return DBPersistenceManager.cache(createBusinessObject(rs));
    }

    private Object createBusinessObject(ResultSet rs) throws Exception
    {
        return new CreditBalance_Impl(dbd, rs);        
    }

    private void collectResultElements(ResultSet resultSet, Node root, ConnectionProvider provider) throws Exception
    {
        // Using the root's owner document works both for the document element and for a detached
        // fragment, since both report the document that created them.
        Document document = root.getOwnerDocument();

        while (resultSet.next()) {
            // <CreditBalance>
            Node rec = root.appendChild(document.createElement("creditbalance"));
            // BusinessObject Fields
            addBOFieldsToElement(resultSet, rec, provider); 

        }  
    }

    /**
     * Writes the row's columns as lower-case child elements of rec. The four text columns are
     * trimmed, skipped when null or blank, and wrapped in CDATA. State and the two flags use
     * getObject and the three amounts use getBigDecimal; these are written as plain text and
     * skipped only when null or blank once turned into a string. For example, a description of "
     * Rent  " becomes CDATA "Rent", and one of "   " adds no element.
     */
    public static void addBOFieldsToElement(ResultSet resultSet, Node rec, ConnectionProvider provider) throws Exception
    {

        provider.getDBMapping();   
        Document document = rec.getOwnerDocument();
        Node n;

        Object o = null;
        String s = null;

        // The assignment inside the test keeps the trimmed value in s, so the CDATA gets the
        // trimmed text.
        if ((s = resultSet.getString(pmd.getFieldName("CompanyId", provider))) != null && (s = s.trim()).length() > 0){
             n = rec.appendChild(document.createElement("companyid"));
             n.appendChild(document.createCDATASection(s)); 
        }
        if ((s = resultSet.getString(pmd.getFieldName("GLAccountId", provider))) != null && (s = s.trim()).length() > 0){
             n = rec.appendChild(document.createElement("glaccountid"));
             n.appendChild(document.createCDATASection(s)); 
        }
        if ((s = resultSet.getString(pmd.getFieldName("Description", provider))) != null && (s = s.trim()).length() > 0){
             n = rec.appendChild(document.createElement("description"));
             n.appendChild(document.createCDATASection(s)); 
        }
        if ((s = resultSet.getString(pmd.getFieldName("CreditId", provider))) != null && (s = s.trim()).length() > 0){
             n = rec.appendChild(document.createElement("creditid"));
             n.appendChild(document.createCDATASection(s)); 
        }

        // A State of 0 is still written as "0", because only a null or blank string form is
        // skipped.
        if ((o = resultSet.getObject(pmd.getFieldName("State", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){
             n = rec.appendChild(document.createElement("state"));
             n.appendChild(document.createTextNode(s)); 
        }
        // The text is BigDecimal's own string form, so the scale read from the database is kept;
        // for example 12.50 is written as "12.50".
        if ((o = resultSet.getBigDecimal(pmd.getFieldName("TotalBalanceAmount", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){ 
             n = rec.appendChild(document.createElement("totalbalanceamount"));
             n.appendChild(document.createTextNode(s)); 
        } 
        if ((o = resultSet.getBigDecimal(pmd.getFieldName("TotalEstimationAmount", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){ 
             n = rec.appendChild(document.createElement("totalestimationamount"));
             n.appendChild(document.createTextNode(s)); 
        } 
        if ((o = resultSet.getBigDecimal(pmd.getFieldName("TotalInterestAmount", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){ 
             n = rec.appendChild(document.createElement("totalinterestamount"));
             n.appendChild(document.createTextNode(s)); 
        } 
        if ((o = resultSet.getObject(pmd.getFieldName("IsDirty", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){
             n = rec.appendChild(document.createElement("isdirty"));
             n.appendChild(document.createTextNode(s)); 
        }
        if ((o = resultSet.getObject(pmd.getFieldName("IsDeletable", provider))) != null && (s = String.valueOf(o).trim()).length() > 0){
             n = rec.appendChild(document.createElement("isdeletable"));
             n.appendChild(document.createTextNode(s)); 
        }

    }

    public ExecutableQuery getExecutableQuery() {
        // Returns a new query bound to this manager.
        return QueryFactory.create(this);
    }

    /**
     * Key attribute names, in the same order as the key parameters are bound in the SQL: company
     * id, then GL account id.
     */
    static final String keys[] = { 
    "companyId",
    "gLAccountId" };

    public String[] getKeyNames() {  
        return keys;
    }

    /**
     * Ten field descriptions plus one collection relation, each built with positional constructor
     * arguments that the trailing comments label. Building the relation calls
     * CreditBalanceDetailManagerFactory.getInstance when this class is initialised. getAttribute
     * searches this array by name.
     */
    static final AttributeMeta attributes[] = {
        new FieldMetaImpl("companyId",   // Name
                           "txt-company-id",  // Key
                           "txt-company-id-short",    // TextKeyShort
                           "txt-company-id-description",  // TextKeyDescription
                           "text", // type   
                           String.class,
                           7,     // Size  
                           0,     // Aantal Decimalen  
                           null,  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("gLAccountId",   // Name
                           "txt-g-l-account-id",  // Key
                           "txt-g-l-account-id-short",    // TextKeyShort
                           "txt-g-l-account-id-description",  // TextKeyDescription
                           "text", // type   
                           String.class,
                           10,     // Size  
                           0,     // Aantal Decimalen  
                           null,  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "false",  // regExp
                           "mixed",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("description",   // Name
                           "txt-description",  // Key
                           "txt-description-short",    // TextKeyShort
                           "txt-description-description",  // TextKeyDescription
                           "text", // type   
                           String.class,
                           35,     // Size  
                           0,     // Aantal Decimalen  
                           null,  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("creditId",   // Name
                           "txt-credit-id",  // Key
                           "txt-credit-id-short",    // TextKeyShort
                           "txt-credit-id-description",  // TextKeyDescription
                           "text", // type   
                           String.class,
                           10,     // Size  
                           0,     // Aantal Decimalen  
                           null,  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("state",   // Name
                           "txt-state",  // Key
                           "txt-state-short",    // TextKeyShort
                           "txt-state-description",  // TextKeyDescription
                           "number", // type   
                           int.class,
                           1,     // Size  
                           0,     // Aantal Decimalen  
                           "0",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("totalBalanceAmount",   // Name
                           "txt-total-balance-amount",  // Key
                           "txt-total-balance-amount-short",    // TextKeyShort
                           "txt-total-balance-amount-description",  // TextKeyDescription
                           "decimal", // type   
                           BigDecimal.class,
                           11,     // Size  
                           2,     // Aantal Decimalen  
                           "0.00",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("totalEstimationAmount",   // Name
                           "txt-total-estimation-amount",  // Key
                           "txt-total-estimation-amount-short",    // TextKeyShort
                           "txt-total-estimation-amount-description",  // TextKeyDescription
                           "decimal", // type   
                           BigDecimal.class,
                           11,     // Size  
                           2,     // Aantal Decimalen  
                           "0.00",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("totalInterestAmount",   // Name
                           "txt-total-interest-amount",  // Key
                           "txt-total-interest-amount-short",    // TextKeyShort
                           "txt-total-interest-amount-description",  // TextKeyDescription
                           "decimal", // type   
                           BigDecimal.class,
                           11,     // Size  
                           2,     // Aantal Decimalen  
                           "0.00",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("isDirty",   // Name
                           "txt-is-dirty",  // Key
                           "txt-is-dirty-short",    // TextKeyShort
                           "txt-is-dirty-description",  // TextKeyDescription
                           "boolean", // type   
                           boolean.class,
                           0,     // Size  
                           0,     // Aantal Decimalen  
                           "true",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new FieldMetaImpl("isDeletable",   // Name
                           "txt-is-deletable",  // Key
                           "txt-is-deletable-short",    // TextKeyShort
                           "txt-is-deletable-description",  // TextKeyDescription
                           "boolean", // type   
                           boolean.class,
                           0,     // Size  
                           0,     // Aantal Decimalen  
                           "false",  // Enum 
                           "false",   // inTableOverview  
                           "false",  // showSearchView
                           "",  // regExp
                           "",  // mask
                           false,// hidePolicyEnabled
                           false,// mustPolicyEnabled
                           null,
                           null),
        new CollectionRelationMetaImpl("creditBalanceDetails",   // Name
                           "txt-credit-balance-details",  // Key
                           "txt-credit-balance-details-short",    // TextKeyShort
                           "txt-credit-balance-details-description",  // TextKeyDescription
                           CreditBalanceDetailManagerFactory.getInstance(),  // BusinessObjectManager
                           true)  // listEnabled
    };

    public AttributeMeta[] getAttributes() {
        // Returns the static array itself, so a change made by a caller is seen by every manager.
        return attributes;
    }

    public Class getClassType() {
        return CreditBalance.class;
    }

    public String getNameField() {
        // Both the name field and the description field are the GL account id.
        return "gLAccountId";
    }

    public String getDescriptionField() {
        // Same field as getNameField.
        return "gLAccountId";
    }

    public String getTextKey() {
        // Text keys for this type's labels; the short and description variants follow the same
        // pattern.
        return "txt-credit-balance";
    }

    public String getTextKeyShort() {
        return "txt-credit-balance-short";
    }

    public String getTextKeyDescription() {
        return "txt-credit-balance-description";
    }

    /**
     * Linear search with an exact, case-sensitive match. A null name or an unknown name returns
     * null. For example, "companyId" finds the first entry, while "CompanyId" returns null.
     */
    public AttributeMeta getAttribute(String name) {
      if ((attributes == null)||(name == null)) {
          return null;
      }
      for (int i=0; i<attributes.length; i++) {
          if (name.equals(attributes[i].getName())) {
              return attributes[i];
          }
      }
      return null;
    }

}
