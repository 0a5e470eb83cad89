/*
 * Manages WozValue rows for one DBData. It finds, creates and deletes rows, runs bulk updates, and
 * turns query results into business objects, a Collection, a ListIterator or DOM XML. One manager
 * is kept per DBData in a static table reached through getInstance. Single-row reads check the
 * shared cache first and fall back to a five-part primary-key SELECT. Objects built from result
 * rows are handed to DBPersistenceManager.cache and looked up under a string key, so the two key
 * builders in this class must stay in step. Table and column names come from the static
 * persistence metadata, resolved against the current connection provider.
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

import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.db.WozValueDataBean;
import nl.quarara.fac.db.WozValueManager;
import nl.quarara.fac.db.WozValuePK;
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

public class WozValueManager_Impl extends BusinessObjectManager implements WozValueManager {

	/**
	 * Application name passed to DBData.getDefaultDBData by the no-argument getInstance to pick
	 * the default database settings.
	 */
	private static final String APPLICATION = "fac" ;
    
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    /**
     * Shared metadata that maps attribute names such as "CompanyId" to the table and column names
     * of the current provider; all SQL and all ResultSet column reads in this class go through it.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataWozValue.getInstance();
    /**
     * Holds one manager per DBData, keyed by the DBData object itself, so repeated getInstance
     * calls for the same DBData return the same manager.
     */
    private static Hashtable instances = new Hashtable();
    /**
     * The database this manager works against. Its DBId goes into every cache key, and it is
     * passed to each WozValue_Impl the manager builds.
     */
    private DBData dbd;

    /**
     * Not to be instantiated by others than myself!
     */
    private WozValueManager_Impl(DBData dbData){
        dbd = dbData;
    }

    /**
     * Uses the default DBData of the "fac" application, so all callers of this overload share one
     * manager.
     */
    public static WozValueManager getInstance(){
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    /**
     * A null DBData is rejected up front, because it would otherwise be used as a Hashtable key,
     * which throws on null.
     */
    public static WozValueManager getInstance(DBData dbd){
        if (dbd == null) {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        // Lazily creates the manager on the first request for this DBData and stores it, so later
        // calls reuse the same instance.
        WozValueManager_Impl inst = (WozValueManager_Impl)instances.get(dbd);
        if (inst == null) {
            inst=new WozValueManager_Impl(dbd);
            instances.put(dbd,inst);
        }
        return inst;
    }

    public DBData getDBData(){
        return dbd;
    }

    /**
     * Builds the object from the bean's values and calls assureStorage on it before returning it;
     * add below does the same but discards the object.
     */
    public WozValue create(WozValueDataBean bean) throws Exception{
      WozValue_Impl impl = new WozValue_Impl(dbd,bean);
      impl.assureStorage();
      return impl;
    }

    /**
     * Key-only variant used by findOrCreate. Only the five primary-key parts are passed in, so the
     * other attributes start from whatever WozValue_Impl gives them.
     */
    public WozValue create(String _companyId,String _cora,String _assetId,int _wOZValueYear,int _wOZValuePeriod) throws Exception{
        WozValue_Impl obj = new WozValue_Impl(dbd,_companyId,_cora,_assetId,_wOZValueYear,_wOZValuePeriod);
        obj.assureStorage();
        return obj;

    }

    /**
     * Reads the five key columns of the current row into a new key object. The column names are
     * looked up through the metadata, so the ResultSet must already be positioned on a row.
     */
    private WozValuePK getPK(ResultSet rs) throws Exception{
        ConnectionProvider provider=getConnectionProvider();
        provider.getDBMapping();
        WozValuePK inst = new WozValuePK();
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider))) ;
        inst.setCora(rs.getString(pmd.getFieldName("Cora", provider))) ;
        inst.setAssetId(rs.getString(pmd.getFieldName("AssetId", provider))) ;
        inst.setWOZValueYear(rs.getInt(pmd.getFieldName("WOZValueYear", provider))) ;
        inst.setWOZValuePeriod(rs.getInt(pmd.getFieldName("WOZValuePeriod", provider))) ;
        return inst;
    }

    /**
     * Returns the cached or stored object for the key. If findByPrimaryKey reports no row with
     * FinderException, a new object is created from the key parts instead. Other exceptions still
     * propagate.
     */
    public WozValue findOrCreate(WozValuePK key) throws Exception{
        WozValue obj;
        try {
            obj= findByPrimaryKey(key);
        } catch (FinderException e) {
            obj=create(key.getCompanyId(),key.getCora(),key.getAssetId(),key.getWOZValueYear(),key.getWOZValuePeriod());
        }
        return obj;
    }

    public void add(WozValueDataBean inst) throws Exception{
        WozValue_Impl impl = new WozValue_Impl(dbd,inst);
        impl.assureStorage();
    }

    /**
     * Deletes the row with the given five-part key and evicts any cached copy. It throws
     * RemoveException when no row matched.
     */
    public void removeByPrimaryKey( WozValuePK key ) throws Exception {
        ConnectionProvider provider=getConnectionProvider();
        provider.getDBMapping();
        // The cached object is fetched before the delete because an AtomicDBTransaction needs it
        // to hand out its update connection. It may be null when nothing is cached.
        WozValue cachedObject = getCachedObjectByPrimaryKey(key);
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction){
            dbc=((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        } else {
            dbc=provider.getConnection();
        }
        // The SQL is built only the first time per connection. Later calls find the statement
        // again under this key and only rebind the parameters.
        String pskey = "nl.quarara.fac.db.WozValue.removeByPrimaryKey";
        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if(prep==null) {
                prep = dbc.getPreparedStatement(pskey,
                    new StringBuilder(" DELETE FROM ").
                    append(provider.getPrefix()).
                    append(pmd.getTableName(provider)). 
                        append(" WHERE ").
                        append(pmd.getFieldName("CompanyId", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("Cora", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("AssetId", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("WOZValueYear", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("WOZValuePeriod", provider)).
                        append("=?").
                        toString()
                    )
                ;
            }
            // Parameter order must match the WHERE clause: companyId, cora, assetId, then year and
            // period as ints.
            prep.setString(1,key.getCompanyId());
            prep.setString(2,key.getCora());
            prep.setString(3,key.getAssetId());
            prep.setInt(4,key.getWOZValueYear());
            prep.setInt(5,key.getWOZValuePeriod());
            int x = prep.executeUpdate();
            // Zero affected rows means the key did not exist. The exception is thrown before cache
            // eviction, so the cache is only touched after a real delete.
            if (x==0)
                throw new RemoveException("Key not found");
            if(cachedObject!=null)
                DBPersistenceManager.removeFromCache(cachedObject);
        } catch (SQLException e) {
            // JSQLException is rethrown without logging here, while any other SQLException is
            // logged first; both reach the caller.
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        } finally {
            // The connection is returned whether the delete succeeded, found nothing or failed.
            provider.returnConnection(dbc);
        }
    }
    
    /**
     * A cache hit returns at once without a query. Otherwise getResultSet positions on the
     * matching row or throws FinderException, and getBusinessObject builds or reuses the object
     * from that row.
     */
    public synchronized WozValue findByPrimaryKey( WozValuePK key ) throws Exception {
        WozValue wozValue = getCachedObjectByPrimaryKey(key);
        if(wozValue!=null)
            return wozValue;
        ResultSet rs=null;
        try {
            rs = getResultSet(key);
            return (WozValue) getBusinessObject(rs);
        } finally {
            // The result set is closed even when building the object fails. An error while closing
            // is only logged, so it never hides the original exception or the result.
            if (rs!=null) {
                try {
                    rs.close();
                } catch (Exception e2) {
                    Log.error(e2.getMessage());
                }
            }
        }
    }
    
    /**
     * Runs the primary-key SELECT and returns the result set already advanced to the matching row.
     * If no row matches, it throws FinderException. The caller must read the current row and close
     * the result set.
     */
    public ResultSet getResultSet( WozValuePK key ) throws Exception {
        ResultSet rs=null;
        String pskey = "nl.quarara.fac.db.WozValue.findByPrimaryKey1";
        Object inst=null ;
        ConnectionProvider provider=getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if(prep==null) {
                prep = dbc.getPreparedStatement(pskey,
                    new StringBuilder(" SELECT * ").
                    append(" FROM ").
                    append(provider.getPrefix()).
                    append(pmd.getTableName(provider)). 
                        append(" WHERE ").
                        append(pmd.getFieldName("CompanyId", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("Cora", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("AssetId", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("WOZValueYear", provider)).
                        append("=?").
                        append(" AND ").
                        append(pmd.getFieldName("WOZValuePeriod", provider)).
                        append("=?").
                        toString()
                    )
                ;
            }
            prep.setString(1,key.getCompanyId());
            prep.setString(2,key.getCora());
            prep.setString(3,key.getAssetId());
            prep.setInt(4,key.getWOZValueYear());
            prep.setInt(5,key.getWOZValuePeriod());
            // The result is taken back through getResultSet rather than from the executeQuery
            // return value; either way rs is the result of this execution.
            prep.executeQuery();
            rs=prep.getResultSet();
            // This next() both checks that the row exists and positions the cursor, which is why
            // callers read the current row without calling next() themselves.
            if(!rs.next())
                throw new FinderException("Key not found");
            return rs;
        } catch (SQLException e) {
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);                                
        }
    }
    
    /**
     * Returns null both when no cache is configured and when the key is not cached. Callers such
     * as findByPrimaryKey treat either case as a miss.
     */
    public WozValue getCachedObjectByPrimaryKey( WozValuePK key ) throws Exception {
			Cache cache = DBPersistenceManager.getCache();
			if (cache==null)
				return null;
            // Cache key is this prefix, then the DBId, then the five key parts in declaration
            // order, each after a NUL character, which no key column can hold, so assetId "AB"
            // with year 12 and assetId "AB1" with year 2 give different keys. It must match the
            // key built in getBusinessObject, or lookups miss entries cached from result sets.
            Object o = cache.get(new String(new StringBuilder("-2121244683_").
                    append(dbd.getDBId()).
                    append("\0").append(key.getCompanyId()).
                    append("\0").append(key.getCora()).
                    append("\0").append(key.getAssetId()).
                    append("\0").append(key.getWOZValueYear()).
                    append("\0").append(key.getWOZValuePeriod()).
                    toString()));
			return (WozValue)o;
    }

    /**
     * Resolves the provider for this manager's DBData on every call. Methods fetch it once per
     * operation and use it for both SQL naming and connections.
     */
    public ConnectionProvider getConnectionProvider() throws Exception
    {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public PersistenceMetaData getPersistenceMetaData()
    {
        return pmd;
    }

    /**
     * Builds "UPDATE <prefix><table> SET " followed by the translated text. For setClause
     * "wOZAmount=0" and whereClause "assetId='A1'", the string "wOZAmount=0 WHERE assetId='A1'" is
     * translated as one query, so attribute names in both parts are mapped. It returns the number
     * of updated rows.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception{
        ConnectionProvider provider=getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String update=new StringBuilder("UPDATE ").
                    append(provider.getPrefix()).append(pmd.getTableName(provider)).
                    append(" SET ").
                append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(), pmd, provider)).
                    toString();
            return dbc.executeUpdate(update);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Builds "DELETE FROM <prefix><table> WHERE " followed by the translated whereClause. It
     * returns the affected row count and does not evict cached objects.
     */
    public int generalDelete(String whereClause) throws Exception{
        ConnectionProvider provider=getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String delete=new StringBuilder("DELETE FROM ").
                    append(provider.getPrefix()).
                    append(pmd.getTableName(provider)).
                    append(" WHERE ").
                    append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).
                    toString();
            return dbc.executeUpdate(delete);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Limits the query to one object for this call only. The finally block restores the caller's
     * previous limit, so a reused Query is left unchanged even when execute throws.
     */
    public WozValue getFirstObject(Query query) throws Exception
    {
        if (query==null)
            query = QueryFactory.create();
        int prevMax=query.getMaxObjects();
        query.setMaxObjects(1);
        try {
            // Each public query method passes QueryImplementation.execute its own short code, and
            // the cast must match that code. The codes are 0 for the first object, -1 for a
            // Collection, -2 for a ListIterator, -3 for a Document, -4 for a DocumentFragment and
            // -5 for a list of fragments.
            return (WozValue)( ((QueryImplementation)query).execute(this,(short) 0));
        } catch (Exception e){
            throw e ;
        }finally {
            query.setMaxObjects(prevMax);
        }
    }

    public Collection getCollection(Query query) throws Exception {
            if (query==null)
                    query = QueryFactory.create(this,null,null,1000);
            QueryImplementation queryImpl=(QueryImplementation)query;
            return (Collection)queryImpl.execute(this,(short) -1);
    }

    public ListIterator getListIterator(Query query) throws Exception {
            if (query==null)
                query = QueryFactory.create(this,null,null,1000);
            QueryImplementation queryImpl=(QueryImplementation)query;
            return (ListIterator)queryImpl.execute(this,(short) -2);
    }

    public Document getDocument(Query query) throws Exception {
            if (query==null)
                    query = QueryFactory.create(this,null,null,1000);
            QueryImplementation queryImpl=(QueryImplementation)query;
            return (Document)queryImpl.execute(this,(short) -3);
    }

    public DocumentFragment getDocumentFragment(Query query) throws Exception {
            if (query==null)
                    query = QueryFactory.create(this,null,null,1000);
            QueryImplementation queryImpl=(QueryImplementation)query;
            return (DocumentFragment)queryImpl.execute(this,(short) -4);
    }

    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
        if (query==null)
                query = QueryFactory.create(this,null,null,1000);
        QueryImplementation queryImpl=(QueryImplementation)query;
        return (ArrayList)queryImpl.execute(this,(short) -5);
    }

    /**
     * Reads every remaining row, so the result set must be positioned before the first row. Each
     * row goes through getBusinessObject, so rows already cached come back as the cached instance.
     */
    protected Collection getCollection(ResultSet rs) throws Exception {
        ArrayList result = new ArrayListImpl();
        while (rs.next()){
            result.add(getBusinessObject(rs));
        }
        return result;
    }

    /**
     * Produces a document whose root element is "data", with one "wozvalue" child per remaining
     * row.
     */
    protected  Document getDocument(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        this.collectResultElements(resultSet, root, getConnectionProvider());
        return document;
    }

    /**
     * Rows become "wozvalue" elements in a single fragment owned by a new throwaway document, with
     * no "data" wrapper.
     */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment = document.createDocumentFragment();
        this.collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }

    /**
     * Gives one fragment per row, each holding a single "wozvalue" element. All the fragments
     * share one owner document, and an empty result yields an empty list.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()){
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("wozvalue"));
            this.addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }

    /**
     * Fills the iterator with one business object per remaining row.
     */
    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        ListIterator result = new ListIteratorImpl();
        while (rs.next()){
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl)result).pointer=0;
        return result;

    }

    protected Object getBusinessObject(ResultSet rs) throws Exception {
        // will instantiate the object and add it to the cache using the just received attributeValues
			Cache cache = DBPersistenceManager.getCache();
			// With a cache present, an object already built for this row's key is returned as is.
			// The key is made from the raw column values so that it matches
			// getCachedObjectByPrimaryKey.
			if (cache!=null) {
				ConnectionProvider provider=getConnectionProvider();
				Object o = cache.get(new String(new StringBuilder("-2121244683_").
						append(dbd.getDBId()).
						append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider))).
								append("\0").append(rs.getObject(pmd.getFieldName("Cora", provider))).
								append("\0").append(rs.getObject(pmd.getFieldName("AssetId", provider))).
								append("\0").append(rs.getObject(pmd.getFieldName("WOZValueYear", provider))).
								append("\0").append(rs.getObject(pmd.getFieldName("WOZValuePeriod", provider))).
						toString()));
				if (o!=null)
					return o;
			}
			// On a miss, or with no cache at all, a new object is built from the current row and
			// passed to DBPersistenceManager.cache. The value returned from that call is what the
			// caller receives.
			return DBPersistenceManager.cache(createBusinessObject(rs));
    }

    /**
     * Builds the object from the current row's column values; the cursor must already be on a row.
     */
    private Object createBusinessObject(ResultSet rs) throws Exception{
        return new WozValue_Impl(dbd,rs);

    }

    /**
     * Appends one "wozvalue" element per remaining row to root, which may be a document element or
     * a fragment. New nodes are created through root's owner document so they can be appended
     * there.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
        Node rec;
        Document doc = root.getOwnerDocument();
        while (rs.next()){
            rec = root.appendChild(doc.createElement("wozvalue"));
            this.addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Writes the current row's columns as child elements of rec, using lower-case names, and skips
     * columns that are null or blank after trimming. String columns go into CDATA sections and
     * numeric ones into text nodes. A year of 0 is still written as "0", since only empty text is
     * skipped.
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
        provider.getDBMapping();
        Document doc = rec.getOwnerDocument();
        Object o=null;
        String s=null;

        // Text values are trimmed before the emptiness check. A padded companyId "  AB " is
        // written as "AB", and an all-space value produces no element.
        if( (s=rs.getString(pmd.getFieldName("CompanyId", provider))) != null)
            if ((s=s.trim()).length()>0)
                rec.appendChild(doc.createElement("companyid")).
                    appendChild(doc.createCDATASection(s));

        if( (s=rs.getString(pmd.getFieldName("Cora", provider))) != null)
            if ((s=s.trim()).length()>0)
                rec.appendChild(doc.createElement("cora")).
                    appendChild(doc.createCDATASection(s));

        if( (s=rs.getString(pmd.getFieldName("AssetId", provider))) != null)
            if ((s=s.trim()).length()>0)
                rec.appendChild(doc.createElement("assetid")).
                    appendChild(doc.createCDATASection(s));

        if( (o= rs.getObject(pmd.getFieldName("WOZValueYear", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("wozvalueyear")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getObject(pmd.getFieldName("WOZValuePeriod", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("wozvalueperiod")).
                    appendChild(doc.createTextNode(s));

        // Decimal columns are read as BigDecimal and written with its toString, so the stored
        // scale is kept: 1250.5 at scale 2 appears as "1250.50".
        if( (o= rs.getBigDecimal(pmd.getFieldName("WOZAmount", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("wozamount")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getBigDecimal(pmd.getFieldName("LimitValuePercentage", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitvaluepercentage")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getObject(pmd.getFieldName("LimitValueYear1", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitvalueyear1")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getObject(pmd.getFieldName("LimitValuePeriod1", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitvalueperiod1")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getBigDecimal(pmd.getFieldName("LimitAmount1", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitamount1")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getObject(pmd.getFieldName("LimitValueYear2", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitvalueyear2")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getObject(pmd.getFieldName("LimitValuePeriod2", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitvalueperiod2")).
                    appendChild(doc.createTextNode(s));

        if( (o= rs.getBigDecimal(pmd.getFieldName("LimitAmount2", provider))) != null)
            if ((s=String.valueOf(o).trim()).length()>0)
                rec.appendChild(doc.createElement("limitamount2")).
                    appendChild(doc.createTextNode(s));

    }

    /**
     * Returns a fresh query bound to this manager for callers that build their own selection.
     */
    public ExecutableQuery getExecutableQuery(){
        return QueryFactory.create(this);
    }    
    
    /**
     * Attribute names of the primary key in the same order as the key setters and SQL placeholders
     * above: companyId, cora, assetId, year, period.
     */
    final static String[] keys = { "companyId", "cora", "assetId", "wOZValueYear", "wOZValuePeriod", } ;
    public String[] getKeyNames() { return keys; }

    /**
     * Attribute metadata in display order, with the five key attributes first. Each entry carries
     * the name, text keys, input kind, Java type and size figures. Decimal fields give 15 or 5
     * digits with 2 decimals and a default of "0.00", while int fields default to "0".
     */
    final static nl.quarara.vegas.meta.AttributeMeta[] attributes = {
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", java.lang.String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("cora", "txt-cora", "txt-cora-short", "txt-cora-description", "text", java.lang.String.class, 1, 0, null, "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("assetId", "txt-asset-id", "txt-asset-id-short", "txt-asset-id-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("wOZValueYear", "txt-w-o-z-value-year", "txt-w-o-z-value-year-short", "txt-w-o-z-value-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("wOZValuePeriod", "txt-w-o-z-value-period", "txt-w-o-z-value-period-short", "txt-w-o-z-value-period-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("wOZAmount", "txt-w-o-z-amount", "txt-w-o-z-amount-short", "txt-w-o-z-amount-description", "decimal", java.math.BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitValuePercentage", "txt-limit-value-percentage", "txt-limit-value-percentage-short", "txt-limit-value-percentage-description", "decimal", java.math.BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitValueYear1", "txt-limit-value-year1", "txt-limit-value-year1-short", "txt-limit-value-year1-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitValuePeriod1", "txt-limit-value-period1", "txt-limit-value-period1-short", "txt-limit-value-period1-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitAmount1", "txt-limit-amount1", "txt-limit-amount1-short", "txt-limit-amount1-description", "decimal", java.math.BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitValueYear2", "txt-limit-value-year2", "txt-limit-value-year2-short", "txt-limit-value-year2-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitValuePeriod2", "txt-limit-value-period2", "txt-limit-value-period2-short", "txt-limit-value-period2-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
      new nl.quarara.vegas.meta.impl.FieldMetaImpl("limitAmount2", "txt-limit-amount2", "txt-limit-amount2-short", "txt-limit-amount2-description", "decimal", java.math.BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null),
        } ;
    public nl.quarara.vegas.meta.AttributeMeta[] getAttributes() { return attributes; }
    public java.lang.Class getClassType()	{ return nl.quarara.fac.db.WozValue.class; }

    /**
     * Both the name field and the description field resolve to the period attribute.
     */
    public String getNameField()		{ return "wOZValuePeriod"; }	
    public String getDescriptionField()	{ return "wOZValuePeriod"; }

    public String getTextKey()			{ return "txt-woz-value"; }
    public String getTextKeyShort()		{ return "txt-woz-value-short"; }
    public String getTextKeyDescription()	{ return "txt-woz-value-description"; }

    /**
     * Linear, case-sensitive search on attribute name that returns null for a null name or no
     * match. For example, "wOZAmount" is found but "WOZAmount", the spelling used for metadata
     * column lookups, returns null.
     */
    public nl.quarara.vegas.meta.AttributeMeta getAttribute( String name ) {
        if ((attributes==null) || (name==null))
            return null;
        for (int i = 0; i < attributes.length; i++)
            if(name.equals(attributes[i].getName()))
                return attributes[i];
        return null;
    }
}
