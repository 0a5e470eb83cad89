/*
 * Stores and loads memo rows keyed by company id, cora, asset id and transaction number. It
 * creates them, finds them by key through a shared cache, deletes them and turns query results
 * into objects, iterators or DOM trees. Each DBData gets one manager from getInstance. Every
 * connection borrowed in this class goes back to its provider in a finally block. Table and column
 * names come from the persistence metadata per provider, so SQL is built at run time. Rows become
 * objects only through getBusinessObject, which checks the cache first with the same key format
 * that getCachedObjectByPrimaryKey uses.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.MemoDataBean;
import nl.quarara.fac.db.MemoManager;
import nl.quarara.fac.db.MemoPK;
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

public class MemoManager_Impl extends BusinessObjectManager implements MemoManager
{
	/**
	 * Application name the no-argument getInstance uses to look up its default DBData.
	 */
	private static final String APPLICATION="fac";
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor=new AttributeAccessor();
	private static boolean verbose=Log.debug();
	private static PersistenceMetaData pmd=PersistenceMetaDataMemo.getInstance();
	/**
	 * Maps each DBData to its one manager. getInstance fills it on first request for that DBData.
	 */
	private static Hashtable instances=new Hashtable();
	/**
	 * Database this manager reads and writes. Its id is also part of every cache key built here.
	 */
	private DBData dbd;
	
	private MemoManager_Impl(DBData dbData)
	{
		dbd=dbData;
	}
	public static MemoManager getInstance()
	{
	return getInstance(DBData.getDefaultDBData(APPLICATION));
	}
	/**
	 * A null DBData is rejected at once. Otherwise a second call with an equal DBData returns the
	 * manager made on the first call instead of a new one.
	 */
	public static MemoManager getInstance(DBData dbd)
	{
		if(dbd==null)throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
	    MemoManager_Impl inst=(MemoManager_Impl)instances.get(dbd);
	    if(inst==null)
	    {
	    	inst=new MemoManager_Impl(dbd);
	    	instances.put(dbd,inst);
	    }
	    return inst;
	}
	
	public DBData getDBData()
	{
		return dbd;
	}
	
	/**
	 * Builds the object from the bean and calls assureStorage before returning it, so the caller
	 * gets an object that has gone through storage.
	 */
	public nl.quarara.fac.db.Memo create(nl.quarara.fac.db.MemoDataBean bean) throws Exception
	{
		Memo_Impl impl=new Memo_Impl(dbd,bean);
		impl.assureStorage();
		return impl;
	}
	/**
	 * Same as the bean form, but the new object starts from only the four key parts.
	 */
	public nl.quarara.fac.db.Memo create(java.lang.String _companyId, java.lang.String _cora, java.lang.String _assetId, int _transactionNumber) throws Exception
	{
	   Memo_Impl obj=new Memo_Impl(dbd,_companyId, _cora, _assetId, _transactionNumber);
	   obj.assureStorage();
	   return obj;
	}
	/**
	 * Rebuilds a key from the current row of rs, reading each of the four key columns by its
	 * provider-specific column name.
	 */
	private MemoPK getPK(ResultSet rs) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		MemoPK inst=new MemoPK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",provider)));
        inst.setCora(rs.getString(pmd.getFieldName("Cora",provider)));
        inst.setAssetId(rs.getString(pmd.getFieldName("AssetId",provider)));
        inst.setTransactionNumber(rs.getInt(pmd.getFieldName("TransactionNumber",provider)));
		return inst;
	}
	/**
	 * Only a FinderException leads to creation. For example, a key with no row and no cache entry
	 * makes findByPrimaryKey throw, so a new object is created from that key's four parts. Any
	 * other exception propagates.
	 */
	public Memo findOrCreate(MemoPK key) throws Exception
	{
	   Memo obj;
	   try
	   {
	     obj=findByPrimaryKey(key);
	   }
	   catch(FinderException e)
	   {
	     obj=create(key.getCompanyId(),key.getCora(),key.getAssetId(),key.getTransactionNumber());
	   }
	   return obj;
	}
	/**
	 * Works like create from a bean but drops the resulting object.
	 */
	public void add(MemoDataBean inst) throws Exception
	{
		Memo_Impl impl=new Memo_Impl(dbd,inst);
		impl.assureStorage();
	}
	/**
	 * Looks up the cached object before deleting. An atomic transaction can then hand out a
	 * connection tied to that object, and a successful delete can evict it from the cache.
	 */
	public void removeByPrimaryKey(MemoPK key) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		Memo cachedObject=getCachedObjectByPrimaryKey(key);
		DBConnection dbc;
	   	if(provider instanceof AtomicDBTransaction)
	   	{
		  dbc=((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
	    }
		else
		{
		  dbc=provider.getConnection();
		}
		String pskey="nl.quarara.fac.db.Memo.removeByPrimaryKey";
	    try
	    {
	      PreparedStatement prep=dbc.getPreparedStatement(pskey);
  		  // The DELETE is prepared once per connection and kept under pskey. Later calls on the
  		  // same connection reuse it and only rebind the four key values.
  		  if(prep==null)
  		  {
	         prep=dbc.getPreparedStatement(pskey,
	         " DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+pmd.getFieldName("CompanyId",provider)+"=?"+" AND "+pmd.getFieldName("Cora",provider)+"=?"+" AND "+pmd.getFieldName("AssetId",provider)+"=?"+" AND "+pmd.getFieldName("TransactionNumber",provider)+"=?");
  		  }
          prep.setString(1,key.getCompanyId());
          prep.setString(2,key.getCora());
          prep.setString(3,key.getAssetId());
          prep.setInt(4,key.getTransactionNumber());
  		  int x=prep.executeUpdate();
  		  // Zero affected rows means no row had this key. Throwing here skips the cache eviction
  		  // below, so nothing is evicted for a missing row.
  		  if (x == 0) throw new RemoveException("Key not found");
	      if(cachedObject!=null)DBPersistenceManager.removeFromCache(cachedObject);
	      
	    }
	    catch(SQLException e)
	    {
	       // A JSQLException is rethrown without logging. Any other SQLException is logged first,
	       // and both kinds reach the caller.
	       if(e instanceof JSQLException == false)Log.error(e.getMessage());
	       throw e;
	    }
	    finally
	    {
     	   provider.returnConnection(dbc);
	    }
	}
	/**
	 * Returns the cached instance when there is one and skips the database. Otherwise it builds
	 * the object from the row in the result set, and the finally block closes that result set even
	 * when building fails.
	 */
	public synchronized Memo findByPrimaryKey(MemoPK key) throws Exception
	{
	    Memo memo=getCachedObjectByPrimaryKey(key);
	    if(memo!=null)return memo;
	    ResultSet rs=null;
	    try
	    {
	      rs=getResultSet(key);
	      return(Memo)getBusinessObject(rs);
	    }
	    finally
	    {
	      if(rs!=null)try{rs.close();}catch(Exception e){Log.error(e.getMessage());}
	    }
	}
	/**
	 * Returns the result set already moved onto the matching row, so callers read columns without
	 * calling next. When no row matches it throws FinderException, which findOrCreate relies on.
	 * The caller must close the returned result set.
	 */
	public ResultSet getResultSet(MemoPK key) throws Exception
	{
	    ResultSet rs=null;
	    String pskey="nl.quarara.fac.db.Memo.findByPrimaryKey1";
	    Object inst=null;
	    ConnectionProvider provider=getConnectionProvider();
	    provider.getDBMapping();
	    DBConnection dbc=provider.getConnection();
	    try
	    {
	      PreparedStatement prep=dbc.getPreparedStatement(pskey);
  		  if(prep==null)
  		  {
	         prep=dbc.getPreparedStatement(pskey,
	         " SELECT * "+
	         " FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+pmd.getFieldName("CompanyId",provider)+"=?"+" AND "+pmd.getFieldName("Cora",provider)+"=?"+" AND "+pmd.getFieldName("AssetId",provider)+"=?"+" AND "+pmd.getFieldName("TransactionNumber",provider)+"=?");
  		  }
          prep.setString(1,key.getCompanyId());
          prep.setString(2,key.getCora());
          prep.setString(3,key.getAssetId());
          prep.setInt(4,key.getTransactionNumber());
	      prep.executeQuery();
	      rs=prep.getResultSet();
          // next() is called once here, which moves the cursor onto the row that getBusinessObject
          // reads.
          if(!rs.next())throw new nl.quarara.jsql.exception.FinderException("Key not found");
	    }
	    catch(SQLException e)
	    {
	       if(e instanceof JSQLException == false)Log.error(e.getMessage());
	       throw e;
	    }
	    finally
	    {
     	   provider.returnConnection(dbc);
	    }
	    return rs;
	}
	/**
	 * Returns null both when no cache is configured and when the key has no entry, so a null
	 * result does not tell the two cases apart.
	 */
	public Memo getCachedObjectByPrimaryKey(MemoPK key)throws Exception
	{
		Cache cache=DBPersistenceManager.getCache();
		if(cache==null)return null;
		// Cache key is the fixed prefix, "_", the database id, then the four key parts, each after
		// a NUL character, which no key column can hold, so parts of different lengths cannot run
		// together into another row's key. The format must match the one built in
		// getBusinessObject.
		Object o=cache.get(
			new String(
			"385023552"+"_"+dbd.getDBId()+
			"\0"+key.getCompanyId()+
			"\0"+key.getCora()+
			"\0"+key.getAssetId()+
			"\0"+key.getTransactionNumber()
			)
			);
		return (Memo)o;
	}
	public ConnectionProvider getConnectionProvider()throws Exception
	{
	     return DBPersistenceManager.getConnectionProvider(dbd);
	}
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}
	/**
	 * The set and where clauses are joined with " WHERE " and translated together from attribute
	 * terms into column terms before they run. The method returns the database's count of changed
	 * rows.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc=provider.getConnection();
		try
		{
		  String update="UPDATE "+provider.getPrefix()+pmd.getTableName(provider)+" SET "+QueryTranslator.translateObjectQuery(setClause+" WHERE "+whereClause,pmd,provider);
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
	 * Translates the where clause from attribute terms into column terms, then deletes every
	 * matching row and returns the count.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc=provider.getConnection();
		try
		{
		  String delete="DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "+QueryTranslator.translateObjectQuery(whereClause,pmd,provider);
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
	 * Temporarily caps the query at one object and runs it in mode 0. The cast shows this mode
	 * yields a single Memo. A null query becomes a default one.
	 */
	public nl.quarara.fac.db.Memo getFirstObject(Query query) throws Exception
	{
       if(query==null)query=QueryFactory.create();
       int prevMax=query.getMaxObjects();
       query.setMaxObjects(1);
       try
	   {
         return (nl.quarara.fac.db.Memo)((QueryImplementation)query).execute(this,(short)0);
	   }
       catch(Exception e)
	   {
         throw e;
	   }
       finally
	   {
	      // Restores the caller's limit even when execution fails, so a query object passed in
	      // keeps its own maximum afterwards.
	      query.setMaxObjects(prevMax);
	   }
	}
	/**
	 * A null query becomes one limited to 1000 objects. Mode -1 yields a Collection. The methods
	 * below follow the same pattern with modes -2 to -5 for a list iterator, Document,
	 * DocumentFragment and list of fragments.
	 */
	public Collection getCollection(Query query) throws Exception
	{
		if(query==null)query=QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl=(QueryImplementation)query;
		return (Collection)queryImpl.execute(this,(short)-1);
	}
	public ListIterator getListIterator(Query query) throws Exception
	{
	    if(query==null)query=QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl=(QueryImplementation)query;
		return (ListIterator)queryImpl.execute(this,(short)-2);
	}
	public Document getDocument(Query query) throws Exception
	{
		if(query==null)query=QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl=(QueryImplementation)query;
		return (Document)queryImpl.execute(this,(short)-3);
	}
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if(query==null)query=QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl=(QueryImplementation)query;
		return(DocumentFragment)queryImpl.execute(this,(short)-4);
	}
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if(query==null)query=QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl=(QueryImplementation)query;
		return(ArrayList)queryImpl.execute(this,(short)-5);
	}
	
	/**
	 * Reads rs from its current position to the end, passing each row through getBusinessObject so
	 * rows already cached come back as the cached instances.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception
	{
		ArrayList result=new ArrayListImpl();
		while(rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		return result;
	}
	protected Document getDocument(ResultSet resultSet) throws Exception
	{
		Document document = domImplementation.createDocument("", "data",null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root,getConnectionProvider());
		return document;
	}
	
	/**
	 * Builds the same "memo" elements as getDocument, but into a fragment of a new document, with
	 * no "data" root around them.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		Document document = domImplementation.createDocument("", "data",null);
		DocumentFragment documentFragment=document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment,getConnectionProvider());
		return documentFragment;
	}
	/**
	 * Makes one fragment per row, each holding a single "memo" element. All the fragments share
	 * one owner document.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		DocumentFragment documentFragment;
		Node rec;
		Document document = domImplementation.createDocument("", "data",null);
		ArrayList arrayList=new ArrayListImpl();
		while(resultSet.next())
		{
			documentFragment=document.createDocumentFragment();
			rec=documentFragment.appendChild(document.createElement("memo"));
			MemoManager_Impl.addBOFieldsToElement(resultSet,rec,provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}
	/**
	 * Fills the iterator with one object per row, then sets its pointer back to 0 so iteration
	 * starts at the first row.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result=new ListIteratorImpl();
		while(rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		((ListIteratorImpl)result).pointer=0;
		return result;
	}
	/**
	 * Builds the cache key from the row's raw column values in the same order and with the same
	 * separators as getCachedObjectByPrimaryKey. The two formats must agree, or a lookup by key
	 * would miss an object cached here.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
	    Object inst=null;
        Cache cache=DBPersistenceManager.getCache();
		if(cache!=null)
		{
			ConnectionProvider provider=getConnectionProvider();
			inst=cache.get(
			new String(
			"385023552"+"_"+dbd.getDBId()+
			"\0"+rs.getObject(pmd.getFieldName("CompanyId",provider))+
			"\0"+rs.getObject(pmd.getFieldName("Cora",provider))+
			"\0"+rs.getObject(pmd.getFieldName("AssetId",provider))+
            "\0"+rs.getObject(pmd.getFieldName("TransactionNumber",provider))
			));
			if(inst!=null)return inst; // already cached
		}
	    // A new object is built from the row only on a cache miss or when no cache exists. The
	    // cache call's result is what gets returned.
	    return DBPersistenceManager.cache(createBusinessObject(rs));
	}
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
	    return new Memo_Impl(dbd,rs);
	}
	
	private void collectResultElements(ResultSet rs,Node root,ConnectionProvider provider) throws Exception
	{
		Node rec;
		Document doc=root.getOwnerDocument();
		while(rs.next())
		{
			rec=root.appendChild(doc.createElement("memo"));
			MemoManager_Impl.addBOFieldsToElement(rs,rec,provider);
		}
	}
	
	/**
	 * Adds one child element per column that holds non-blank text after trimming. For example, a
	 * company id of "  AB " becomes "AB", while a value of only spaces or a SQL NULL adds no
	 * element at all.
	 */
	public static void addBOFieldsToElement(ResultSet rs,Node rec,ConnectionProvider provider)throws Exception
	{
		provider.getDBMapping();
		Document doc=rec.getOwnerDocument();
		Object o=null;
		String s=null;
		if((s=rs.getString(pmd.getFieldName("CompanyId",provider)))!=null&&(s=s.trim()).length()>0)
		{
			rec.appendChild(doc.createElement("companyid"))
			.appendChild(doc.createCDATASection(s));
		}
		if((s=rs.getString(pmd.getFieldName("Cora",provider)))!=null&&(s=s.trim()).length()>0)
		{
			rec.appendChild(doc.createElement("cora"))
			.appendChild(doc.createCDATASection(s));
		}
		if((s=rs.getString(pmd.getFieldName("AssetId",provider)))!=null&&(s=s.trim()).length()>0)
		{
			rec.appendChild(doc.createElement("assetid"))
			.appendChild(doc.createCDATASection(s));
		}
		// The transaction number is read with getObject, so a SQL NULL is skipped instead of being
		// read as 0. It is written as a plain text node, not CDATA.
		if((o=rs.getObject(pmd.getFieldName("TransactionNumber",provider)))!=null&&(s=String.valueOf(o).trim()).length()>0)
		{
			rec.appendChild(doc.createElement("transactionnumber"))
			.appendChild(doc.createTextNode(s));
		}
		if((s=rs.getString(pmd.getFieldName("Memo",provider)))!=null&&(s=s.trim()).length()>0)
		{
			rec.appendChild(doc.createElement("memo"))
			.appendChild(doc.createCDATASection(s));
		}
	}
	
