package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageDetailDataBean;
import nl.quarara.fac.db.YearPercentageDetailManager;
import nl.quarara.fac.db.YearPercentageDetailPK;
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
import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YearPercentageDetailManager_Impl extends BusinessObjectManager implements YearPercentageDetailManager
{
	private static final String APPLICATION = "fac";
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();
	private static PersistenceMetaData pmd = PersistenceMetaDataYearPercentageDetail.getInstance();
	private static Hashtable instances = new Hashtable();
	private DBData dbd;
	private YearPercentageDetailManager_Impl( DBData dbData )
	{
		this.dbd = dbData;
	}
	public static YearPercentageDetailManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}
	public static YearPercentageDetailManager getInstance( DBData dbd )
	{
		// Null is rejected, because the instance map cannot take a null key.
		if ( dbd == null )
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		// One manager per DBData, reused on later calls with the same DBData.
		YearPercentageDetailManager_Impl inst = (YearPercentageDetailManager_Impl)instances.get(dbd);
		if ( inst == null )
		{
			inst = new YearPercentageDetailManager_Impl(dbd);
			instances.put(dbd,inst);
		}
		return(YearPercentageDetailManager)inst;
	}
	public DBData getDBData()
	{
		return this.dbd;
	}
	public YearPercentageDetail create( YearPercentageDetailDataBean bean ) throws Exception
	{
		YearPercentageDetail_Impl impl = new YearPercentageDetail_Impl(this.dbd,bean);
		// The object is written to storage before it is returned.
		impl.assureStorage();
		return impl;
	}
	public YearPercentageDetail create( String _yearPercentageTableId, int _lifeCycleYear ) throws Exception
	{
		YearPercentageDetail_Impl obj = new YearPercentageDetail_Impl(this.dbd, _yearPercentageTableId, _lifeCycleYear);
		obj.assureStorage();
		return obj;
	}
	private YearPercentageDetailPK getPK( ResultSet rs ) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		YearPercentageDetailPK inst = new YearPercentageDetailPK();
		// Column names come from the persistence metadata for this provider, never from fixed
		// strings.
		inst.setYearPercentageTableId(rs.getString(pmd.getFieldName("YearPercentageTableId",provider)));
		inst.setLifeCycleYear(rs.getInt(pmd.getFieldName("LifeCycleYear",provider)));
		return inst;
	}
	public YearPercentageDetail findOrCreate(YearPercentageDetailPK key) throws Exception
	{
		YearPercentageDetail obj;
		try
		{
			obj = findByPrimaryKey(key);
		} catch (FinderException e)
		{
			obj = create(key.getYearPercentageTableId(), key.getLifeCycleYear());
		}
		return obj;
	}
	public void add(YearPercentageDetailDataBean inst) throws Exception
	{
		// Same as create(bean), but the stored object is not returned.
		YearPercentageDetail_Impl impl = new YearPercentageDetail_Impl( this.dbd, inst);
		impl.assureStorage();
	}
	public void removeByPrimaryKey( YearPercentageDetailPK key ) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		//Check cache for this object
		YearPercentageDetail cachedObject = getCachedObjectByPrimaryKey(key);

		DBConnection dbc;
		if(provider instanceof AtomicDBTransaction)
		    dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		else
		    dbc = provider.getConnection();
		String pskey = "nl.quarara.fac.db.YearPercentageDetail.removeByPrimaryKey";
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if ( prep == null )
				prep = dbc.getPreparedStatement(
				pskey,
				new StringBuilder(" DELETE FROM " )
				.append(provider.getPrefix())
				.append(pmd.getTableName(provider)).append(" WHERE ")
				.append(pmd.getFieldName("YearPercentageTableId",provider)).append( "=?").append(" AND ")
				.append(pmd.getFieldName("LifeCycleYear",provider)).append( "=?").toString());

			prep.setString(1,key.getYearPercentageTableId());
			prep.setInt(2,key.getLifeCycleYear());
			int rowCount = prep.executeUpdate();
			// Zero rows affected means the key did not exist. RemoveException is thrown and the
			// cache is left untouched. The cached object is evicted only after a row was really
			// deleted.
			if (rowCount == 0)
				throw new RemoveException("Key not found");
			else
				if (cachedObject != null)
					DBPersistenceManager.removeFromCache(cachedObject);
		}
		catch(SQLException e)
		{
			// JSQLException is rethrown without logging. Other SQL errors are logged and then
			// rethrown.
			if(!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			// The connection is returned on every path, including after RemoveException.
			provider.returnConnection(dbc);
		}
	}
	public synchronized YearPercentageDetail findByPrimaryKey(YearPercentageDetailPK key) throws Exception
	{
		// check if object is in cache, and return if so.
		YearPercentageDetail yearPercentageDetail = getCachedObjectByPrimaryKey(key);
		// A cache hit returns without touching the database.
		if ( yearPercentageDetail != null )
			return yearPercentageDetail;
		ResultSet rs = null;
		try
		{
			rs = getResultSet(key);
			return (YearPercentageDetail) getBusinessObject(rs);
		}
		finally
		{
			// A failure while closing is logged only, so it cannot replace the result or the
			// original exception.
			if (rs != null)
				try
				{
					rs.close();
				} catch (Exception e)
				{
					Log.error(e.getMessage());
				}
		}
	}
	public ResultSet getResultSet(YearPercentageDetailPK key) throws Exception
	{
		ResultSet rs = null;
		String pskey = "nl.quarara.fac.db.YearPercentageDetail.findByPrimaryKey1";
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if ( prep == null )
				prep = dbc.getPreparedStatement(
				pskey,
				new StringBuilder(" SELECT *")
				.append( " FROM ").append(provider.getPrefix())
				.append( pmd.getTableName(provider ))
				.append(" WHERE ").append(pmd.getFieldName("YearPercentageTableId",provider)).append( "=?").append(" AND ")
				.append(pmd.getFieldName("LifeCycleYear",provider)).append( "=?").toString());

			prep.setString(1,key.getYearPercentageTableId());
			prep.setInt(2,key.getLifeCycleYear());
			prep.executeQuery();
			rs = prep.getResultSet();
			// Leaves the cursor on the first matching row, so the caller reads it without calling
			// next(). A missing key raises FinderException, which findOrCreate catches to create
			// the record instead.
			if (!rs.next())
			{
				throw new FinderException("Key not found");
			}
		}
		catch(SQLException e)
		{
			if(!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
		return rs;
	}
	public YearPercentageDetail getCachedObjectByPrimaryKey( YearPercentageDetailPK key ) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		// Without a cache nothing is ever found, and callers fall back to the database.
		if ( cache == null )
			return null;
		Object o = cache.get(new String(
			new StringBuilder("131001070")
			.append("_").append(this.dbd.getDBId())
			.append("\0").append(key.getYearPercentageTableId())
			.append("\0").append(key.getLifeCycleYear()).toString()));
		return(YearPercentageDetail)o;
	}
	/**
	 * gets the ConnectionProvider for this Manager.
	 * @return the ConnectionProvider for this Manager.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(this.dbd);
	}
	/**
	 *	returns the PersistenceMetaData instance for that class.
	 *	@return PersistenceMetaData instance for that class.
	 */
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}
	/**
	 * enables to update a number of records via a generic SQL update statement.
	 * usage example:
	 * <PRE>
	 * YearPercentageDetailManager mgr = YearPercentageDetailManager.getInstance();
	 * String setClause = "xxx = xxx";
	 * String whereClause = "xxx = xxx";
	 *
	 * int rowsChanged = mgr.generalUpdate(setClause,whereClause);
	 *</PRE>
	 * @param setClause specifies the new values for attributes in an object query syntax.
	 * @param whereClause specifies which records to change in an object query syntax.
	 * @return the number of rows that the update has affected.
	 */
	public int generalUpdate( String setClause, String whereClause ) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// The set and where clauses are joined as "set WHERE where" and translated as one
			// object query, then placed after " SET ". A null setClause becomes the text "null".
			String update = new StringBuilder("UPDATE ").append(provider.getPrefix()) .append(pmd.getTableName(provider)).append(" SET ").append(QueryTranslator.translateObjectQuery(   new StringBuilder( String.valueOf(setClause) ).append( " WHERE ").append( whereClause ).toString(), pmd, provider)).toString();

			return dbc.executeUpdate(update);
		}
		catch(SQLException e)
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
	 * enables to delete a number of records via a generic SQL delete statement.
	 * @param whereClause specifies which records to delete in an object query syntax.
	 * @return the number of rows that the update has affected.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// The where clause is translated from object query syntax to column names before it is
			// appended.
			String delete = new StringBuilder("DELETE FROM ") .append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ").append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();

			return dbc.executeUpdate(delete);
		}
		catch(SQLException e)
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
	 *	returns the first element fitting the query specified.
	 *	If query is null, an arbitrary element will be returned.
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the first element fitting the query specified.
	 *	if query is null, an arbitrary element will be returned.
	 */
	public YearPercentageDetail getFirstObject(Query query) throws Exception
	{
		// A null query becomes an unrestricted one, so any single record may be returned.
		if ( query == null ) query = QueryFactory.create();
		// The caller's limit is saved and restored in finally, so the passed query is left as it
		// was after this call, even when execution fails.
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try{
		return (YearPercentageDetail)((QueryImplementation)query).execute(this, (short) 0);
		}catch(Exception e){throw e;}
		finally{query.setMaxObjects(prevMax);}
	}
	/**
	 *	return the Collection of business objects fitting the query specified.
	 *
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the objects fitting the query specified.
	 */
	public Collection getCollection(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		// The short code passed to execute selects the result shape. Each getter casts to the type
		// belonging to its code, so code and cast must stay paired.
		return (Collection) queryImpl.execute(this, (short) -1);
	}
	/**
	 *	return the ListIterator of business objects fitting the query specified.
	 *
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the objects fitting the query specified.
	 */
	public ListIterator getListIterator(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
	}
	/**
	 *	return a DOM Document with the elements fitting the query specified.
	 *
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the objects fitting the query specified.
	 */
	public Document getDocument(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3);
	}
	/**
	 *	return a DOM DocumentFragment with the elements fitting the query specified.
	 *
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the objects fitting the query specified.
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}
	/**
	 *	return an ArrayList of DOM DocumentFragment with the elements fitting the query specified.
	 *
	 *	@param query Query specifying selection criteria for select statement.
	 *	@return the objects fitting the query specified.
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}
	/**
	 *	returns the elements fitting the query specified.
	 *
	 *	@param rs the result set to be read.
	 *	@return a collection with elements fitting the result set.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception
	{
		Collection result = new ArrayListImpl();
		while (rs.next())
			result.add(getBusinessObject(rs));
		return result;
	}
	/**
	 *	returns the elements fitting the query specified.
	 *
	 *	@param resultSet the result set to be read.
	 *	@return a Document elements fitting the result set.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception
	{
		// The root element "data" holds one "yearpercentagedetail" element per row.
		Document document = domImplementation.createDocument("","data",null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet,root,getConnectionProvider());
		return document;
	}
	/**
	 *	returns the elements fitting the query specified.
	 *
	 *	@param resultSet the result set to be read.
	 *	@return a Document Fragment with elements fitting the result set.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		Document document = domImplementation.createDocument("","data",null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet,documentFragment,getConnectionProvider());
		return documentFragment;
	}
	/**
	 *	returns the elements fitting the query specified.
	 *
	 *	@param resultSet the result set to be read.
	 *	@return an ArrayList of DocumentFragments, being elements fitting the result set.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		Document document = domImplementation.createDocument("","data",null);
		ArrayList arrayList = new ArrayListImpl();
		while(resultSet.next())
		{
			DocumentFragment documentFragment = document.createDocumentFragment();
			// Each row gets its own fragment, but all fragments are created by one shared
			// document.
			Node rec = documentFragment.appendChild(document.createElement("yearpercentagedetail"));
			addBOFieldsToElement(resultSet,rec,provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}
	/**
	 *	returns the elements fitting the query specified.
	 *
	 *	@param rs the result set to be read.
	 *	@return an iterator of elements fitting the result set.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result = new ListIteratorImpl();
		while (rs.next())
			result.add(getBusinessObject(rs));
		((ListIteratorImpl)result).pointer = 0;
		return result;
	}
	/*
	 * The following method tries to retrieve the object from a cache.
	*/
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		if( cache != null )
		{
			ConnectionProvider provider = getConnectionProvider();
			Object o = cache.get(new String(
				new StringBuilder("131001070")
				.append("_").append(this.dbd.getDBId())
				.append("\0").append(rs.getObject(pmd.getFieldName("YearPercentageTableId",provider)))
				.append("\0").append(rs.getObject(pmd.getFieldName("LifeCycleYear",provider))).toString()));
			// On a hit the current row is not converted, and the cached instance is returned
			// instead.
			if ( o != null )
				return o;
		}
		Object instance = createBusinessObject(rs);
		// A newly read object is passed to the cache, and the value returned from that call is
		// what the caller gets.
		return DBPersistenceManager.cache(instance);
	}
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		return(YearPercentageDetail) new YearPercentageDetail_Impl(this.dbd, rs);
	}
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		Node rec;
		Document doc = root.getOwnerDocument();
		while (rs.next())
		{
			rec = root.appendChild(doc.createElement("yearpercentagedetail"));
			addBOFieldsToElement(rs,rec,provider);
		}
	}
	/**
	 *	Adds XML data, corresponding with the current ResultSet record, to the node specified.
	 *
	 *	@param rs the result set to be read.
	 *	@param rec the XML node to write to.
	 *	@param provider the ConnectionProvider to use for the write-cycle.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;String s = null;
		// Null or blank values produce no element, so a missing child element means an empty
		// value. The table id is trimmed and written as CDATA. The numeric fields are written as
		// plain text.
		if ((s = rs.getString(pmd.getFieldName("YearPercentageTableId",provider))) != null)
			if ((s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("yearpercentagetableid")).appendChild(doc.createCDATASection(s));
		if ((o = rs.getObject(pmd.getFieldName("LifeCycleYear",provider))) != null)
			if ((s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("lifecycleyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getBigDecimal(pmd.getFieldName("Percentage",provider))) != null)
			if ((s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("percentage")).appendChild(doc.createTextNode(s));
	}
	public nl.quarara.vegas.ExecutableQuery getExecutableQuery()
	{
		return QueryFactory.create(this);
	}
	final static String[] keys = {"yearPercentageTableId", "lifeCycleYear" };
	/**
	 * Key attribute names in primary-key order: table id, then life-cycle year. The positional
	 * parameters of the DELETE and SELECT statements follow the same order.
	 */
	public String[] getKeyNames(){return keys;}
	/**
	 * Display metadata: table id is text of length 10, year is a number of 2 digits with default
	 * 0, and percentage is a decimal with 5 digits, 2 of them decimals, and default "0.00".
	 */
	final static AttributeMeta[] attributes = {
		new FieldMetaImpl("yearPercentageTableId","txt-year-percentage-table-id","txt-year-percentage-table-id-short","txt-year-percentage-table-id-description","text",java.lang.String.class,10,0,null,"false","false","","",false,false,null,null)
		,new FieldMetaImpl("lifeCycleYear","txt-life-cycle-year","txt-life-cycle-year-short","txt-life-cycle-year-description","number",int.class,2,0,"0","false","false","","",false,false,null,null)
		,new FieldMetaImpl("percentage","txt-percentage","txt-percentage-short","txt-percentage-description","decimal",java.math.BigDecimal.class,5,2,"0.00","false","false","","",false,false,null,null)
	};
	public AttributeMeta[] getAttributes(){return attributes;}
	public Class getClassType(){return YearPercentageDetail.class;}
	/**
	 * The year serves as both name and description field.
	 */
	public String getNameField(){return "lifeCycleYear";}
	public String getDescriptionField(){return "lifeCycleYear";}
	public String getTextKey(){return "txt-year-percentage-detail";}
	public String getTextKeyShort(){return "txt-year-percentage-detail-short";}
	public String getTextKeyDescription(){return "txt-year-percentage-detail-description";}
	/**
	 * Linear search by exact, case-sensitive name. Returns null for a null or unknown name.
	 */
	public AttributeMeta getAttribute(String name){if(attributes==null||name==null)return(AttributeMeta)null;for(int i=0;i<attributes.length;i++){if(name.equals(attributes[i].getName()))return attributes[i];}return(AttributeMeta)null;}
}
