/*
 * Stores and loads asset analysis code records, identified by company id, cora, asset id and
 * sequence number, for one DBData per manager instance. Lookups check the shared cache first and
 * then run a prepared SELECT on the four key columns. Each row becomes a business object through
 * getBusinessObject, which reuses a cached instance or builds and caches a new one. Query methods
 * hand a Query to QueryImplementation.execute with a short code that picks the result shape, and
 * the protected ResultSet overloads build those shapes as objects or DOM nodes. Table and column
 * names are resolved through pmd against the current connection provider, and the metadata methods
 * describe fields and relations to generic callers.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.AnalysisCodeManagerFactory;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetAnalysisCodeDataBean;
import nl.quarara.fac.db.AssetAnalysisCodeManager;
import nl.quarara.fac.db.AssetAnalysisCodePK;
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

public class AssetAnalysisCodeManager_Impl extends BusinessObjectManager
	implements AssetAnalysisCodeManager
{
	/**
	 * Application name used to look up the default DBData in the no-argument getInstance.
	 */
	private static final String APPLICATION = "fac";
	private static DOMImplementation domImplementation = DBConfig
		.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();

	/**
	 * Maps the logical attribute names used below, such as "CompanyId", to the table and column
	 * names of a given connection provider.
	 */
	private static PersistenceMetaData pmd = PersistenceMetaDataAssetAnalysisCode
		.getInstance();

	/**
	 * One manager per DBData, keyed by the DBData object itself and filled lazily by getInstance.
	 */
	private static Hashtable instances = new Hashtable();

	private DBData dbd;

	/**
	 * Private, so managers are obtained only through getInstance, which keeps one per DBData in
	 * instances.
	 */
	private AssetAnalysisCodeManager_Impl(DBData dbData)
	{
		dbd = dbData;
	}

	public static AssetAnalysisCodeManager getInstance()
	{
		return AssetAnalysisCodeManager_Impl.getInstance(DBData
			.getDefaultDBData(AssetAnalysisCodeManager_Impl.APPLICATION));
	}

	public static AssetAnalysisCodeManager getInstance(DBData dbd)
	{
		// Hashtable rejects null keys, so a null DBData is refused here with a clearer message
		// before the lookup.
		if (dbd == null)
			throw new IllegalArgumentException(
				"Tried to instantiate a Manager it DBData = null!");
		AssetAnalysisCodeManager_Impl inst = (AssetAnalysisCodeManager_Impl) AssetAnalysisCodeManager_Impl.instances
			.get(dbd);
		if (inst == null)
		{
			inst = new AssetAnalysisCodeManager_Impl(dbd);
			AssetAnalysisCodeManager_Impl.instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Wraps the bean in a new business object bound to this manager's DBData and calls
	 * assureStorage on it before handing it back.
	 */
	public AssetAnalysisCode create(AssetAnalysisCodeDataBean bean)
		throws Exception
	{
		AssetAnalysisCode_Impl impl = new AssetAnalysisCode_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

	/**
	 * Same as the bean variant but builds the object from the four key parts alone.
	 */
	public AssetAnalysisCode create(String _companyId, String _cora, String _assetId, int _seqNr)
	throws Exception {
		AssetAnalysisCode_Impl obj = new AssetAnalysisCode_Impl(dbd, _companyId, _cora, _assetId, _seqNr);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Reads the four key columns from the row the ResultSet is currently on, so the caller must
	 * have moved it onto a row with next first.
	 */
	private AssetAnalysisCodePK getPK(java.sql.ResultSet rs) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		AssetAnalysisCodePK inst = new AssetAnalysisCodePK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",provider)));
		inst.setCora(rs.getString(pmd.getFieldName("Cora",provider)));
		inst.setAssetId(rs.getString(pmd.getFieldName("AssetId",provider)));
		inst.setSeqNr(rs.getInt(pmd.getFieldName("SeqNr",provider)));
		return inst;
	}

	/**
	 * A FinderException, which getResultSet throws when no row matches, is taken to mean the
	 * record is absent and leads to create with the same key parts; any other exception propagates
	 * unchanged.
	 */
	public AssetAnalysisCode findOrCreate(AssetAnalysisCodePK key)
		throws Exception
	{
		AssetAnalysisCode obj = null;
		try
		{
			obj = findByPrimaryKey(key);
		}
		catch (FinderException e)
		{
			obj = create(key.getCompanyId(),key.getCora(), key.getAssetId(), key.getSeqNr());
		}
		return obj;
	}
	
	/**
	 * Like create with a bean, but the new object is not returned.
	 */
	public void add(AssetAnalysisCodeDataBean inst)
		throws Exception
	{
		AssetAnalysisCode_Impl impl = new AssetAnalysisCode_Impl(dbd, inst);
		impl.assureStorage();

	}

	/**
	 * Deletes the row with the given four-part key and evicts the matching cached object so later
	 * lookups cannot return it.
	 */
	public void removeByPrimaryKey(AssetAnalysisCodePK key)
		throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
                provider.getDBMapping();
                // The cached object is read before the delete so it can be evicted afterwards;
                // inside an AtomicDBTransaction it is also passed on when fetching the update
                // connection, and it may be null there.
                AssetAnalysisCode cachedObject = getCachedObjectByPrimaryKey(key);
                DBConnection dbc;
                if (provider instanceof AtomicDBTransaction)
                    dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
                else
                    dbc = provider.getConnection();
                // Key under which the connection keeps the prepared DELETE, so the SQL text is
                // built only when the connection has none stored yet.
                String pskey = "nl.quarara.fac.db.AssetAnalysisCode.removeByPrimaryKey";
                try
                {
                    java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
                    if (prep == null)
                        prep = dbc.getPreparedStatement(pskey,
				" DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+ pmd.getFieldName("CompanyId",provider) + "=?"+ " AND "+ pmd.getFieldName("Cora",provider) + "=?" +
				" AND "+pmd.getFieldName("AssetId",provider) + "=?" + " AND "+pmd.getFieldName("SeqNr",provider) + "=?");
                    // Parameter order must match the placeholders: company id, cora, asset id,
                    // then the integer sequence number.
                    prep.setString(1,key.getCompanyId());
                    prep.setString(2, key.getCora());
                    prep.setString(3, key.getAssetId());
                    prep.setInt(4,key.getSeqNr());
                    int x = prep.executeUpdate();
                    // Zero affected rows means no record had this key, so RemoveException is
                    // thrown and the cache is left alone.
                    if (x == 0)
                        throw new RemoveException("Key not found");
                    if (cachedObject != null)
                        DBPersistenceManager.removeFromCache(cachedObject);
                }
                catch (SQLException e)
                {
                    // Errors that are not JSQLException are logged; every SQLException is then
                    // rethrown to the caller.
                    if (!(e instanceof JSQLException))
                    Log.error(e.getMessage());
                    throw(e);
                }
                finally
                {
                    // The connection goes back to the provider whether the delete succeeded or
                    // failed.
                    provider.returnConnection(dbc);
                }
	}

	/**
	 * Synchronized on the manager, so lookups through one manager run one at a time. A cache hit
	 * returns at once without touching the database; otherwise the row is fetched and turned into
	 * an object, and the ResultSet is always closed afterwards.
	 */
	public synchronized AssetAnalysisCode findByPrimaryKey(AssetAnalysisCodePK key) throws Exception
	{
            AssetAnalysisCode assetAnalysisCode = getCachedObjectByPrimaryKey(key);
            if (assetAnalysisCode != null)
            return(assetAnalysisCode);
            ResultSet rs = null;
            try {
                rs = getResultSet(key);
                return 	((AssetAnalysisCode)getBusinessObject(rs));
            }
            finally {
                if (rs != null)
                    try { rs.close(); } catch (Exception e) {Log.error(e.getMessage());}
            }
	}
        
        // Returns the result set positioned on the matching row.
        public ResultSet getResultSet(AssetAnalysisCodePK key) throws Exception
        {
            ResultSet rs = null;
            // Distinct from the DELETE key, so each statement is prepared and stored separately on
            // the connection.
            String pskey = "nl.quarara.fac.db.AssetAnalysisCode.findByPrimaryKey1";
            PreparedStatement inst =null;
            ConnectionProvider provider = getConnectionProvider();
            provider.getDBMapping();
            DBConnection dbc = provider.getConnection();
            try
            {
                java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
                if (prep == null)
                    prep = dbc.getPreparedStatement(pskey,
                    " SELECT *  FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+ pmd.getFieldName("CompanyId",provider) + "=?"+ " AND "+ pmd.getFieldName("Cora",provider) + "=?" +
                    " AND "+pmd.getFieldName("AssetId",provider) + "=?" + " AND "+pmd.getFieldName("SeqNr",provider) + "=?");
		prep.setString(1,key.getCompanyId());
		prep.setString(2, key.getCora());
		prep.setString(3, key.getAssetId());
		prep.setInt(4,key.getSeqNr());
		// The return value of executeQuery is not used; the rows are read back through
		// getResultSet on the same statement.
		prep.executeQuery();
		rs = prep.getResultSet();
		// Moves onto the first row, which findByPrimaryKey then reads; an empty result raises
		// FinderException, which findOrCreate relies on.
		if (!rs.next()) throw new FinderException("Key not found");
            }
            catch (SQLException e)
            {
		if (!(e instanceof JSQLException))
		Log.error(e.getMessage());
		throw(e);
            }
            finally
            {
		provider.returnConnection(dbc);
            }
            return rs;
        }
      
      public AssetAnalysisCode getCachedObjectByPrimaryKey(AssetAnalysisCodePK key) throws Exception
      {
                // Without a configured cache the answer is always null, so findByPrimaryKey then
                // always queries the database.
                Cache cache = DBPersistenceManager.getCache();
                if (cache == null)
                return(null);
                // The cache key is the fixed prefix, the database id and the four key parts, each
                // after a NUL character, which no key column can hold, e.g. database id "A",
                // company "001", cora "C", asset "X9", seq 3 gives "1396199091_A", "001", "C",
                // "X9" and "3" joined by NUL characters. getBusinessObject builds the same key
                // from the row, so both must change together.
                Object o = cache .get(new String(new StringBuilder("1396199091_").append(dbd.getDBId())
                .append("\0").append(key.getCompanyId()).append("\0").append(key.getCora()).append("\0").append(key.getAssetId()).append("\0").append(key.getSeqNr())
                .toString()));
                return((AssetAnalysisCode)o);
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
         * The set and where clauses are joined with " WHERE " and translated as one string against
         * pmd, so attribute names in both are mapped to columns. Example: setClause "code = 'A'"
         * and whereClause "seqNr = 3" are translated together as "code = 'A' WHERE seqNr = 3" and
         * appended after SET. Returns the affected row count; nothing here updates cached objects.
         */
        public int generalUpdate(String setClause, String whereClause) throws Exception
        {
                ConnectionProvider provider = getConnectionProvider();
                provider.getDBMapping();
                DBConnection dbc = provider.getConnection();
                try
                {
                    String update =
                    "UPDATE "+provider.getPrefix()+pmd.getTableName(provider)+" SET "+
                    QueryTranslator.translateObjectQuery(setClause+" WHERE "+whereClause,pmd,provider);
                    return(dbc.executeUpdate(update));
                }
                catch (SQLException e)
                {
                    Log.error(e.getMessage());
                    throw(e);
                }
                finally
                {
                        provider.returnConnection(dbc);
                }
       }
       
       /**
        * Translates the where clause against pmd and returns the number of rows deleted; nothing
        * here evicts cached objects.
        */
       public int generalDelete(String whereClause) throws Exception
       {
                ConnectionProvider provider = getConnectionProvider();
                provider.getDBMapping();
                DBConnection dbc = provider.getConnection();
                try
                {
                        String delete =
                            "DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+
                            QueryTranslator.translateObjectQuery(whereClause,pmd,provider);
                        return(dbc.executeUpdate(delete));
                }
                catch (SQLException e)
                {
                        Log.error(e.getMessage());
                        throw(e);
                }
                finally
                {
                        provider.returnConnection(dbc);
                }
        }
        
	/**
	 * A null query is replaced by a fresh one. The maximum is forced to one object for the call
	 * and restored in finally, so the caller's query keeps its own limit even when execute throws.
	 */
	public AssetAnalysisCode getFirstObject(Query query) throws Exception
	{
		if (query == null)
		query = QueryFactory.create();
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try
		{
			// Result code 0 asks execute for a single business object.
			return (AssetAnalysisCode)((QueryImplementation)query).execute(this, (short)0);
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

	public Collection getCollection(Query query) throws Exception
	{
            // A null query is replaced by one built for this manager with 1000 as its last
            // argument, as in the other query methods below.
            if (query == null)
                query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation) query ;
            // Result code -1 asks for a Collection; the sibling methods use -2 to -5 for list
            // iterator, document, fragment and list of fragments.
            return (Collection)queryImpl.execute(this, (short)-1);
	}

	public ListIterator getListIterator(Query query) throws Exception
	{
            if (query == null)
                query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation) query ;
            return (ListIterator)queryImpl.execute(this, (short)-2);
	}

	public Document getDocument(Query query) throws Exception
	{
            if (query == null)
                query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation) query ;
            return (Document)queryImpl.execute(this, (short)-3);
	}

	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
            if (query == null)
                query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation) query ;
            return (DocumentFragment)queryImpl.execute(this, (short)-4);
	}

	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
            if (query == null)
                query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation) query ;
            return(ArrayList)queryImpl.execute(this, (short)-5);
	}

	/**
	 * Reads every remaining row; going through getBusinessObject means rows already cached yield
	 * the cached instances.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception
	{
            ArrayList result = new ArrayListImpl();
            while (rs.next())
                result.add(getBusinessObject(rs));
            return result;
	}

	protected Document getDocument(ResultSet resultSet) throws Exception
	{
            // Each row becomes an assetanalysiscode element under a single "data" root element.
            Document document = domImplementation.createDocument("","data",null);
            Element root = document.getDocumentElement();
            collectResultElements(resultSet, root, getConnectionProvider());
            return document;
	}

	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
            // The document exists only to create the fragment and its nodes; the fragment is
            // returned without being attached to it.
            Document document = domImplementation.createDocument("","data",null);
            DocumentFragment documentFragment = document.createDocumentFragment();
            collectResultElements(resultSet, documentFragment, getConnectionProvider());
            return documentFragment;
	}

	/**
	 * Builds one fragment per row, all owned by one shared document, each holding a single
	 * assetanalysiscode element.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
            ConnectionProvider provider = getConnectionProvider();
            Document document = domImplementation.createDocument("","data",null);
            ArrayList arrayList = new ArrayListImpl();
            while (resultSet.next())
            {
                DocumentFragment documentFragment = document.createDocumentFragment();
                Node rec = documentFragment.appendChild(document.createElement("assetanalysiscode"));
                addBOFieldsToElement(resultSet, rec, provider);
                arrayList.add(documentFragment);
            }
            return arrayList;
	}

	/**
	 * After all rows are added the pointer is reset to 0 so iteration starts from the first object
	 * rather than the end.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
            ListIterator result = new ListIteratorImpl();
            while (rs.next())
                result.add(getBusinessObject(rs));
            ((ListIteratorImpl)result).pointer = 0;
            return result;
	}

	/**
	 * Builds the same cache key as getCachedObjectByPrimaryKey, but from the row's column values.
	 * SeqNr comes from getObject, so its text must match the int appended there; for example an
	 * Integer 3 gives "3" in both. On a miss, or with no cache, a new object is built from the row
	 * and passed to DBPersistenceManager.cache, whose return value is what the caller gets.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
            Cache cache = DBPersistenceManager.getCache();
            if (cache != null)
            {
                ConnectionProvider provider = getConnectionProvider();
		Object o = cache.get(new String(new StringBuilder("1396199091_").append(dbd.getDBId())
                .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId",provider)))
		.append("\0").append(rs.getObject(pmd.getFieldName("Cora",provider)))
                .append("\0").append(rs.getObject(pmd.getFieldName("AssetId",provider)))
                .append("\0").append(rs.getObject(pmd.getFieldName("SeqNr",provider))).toString()));
		if (o != null)
		return o;
            }
            return DBPersistenceManager.cache(createBusinessObject(rs));

	}

	/**
	 * The new object reads its fields from the row the ResultSet is currently on.
	 */
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		return new AssetAnalysisCode_Impl(dbd,rs);
	}

	/**
	 * Appends one assetanalysiscode element per remaining row under root, created in root's owner
	 * document so the nodes can be appended.
	 */
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		Document doc = root.getOwnerDocument();
		while (rs.next())
		{
			Node rec = root.appendChild(doc.createElement("assetanalysiscode"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Each column value is trimmed, and null or blank values add no child element, so readers must
	 * treat a missing child as empty. Example: CompanyId " 001 " gives a companyid element holding
	 * CDATA "001", while Cora "  " adds nothing. Text columns go into CDATA sections; the sequence
	 * number goes into a plain text node.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider)
		throws Exception
	{
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;
		if ((s = rs.getString(pmd.getFieldName("CompanyId",provider))) != null && (s = s.trim()).length() > 0)
			rec.appendChild(doc.createElement("companyid")).appendChild(
				doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("Cora",provider))) != null
			&& (s = s.trim()).length() > 0)
			rec.appendChild(doc.createElement("cora")).appendChild(
				doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("AssetId",provider))) != null
			&& (s = s.trim()).length() > 0)
			rec.appendChild(doc.createElement("assetid")).appendChild(
				doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("AnalysisGroupCompanyId",provider))) != null
			&& (s = s.trim()).length() > 0)
			rec.appendChild(doc.createElement("analysisgroupcompanyid")).appendChild(
				doc.createCDATASection(s));
		// getObject keeps a SQL NULL distinguishable from 0, which getInt would return for NULL,
		// so a null sequence number adds no element.
		if ((o = rs.getObject(pmd.getFieldName("SeqNr",provider))) != null
			&& (s = String.valueOf(o).trim()).length() > 0)
			rec.appendChild(doc.createElement("seqnr")).appendChild(
				doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("Code",provider))) != null
			&& (s = s.trim()).length() > 0)
			rec.appendChild(doc.createElement("code")).appendChild(
				doc.createCDATASection(s));
	}

	public ExecutableQuery getExecutableQuery()
	{
            return QueryFactory.create(this);
	}

	/**
	 * Key attribute names in the same order as the four primary key parts used in the SQL and the
	 * cache key.
	 */
	static final String[] keys = { "companyId","cora","assetId","seqNr" };
	public  String[] getKeyNames()
	{
		return keys;
	}
        
                    
	/**
	 * Field metadata for the six stored attributes, plus a relation to the analysis code manager
	 * joined with the condition "seqNr = ?seqNr".
	 */
	static final AttributeMeta[] attributes =
	{
            new FieldMetaImpl("companyId","txt-company-id","txt-company-id-short","txt-company-id-description","text",
                java.lang.String.class,7,0,null,"false","false","","",false,false, null,null),
            new FieldMetaImpl("cora","txt-cora","txt-cora-short","txt-cora-description","text",
                java.lang.String.class,1,0,null,"false","false","","",false,false, null,null),
            new FieldMetaImpl("assetId","txt-asset-id","txt-asset-id-short","txt-asset-id-description","text",
                java.lang.String.class,10,0,null,"false","false","","",false,false, null,null),
			new FieldMetaImpl("analysisGroupCompanyId","txt-analysis-group-company-id","txt-analysis-group-company-id-short","txt-analysis-group-company-id-description","text",
				String.class,7,0,null,"false","false","","",false,false, null,null),
			new FieldMetaImpl("seqNr","txt-seq-nr","txt-seq-nr-short","txt-seq-nr-description","number",
                int.class,2,0,"0","false","false","","",false,false, null,null),
			new FieldMetaImpl("code","txt-code","txt-code-short","txt-code-description","text",
                String.class,10,0,null,"false","false","","",false,false, null,null),
            new ObjectRelationMetaImpl("analysisCode","txt-analysis-code","txt-analysis-code-short","txt-analysis-code-description",
                AnalysisCodeManagerFactory.getInstance(), false, "seqNr = ?seqNr"),
	};
                
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}
    
	public Class getClassType()
	{
		return AssetAnalysisCode.class;
	}

	/**
	 * seqNr serves as the name field and, below, as the description field as well.
	 */
	public String getNameField()
	{
		return "seqNr";
	}

        public String getDescriptionField()
	{
		return "seqNr";
	}

	public String getTextKey()
	{
		return "txt-asset-analysis-code";
	}

	public String getTextKeyShort()
	{
		return "txt-asset-analysis-code-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-asset-analysis-code-description";
	}

	/**
	 * Linear search on exact, case-sensitive names; a null name or an unknown one gives null. The
	 * analysisCode relation can be found here too.
	 */
	public AttributeMeta getAttribute(String name)
	{
		if (attributes == null || name == null)
			return null;
		for (int i = 0; i < attributes.length; i++)
			if ( name.equals(attributes[i].getName()) )
				return attributes[i];
                return null;
	}
}