public ExecutableQuery getExecutableQuery()
{
    return QueryFactory.create(this);
}

  /**
   * The key attribute names, in the same order as the first four entries of attributes and as the
   * key columns in the SQL above.
   */
  static final String[] keys={"companyId","cora","assetId","transactionNumber"};
  public String[] getKeyNames(){return keys;}
  
  /**
   * Metadata for each persisted attribute. The first four are the key parts, and transactionNumber
   * is the only one with a default, "0".
   */
  static final AttributeMeta[] attributes={ 
new FieldMetaImpl("companyId","txt-company-id","txt-company-id-short","txt-company-id-description","text",java.lang.String.class,7,0,null,"false","false","","",false,false,null,null),
new FieldMetaImpl("cora","txt-cora","txt-cora-short","txt-cora-description","text",java.lang.String.class,1,0,null,"false","false","","",false,false,null,null),
new FieldMetaImpl("assetId","txt-asset-id","txt-asset-id-short","txt-asset-id-description","text",java.lang.String.class,10,0,null,"false","false","","",false,false,null,null),
new FieldMetaImpl("transactionNumber","txt-transaction-number","txt-transaction-number-short","txt-transaction-number-description","number",int.class,9,0,"0","false","false","","",false,false,null,null),
new FieldMetaImpl("memo","txt-memo","txt-memo-short","txt-memo-description","text",java.lang.String.class,2048,0,null,"false","false","","",false,false,null,null)
};

  public AttributeMeta[] getAttributes(){return attributes;}
  public Class getClassType(){return nl.quarara.fac.db.Memo.class;}
  /**
   * Both name and description resolve to the transaction number attribute.
   */
  public String getNameField(){return "transactionNumber";}
  public String getDescriptionField(){return "transactionNumber";}
  public String getTextKey(){return "txt-memo";}
  public String getTextKeyShort(){return "txt-memo-short";}
  public String getTextKeyDescription(){return "txt-memo-description";}
  /**
   * Scans attributes in order and returns the first whose name matches exactly, case included. An
   * unknown or null name gives null.
   */
  public AttributeMeta getAttribute(String name)
  {
    if(attributes!=null&&name!=null)
    {
      for(int i=0;i<attributes.length;i++) {if(name.equals(attributes[i].getName())) return attributes[i];}
      return null;
    }
    else return null;
  }

}
