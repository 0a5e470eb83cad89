/*
 * Manages credit records stored in one database table, with one manager per DBData. It finds rows
 * by their two-part key (company id and id), creates rows through Credit_Impl.assureStorage,
 * deletes by key or by a free-form where clause, and returns query results as objects,
 * collections, list iterators or DOM XML. Reads go through the cache held by DBPersistenceManager:
 * findByPrimaryKey checks it before running any SQL, and getBusinessObject reuses the cached
 * object for a row or caches a newly built one. SQL text is built from PersistenceMetaData column
 * names plus the provider's table prefix, and is stored on the connection under a string key so
 * that it is only built when that lookup returns null. The static key and attribute metadata at
 * the end describe each field by name, type and text keys.
 */
package nl.quarara.fac.db.impl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditDataBean;
import nl.quarara.fac.db.CreditManager;
import nl.quarara.fac.db.CreditPK;
import nl.quarara.fac.db.InterestTableManagerFactory;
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
import nl.quarara.jsql.sql.DBMapping;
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

public class CreditManager_Impl extends BusinessObjectManager implements CreditManager
{
   /**
    * Application name passed to DBData.getDefaultDBData by the no-argument getInstance.
    */
   private static final String APPLICATION = "fac";
   /**
    * Shared by all managers; every XML result starts from a new document made here, with root
    * element "data".
    */
   private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
   private static AttributeAccessor generalAccessor = new AttributeAccessor();
   private static boolean verbose = Log.debug();
   /**
    * Maps logical attribute names such as "CompanyId" to column and table names for a given
    * provider. It is static so that the static addBOFieldsToElement can use it without a manager.
    */
   private static PersistenceMetaData pmd = PersistenceMetaDataCredit.getInstance();

   /**
    * Registry of managers keyed by the DBData object itself, so each DBData gets exactly one
    * manager once getInstance has run for it.
    */
   private static Hashtable instances = new Hashtable();

   /**
    * Database this manager works on. It is passed to every Credit_Impl built here and supplies the
    * database id inside cache keys.
    */
   private DBData dbd;

   /**
    * Private so that getInstance and its registry are the only way to obtain a manager.
    */
   private CreditManager_Impl(DBData dbData)
   {
      this.dbd = dbData;
   }

  /**
   * Returns an instance of the Manager for this businessobject from the default database.
   *
   * @return An instance of the Manager for this businessobject.
   */
   public static CreditManager getInstance()
   {
        // Delegates to getInstance(DBData), so this returns the registered manager for the default
        // DBData of this application.
        return getInstance(DBData.getDefaultDBData(APPLICATION));
   }

  /**
   * Returns an instance of the Manager for this businessobject from the database
   * as specified in the parameter.
   *
   * @return An instance of the Manager for this businessobject.
   */
   public static CreditManager getInstance(DBData dbd)
   {
        // Checked explicitly because a Hashtable rejects a null key with a NullPointerException,
        // which would give a less clear message.
        if (dbd == null)
                throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");

        // On the first call for a DBData a manager is built and registered. Later calls return
        // that same object, including its cached statements and state.
        CreditManager_Impl inst = (CreditManager_Impl)instances.get(dbd);
        if (inst == null)
        {
                inst = new CreditManager_Impl(dbd);
                instances.put(dbd, inst);
        }
        return inst;
   }

   public DBData getDBData()
   {
        return dbd;
   }


  /**
   * Creates a new 'Credit_Impl' object based on the attributes in 'bean'.
   *
   * @param bean 'Bean' with attributes to specify the values of the extends 'Credit_Impl' object to create.
   * @return Newly created 'Credit_Impl'
   * @throws Exception Jdbc Exception
   */
   public Credit create(CreditDataBean bean) throws Exception
   {
        // The new object is returned only after assureStorage returns; if it throws, the exception
        // propagates to the caller and no object is returned.
        Credit_Impl obj = new Credit_Impl(dbd, bean);
        obj.assureStorage();
		return obj;
   }

  /**
   * Creates a new 'Credit_Impl' object based on the primarykey attributes for this businessobject.
   *
   * @param _companyId  'CompanyId' of 'Credit_Impl' object to insert
   * @param _id  'Id' of 'Credit_Impl' object to insert
   * @return Newly created 'Credit_Impl'
   * @throws Exception Jdbc Exception
   */
   public Credit create(String _companyId ,String _id ) throws Exception
   {
        // Only the two key values are supplied here, so every other attribute keeps whatever
        // Credit_Impl's key constructor gives it.
        Credit_Impl obj = new Credit_Impl(dbd, _companyId, _id);
        obj.assureStorage();
		return obj;
   }

   /**
    * Builds a key from the current row of rs, so the caller must already have moved rs onto a row.
    * Column names are resolved through pmd for this provider.
    */
   private CreditPK getPK(ResultSet rs) throws Exception
   {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        CreditPK inst = new CreditPK();

        inst.setCompanyId( rs.getString(pmd.getFieldName("CompanyId",provider)));
        inst.setId( rs.getString(pmd.getFieldName("Id",provider)));


        return inst;
   }

  /**
   * Method finds instance of 'Credit_Impl' object that match the supplied
   * primary key values. If there is no instance found a new one is created based
   * on this primary key.
   * @param key primary key of 'Credit_Impl' object to find
   * @return Instance of 'Credit_Impl'
   * @throws Exception Jdbc Exception
   */
   public Credit findOrCreate(CreditPK key) throws Exception
   {
        Credit obj;
        try
        {
                // Either comes from the cache or from a fresh query; getResultSet throws
                // FinderException when no row matches the key.
                obj = this.findByPrimaryKey(key);
        }
        catch (FinderException e)
        {
                // Only a FinderException leads to creation; any other failure from the lookup
                // propagates unchanged. For example, key ("01","A7") with no row becomes
                // create("01","A7").
                obj = this.create( key.getCompanyId(), key.getId());
        }
        return obj;
   }

  /**
   * Creates an instance of 'Credit_Impl' object based on the attributes in 'bean'.
   *
   * @param inst 'bean' 'Credit_Impl' to insert
   * @throws Exception Jdbc Exception
   */
   public void add(CreditDataBean inst) throws Exception
   {
		// Same steps as create(CreditDataBean), but the stored object is not returned to the
		// caller.
		Credit_Impl impl = new Credit_Impl(dbd, inst);
        impl.assureStorage();
   }

  /**
   * Method deletes instance of 'Credit_Impl' object that match by the supplied
   * primary key values.
   *
   * @param key primary key of 'Credit_Impl' object to delete
   * @throws Exception Jdbc Exception
   */
   public void removeByPrimaryKey(CreditPK key) throws Exception
   {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
        // The cached object is looked up before deleting for two reasons: it selects the
        // connection inside a transaction, and it is evicted after the delete. It is null when the
        // object is not cached or no cache is configured.
        Credit cachedObject = this.getCachedObjectByPrimaryKey(key);
        DBConnection dbc;
        // Inside an AtomicDBTransaction the delete must run on the connection the transaction
        // assigns to this object, so it takes part in that transaction; otherwise any pooled
        // connection is used.
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        else
            dbc = provider.getConnection();

        // Name under which the prepared DELETE is stored on the connection; each statement in this
        // class uses its own name so that none replaces another.
        String pskey = "nl.quarara.fac.db.Credit.removeByPrimaryKey";
        try
        {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            // A null result means this connection has not prepared the statement yet, so the SQL
            // is built from the table prefix and mapped column names and registered under pskey.
            if (prep == null)
            {
            	prep = dbc.getPreparedStatement(pskey,
				" DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) +
				" WHERE " + pmd.getFieldName("CompanyId",provider) + "=?" +
				" AND " + pmd.getFieldName("Id",provider) + "=?"
				);
            }

			// Bind order follows the placeholders: company id first, then id.
			prep.setString(1,key.getCompanyId());
prep.setString(2,key.getId());

			int x = prep.executeUpdate();
            // Zero affected rows means no row had this key; the RemoveException is thrown before
            // the cache step, so the cache is left unchanged.
            if (x == 0)
            	throw new RemoveException("Key not found");
            // Eviction happens only after a successful delete, so a later findByPrimaryKey reads
            // the database instead of returning the removed object.
            if (cachedObject != null)
            	DBPersistenceManager.removeFromCache(cachedObject);
        } catch (SQLException e)
        {
            // JSQLException is a SQLException subtype here; those are rethrown without being
            // logged, while other SQLExceptions are logged and then rethrown.
            if (! (e instanceof JSQLException) )
                Log.error(e.getMessage());
            throw e;
        }
        finally
        {
        	// Runs on every path, including RemoveException, so the connection always goes back to
        	// the provider.
        	provider.returnConnection(dbc);
        }
   }

  /**
   * Method finds instance of 'Credit' object that match the supplied
   * primary key values. The type of the returned Object isn't "Credit_Impl" but it is a generated Interface.
   * @param key primary key of 'Credit_Impl' object to find
   * @return Instance of 'Credit'
   * @throws Exception Jdbc Exception
   */
   public synchronized Credit findByPrimaryKey(CreditPK key) throws Exception
   {
		// Synchronized on this manager, so concurrent lookups through the same manager run one at
		// a time. A cache hit returns without touching the database.
		Credit credit = getCachedObjectByPrimaryKey(key);
		if (credit != null)
			return credit;
		ResultSet rs = null;
		try
		{
       		rs = getResultSet(key);
       		// getResultSet has already moved rs onto the matching row, which getBusinessObject
       		// reads; that call also places a newly built object in the cache.
       		return (Credit) getBusinessObject(rs);
        }
  		finally
  		{
			// The result set is closed on both success and failure; a failure to close is only
			// logged, so it neither hides the found object nor replaces an earlier exception.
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


  /**
   * Method finds resultset that match the supplied
   * primary key values.
   * @param key primary key of 'Credit_Impl' object to find
   * @return ResultSet that should contain exactly 1 record.
   * @throws Exception Jdbc Exception
   */
	public ResultSet getResultSet(CreditPK key) throws Exception
	{
	    // Returns the result set already on its first row, so callers must read that row before
	    // calling next() and must close the result set themselves.
	    ResultSet rs = null;
		String pskey = "nl.quarara.fac.db.Credit.findByPrimaryKey1";
		Object inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// Looked up under a name of its own, separate from the DELETE statement, on whichever
			// connection the provider hands out.
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
					prep = dbc.getPreparedStatement(pskey,
					" SELECT * " +
					" FROM " + provider.getPrefix() + pmd.getTableName(provider) +
					" WHERE " + pmd.getFieldName("CompanyId",provider) + "=?" +
					" AND " + pmd.getFieldName("Id",provider) + "=?"
					);
			}

			prep.setString(1,key.getCompanyId());
prep.setString(2,key.getId());

			// The boolean result of executeQuery is ignored; the rows are fetched through
			// getResultSet on the statement.
			prep.executeQuery();
			rs = prep.getResultSet();
			// Moving to the first row both tests for a match and positions the cursor for the
			// caller; an empty result becomes FinderException, which findOrCreate relies on.
			if (!rs.next())
			throw new FinderException("Key not found");
		} catch (SQLException e)
		{
			if (! (e instanceof JSQLException) )
				Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
		return rs;
	}


  /**
   * Method finds cached instance of 'Credit_Impl' object that match the supplied
   * primary key values.
   * @param key primary key of 'Credit_Impl' object to find
   * @return Cached instance of 'Credit_Impl' or null if not previously cached
   * @throws Exception Jdbc Exception
   */
   public Credit getCachedObjectByPrimaryKey(CreditPK key) throws Exception
   {
        Cache cache = DBPersistenceManager.getCache();
        // Without a configured cache every lookup reports "not cached", so findByPrimaryKey always
        // queries the database and removeByPrimaryKey evicts nothing.
        if (cache == null)
        {
                return null;
        }
        // The cache key is the fixed prefix, the database id, the company id and the id, each key
        // part after a NUL character, which no key column can hold; getBusinessObject builds the
        // same key from result set columns, so both places must change together or cached objects
        // will never be found.
        Object o = cache   .get(new String("365914751_" + dbd.getDBId() + "\0" + key.getCompanyId() + "\0" + key.getId()));
        // Whatever getBusinessObject stored under this key is returned, cast to the Credit
        // interface.
        return (Credit) o;
   }

   public ConnectionProvider getConnectionProvider() throws Exception
   {
        // Resolved again on every call instead of being kept in a field, so each operation uses
        // the provider DBPersistenceManager currently holds for dbd.
        return DBPersistenceManager.getConnectionProvider(dbd);
   }

   public PersistenceMetaData getPersistenceMetaData()
   {
        return pmd;
   }



	/**
	 * Returns the highest Id for one company, as a string, using the database's string ordering.
	 * Under character-by-character comparison "9" sorts above "10". With no rows for the company,
	 * MAX yields SQL NULL, so the result is null.
	 */
	public String getCreditIdMax(String _companyId) throws Exception
	{
		ResultSet rs = null;
		String result = null;
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// Statement name for this query only, kept apart from the key-lookup statements on the
			// same connection.
			String pskey = "nl.quarara.fac.db.Credit.getCreditIdMax_1737665094";
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(pskey,
				" SELECT " +
				"  MAX(" + pmd.getFieldName("Id",provider) + ")" +
				" FROM " + provider.getPrefix() + pmd.getTableName(provider) +
				" WHERE " + pmd.getFieldName("CompanyId",provider) + "=? "
				,0
				);
			}
			// Binds with the JDBC type the mapping gives for "String", so the parameter has a
			// declared type even when _companyId is null.
			prep.setObject(1,(_companyId),mapping.getJDBCTypeFor("String"));
			rs = prep.executeQuery();
			// An aggregate query returns one row, so this branch is taken even when no credit
			// exists; the value is then null.
			if (rs.next())
				result = rs.getString(1);
		} catch (SQLException e)
		{
			Log.error(e.getMessage());
			throw e;
		} finally
		{
 			// A failure to close is ignored here, and the connection is returned either way.
 			if (rs != null)
  				try {rs.close();} catch (Exception e){}
			provider.returnConnection(dbc);
		}
		return result;
	}


   /**
    * setClause and whereClause are joined with " WHERE " and translated together from attribute
    * names to columns, so both must use the object-query syntax QueryTranslator accepts. For
    * example, "State=1" and "CompanyId='01'" give "UPDATE <prefix><table> SET " followed by the
    * translated text. The affected-row count is returned, and no cache entries are touched.
    */
   public int generalUpdate(String setClause, String whereClause) throws Exception
   {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			  String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) +
				   " SET " + QueryTranslator.translateObjectQuery(setClause +
				   									" WHERE " + whereClause,
				   									pmd,provider);

			  // Runs as plain SQL text rather than as a stored prepared statement, because the
			  // statement differs from call to call.
			  return dbc.executeUpdate(update);
		} catch (SQLException e)
		{
			Log.error(e.getMessage());
			throw e;
		} finally
		{
			provider.returnConnection(dbc);
		}
   }

   /**
    * Deletes every row matching the translated whereClause and returns the count. Unlike
    * removeByPrimaryKey, it does not evict cached objects.
    */
   public int generalDelete(String whereClause) throws Exception
   {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			  String delete = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) +
					   " WHERE " + QueryTranslator.translateObjectQuery(whereClause,pmd,provider);

			  return dbc.executeUpdate(delete);
		} catch (SQLException e)
		{
			Log.error(e.getMessage());
			throw e;
		} finally
		{
			provider.returnConnection(dbc);
		}
   }

   /**
    * return the first object that satisfies search criteria (or null)
    *
    */
   public Credit getFirstObject(Query query) throws Exception
   {
		if (query == null)
		{
			// A null query is replaced by a default query from QueryFactory.create() with no
			// arguments.
			query=QueryFactory.create();
		}

		// The caller's limit is saved, and the query is capped at one object for this call only.
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		Credit result = null;
		try
		{
			// Result mode 0 asks execute for a single object, which is cast to Credit; it can be
			// null when nothing matches, as the comment above says.
			result = (Credit)(((QueryImplementation)query).execute(this, (short) 0));
		} catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Restored in finally, so the caller's Query keeps its original limit even when
			// execute throws.
			query.setMaxObjects(prevMax);
		}
		return result;
   }

   public java.util.Collection getCollection(Query query) throws Exception
   {
		java.util.Collection result;

		if (query == null)
		{
			// A null query gets a default bound to this manager, with the same arguments used by
			// every list-style method below.
			query=QueryFactory.create(this,null,null,1000);
		}

		QueryImplementation queryImpl = (QueryImplementation)query;
		// The short code tells execute which result shape to produce: -1 here, then -2 to -5 in
		// the methods below. The cast must match the shape that code returns.
		result = (java.util.Collection)queryImpl.execute(this, (short) -1);

		return result;
   }

   public ListIterator getListIterator(Query query) throws Exception
   {
		ListIterator result;

		if (query == null)
		{
			query=QueryFactory.create(this,null,null,1000);
		}

		QueryImplementation queryImpl = (QueryImplementation)query;
		// Mode -2 gives a ListIterator whose cursor getListIterator(ResultSet) resets to the
		// start.
		result = (ListIterator)queryImpl.execute(this, (short) -2);

		return result;
   }

	public Document getDocument(Query query) throws Exception
   {
        Document result;

        if (query == null)
        {
            query=QueryFactory.create(this,null,null,1000);
        }

        QueryImplementation queryImpl = (QueryImplementation)query;
        // Mode -3 gives a complete DOM document with root "data".
        result = (Document)queryImpl.execute(this, (short) -3);

        return result;
   }

   public DocumentFragment getDocumentFragment(Query query) throws Exception
   {
        DocumentFragment result;

        if (query == null)
        {
            query=QueryFactory.create(this,null,null,1000);
        }

        QueryImplementation queryImpl = (QueryImplementation)query;
        // Mode -4 gives a fragment that can be imported into a caller's own document.
        result = (DocumentFragment)queryImpl.execute(this, (short) -4);

        return result;
   }

   public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
   {
        ArrayList result;

        if (query == null)
        {
            query=QueryFactory.create(this,null,null,1000);
        }

        QueryImplementation queryImpl = (QueryImplementation)query;
        // Mode -5 gives one fragment per row instead of one combined tree.
        result = (ArrayList)queryImpl.execute(this, (short) -5);

        return result;
   }

  // protected methods

	protected Collection getCollection(ResultSet rs) throws Exception
	{
		// Reads from the current cursor position to the end; an empty result set gives an empty
		// collection. The result set is not closed here.
		Collection result = new ArrayListImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs)); // getBusinessObject call verzorgt ook de caching!
		}
        return result;
	}
    /**
     * @param resultSet
     * @return document with n data elements each representing a jdbc record
      */
    protected Document getDocument(ResultSet resultSet) throws Exception
    {
        // One "credit" child per row is appended under the root "data" element.
        Document document = this.domImplementation.createDocument("","data",null);
        Element root=document.getDocumentElement();
        collectResultElements(resultSet, root, this.getConnectionProvider());
        return document;
    }
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
    {
        // The fragment belongs to a new throwaway document, so callers must import or adopt it
        // before inserting it into another document.
        Document document = this.domImplementation.createDocument("","data",null);
        DocumentFragment documentFragment=document.createDocumentFragment();
        collectResultElements(resultSet,documentFragment, this.getConnectionProvider());
        return documentFragment;
    }


    /**
     * create data child elements with the bofields.
     * this method is used in constructing the result document
     * @param resultSet
      * @return ArrayList with DocumentFragments
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
    {
        // Every fragment shares one owner document and holds exactly one "credit" element for its
        // row, in row order.
        ConnectionProvider provider = this.getConnectionProvider();
        Document document = this.domImplementation.createDocument("","data",null);
        ArrayList arrayList = new ArrayListImpl();
        while(resultSet.next())
        {
        	DocumentFragment documentFragment=document.createDocumentFragment();
            Node rec=documentFragment.appendChild(document.createElement("credit"));
            addBOFieldsToElement(resultSet,rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }


	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		// Each add moves the cursor past the inserted object, so pointer is set back to 0
		// afterwards to make iteration start at the first row instead of past the end.
		ListIterator result = new ListIteratorImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs)); // getBusinessObject call verzorgt ook de caching!
		}
		((ListIteratorImpl) result).pointer = 0;
        return result;
	}

   /**
   * Method finds instance of 'Credit_Impl' object based on the resultset rs,
   * using the cache when possible.
   * @param rs resultset
   * @return Instance of 'Credit_Impl'
   * @throws Exception Jdbc Exception
   */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		// Builds the cache key in the same form as getCachedObjectByPrimaryKey, but from the key
		// columns of the current row, so a row whose object was cached before yields that same
		// instance.
		Cache cache = DBPersistenceManager.getCache();
		if ( cache != null)
		{
			 ConnectionProvider provider = getConnectionProvider();
			       // The key columns are read with getObject and turned into text by string
			       // concatenation; this text must equal the key strings used at lookup time, or
			       // the row is not recognised as cached.
			       Object o = cache .get(new String("365914751_" + dbd.getDBId() +
"\0" + rs.getObject(pmd.getFieldName("CompanyId",provider))+ "\0" + rs.getObject(pmd.getFieldName("Id",provider))));
			if (o != null)
				return o;
		}
		// On a cache miss, or with no cache, a new object is built from the row. The value
		// returned by DBPersistenceManager.cache is what callers receive.
		return DBPersistenceManager.cache(createBusinessObject(rs));
    }

   /**
   * Method creates instance of 'Credit_Impl' object based on the resultset rs
   * @param rs resultset
   * @return Instance of 'Credit_Impl'
   * @throws Exception Jdbc Exception
   */
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
       // Credit_Impl is built from the current row of rs, so the caller must have positioned the
       // cursor first.
       return new Credit_Impl(dbd, rs);
	}

   /**
     * helper method to get document, documentfragment etc.
     * create data child elements with a one element for each jdbc record
     * and with rec childs for each field of the business object
     * @param rs
     * @param root
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
    {
        // root may be the document element or a fragment; either way new elements come from its
        // owner document. Iteration continues from the current cursor position.
        Document doc=root.getOwnerDocument();
        while(rs.next())
        {
        	Node rec=root.appendChild(doc.createElement("credit"));
        	addBOFieldsToElement(rs,rec, provider);
        }
    }

    /**
     * add businessobject values to an element child
     * @param rec node with at minimum an owning document
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
    {
   	    // For each column, a null value or one that is empty after trimming adds no element. A
   	    // present value becomes a child element named after the attribute in lower case. Text
   	    // columns are trimmed and wrapped in CDATA; numbers, flags, decimals and dates become text
   	    // nodes via String.valueOf. For example, Description "  Loan  " gives <description> with
   	    // CDATA "Loan", State 0 gives <state>0</state>, and a null DecisionDate gives no element.
   	    provider.getDBMapping();
        Document doc=rec.getOwnerDocument();
		Object o = null;
		String s = null;
		// Key columns follow the same rule, so a blank key value also leaves its element out.
		if ((s = rs.getString(pmd.getFieldName("CompanyId",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("Id",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
		// getObject is used for integer columns, so the text is the driver's own rendering of the
		// value; a numeric 0 is still written because "0" is not empty.
		if ((o = rs.getObject(pmd.getFieldName("CreditBalanceReferenceCounter",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("creditbalancereferencecounter")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("InitialProjectCostsReferenceCounter",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("initialprojectcostsreferencecounter")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("PreferedGLAccountId",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("preferedglaccountid")).appendChild(doc.createCDATASection(s));
		if ((o = rs.getObject(pmd.getFieldName("State",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("state")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("Description",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
		if ((o = rs.getObject(pmd.getFieldName("StartYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("startyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("StartPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("startperiod")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("EndYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("endyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("EndPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("endperiod")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("BenefitType",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("benefittype")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("GLBalanceType",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("glbalancetype")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("IsResultAccountItem",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("isresultaccountitem")).appendChild(doc.createTextNode(s));
		// getBigDecimal keeps the column's scale in the text, so an amount of 1500 stored with two
		// decimals is written as "1500.00".
		if ((o = rs.getBigDecimal(pmd.getFieldName("OriginalInvestmentCreditAmount",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("originalinvestmentcreditamount")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("HasMemo",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("hasmemo")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("ClosingYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("closingyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("ClosingPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("closingperiod")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("FinClosingYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("finclosingyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("FinClosingPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("finclosingperiod")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("ProFormaTypeId",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("proformatypeid")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("DecisionId",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("decisionid")).appendChild(doc.createCDATASection(s));
		// getDate returns a java.sql.Date, whose string form is yyyy-mm-dd, for example
		// "2020-03-01".
		if ((o = rs.getDate(pmd.getFieldName("DecisionDate",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("decisiondate")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("FinDimId1",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("findimid1")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("FinDimId2",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("findimid2")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("FinDimId3",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("findimid3")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("FinDimId4",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("findimid4")).appendChild(doc.createCDATASection(s));
		if ((o = rs.getObject(pmd.getFieldName("InterestCalculationMethod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("interestcalculationmethod")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("InterestTableId",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
		if ((o = rs.getBigDecimal(pmd.getFieldName("InterestPercentage",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("interestpercentage")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("InterestStartYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("intereststartyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("InterestStartPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("intereststartperiod")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("LastInterestYear",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("lastinterestyear")).appendChild(doc.createTextNode(s));
		if ((o = rs.getObject(pmd.getFieldName("LastInterestPeriod",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("lastinterestperiod")).appendChild(doc.createTextNode(s));
		if ((o = rs.getBigDecimal(pmd.getFieldName("AllocatedValue",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("allocatedvalue")).appendChild(doc.createTextNode(s));
		if ((o = rs.getBigDecimal(pmd.getFieldName("AllocatedDepreciationValue",provider))) != null && (s = String.valueOf(o).trim()).length() > 0)

			rec.appendChild(doc.createElement("allocateddepreciationvalue")).appendChild(doc.createTextNode(s));
		if ((s = rs.getString(pmd.getFieldName("DimValue1",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue1")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("DimValue2",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue2")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("DimValue3",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue3")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("DimValue4",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue4")).appendChild(doc.createCDATASection(s));
		if ((s = rs.getString(pmd.getFieldName("DimValue5",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue5")).appendChild(doc.createCDATASection(s));
		// After the last column nothing else is added; the element keeps only the children whose
		// values were present.
		if ((s = rs.getString(pmd.getFieldName("DimValue6",provider))) != null && (s = s.trim()).length() > 0)

			rec.appendChild(doc.createElement("dimvalue6")).appendChild(doc.createCDATASection(s));

    }


	public ExecutableQuery getExecutableQuery()
	{
		// Returns a query bound to this manager, so its results are built by this class's methods.
		return QueryFactory.create(this);
	}

    //////// Meta Data implementatie

    static final String [] keys = new String []
    { "companyId", "id" };

    /**
     * Primary key attribute names, in the same order as the company id and id parameters in the
     * key SQL. The shared static array is returned, not a copy.
     */
    public String [] getKeyNames()
    {
        return keys;
    }


    /**
     * One entry per attribute, each with text keys that follow the pattern "txt-" plus the
     * hyphenated name. Names here start in lower case ("companyId"), while pmd lookups use a
     * capitalised form ("CompanyId"). The last entry is a relation to the interest table manager,
     * not a column.
     */
    static final AttributeMeta[] attributes = new AttributeMeta[]
    {
		new FieldMetaImpl("companyId",
		"txt-company-id",
		"txt-company-id-short",
		"txt-company-id-description",
		"text", java.lang.String.class, 7,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("id",
		"txt-id",
		"txt-id-short",
		"txt-id-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("creditBalanceReferenceCounter",
		"txt-credit-balance-reference-counter",
		"txt-credit-balance-reference-counter-short",
		"txt-credit-balance-reference-counter-description",
		"number", int.class, 3,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("initialProjectCostsReferenceCounter",
		"txt-initial-project-costs-reference-counter",
		"txt-initial-project-costs-reference-counter-short",
		"txt-initial-project-costs-reference-counter-description",
		"number", int.class, 3,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("preferedGLAccountId",
		"txt-prefered-g-l-account-id",
		"txt-prefered-g-l-account-id-short",
		"txt-prefered-g-l-account-id-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("state",
		"txt-state",
		"txt-state-short",
		"txt-state-description",
		"number", int.class, 1,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("description",
		"txt-description",
		"txt-description-short",
		"txt-description-description",
		"text", java.lang.String.class, 50,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("startYear",
		"txt-start-year",
		"txt-start-year-short",
		"txt-start-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("startPeriod",
		"txt-start-period",
		"txt-start-period-short",
		"txt-start-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("endYear",
		"txt-end-year",
		"txt-end-year-short",
		"txt-end-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("endPeriod",
		"txt-end-period",
		"txt-end-period-short",
		"txt-end-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("benefitType",
		"txt-benefit-type",
		"txt-benefit-type-short",
		"txt-benefit-type-description",
		"number", int.class, 1,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("gLBalanceType",
		"txt-g-l-balance-type",
		"txt-g-l-balance-type-short",
		"txt-g-l-balance-type-description",
		"number", int.class, 1,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("isResultAccountItem",
		"txt-is-result-account-item",
		"txt-is-result-account-item-short",
		"txt-is-result-account-item-description",
		"boolean", boolean.class, 0,0,"false", "false","false","","",false,false, null, null),
		new FieldMetaImpl("originalInvestmentCreditAmount",
		"txt-original-investment-credit-amount",
		"txt-original-investment-credit-amount-short",
		"txt-original-investment-credit-amount-description",
		"decimal", java.math.BigDecimal.class, 11,2,"0.00", "false","false","","",false,false, null, null),
		new FieldMetaImpl("hasMemo",
		"txt-has-memo",
		"txt-has-memo-short",
		"txt-has-memo-description",
		"boolean", boolean.class, 0,0,"false", "false","false","","",false,false, null, null),
		new FieldMetaImpl("closingYear",
		"txt-closing-year",
		"txt-closing-year-short",
		"txt-closing-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("closingPeriod",
		"txt-closing-period",
		"txt-closing-period-short",
		"txt-closing-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("finClosingYear",
		"txt-fin-closing-year",
		"txt-fin-closing-year-short",
		"txt-fin-closing-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("finClosingPeriod",
		"txt-fin-closing-period",
		"txt-fin-closing-period-short",
		"txt-fin-closing-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("proFormaTypeId",
		"txt-pro-forma-type-id",
		"txt-pro-forma-type-id-short",
		"txt-pro-forma-type-id-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("decisionId",
		"txt-decision-id",
		"txt-decision-id-short",
		"txt-decision-id-description",
		"text", java.lang.String.class, 15,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("decisionDate",
		"txt-decision-date",
		"txt-decision-date-short",
		"txt-decision-date-description",
		"date", java.util.Date.class, 0,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("finDimId1",
		"txt-fin-dim-id1",
		"txt-fin-dim-id1-short",
		"txt-fin-dim-id1-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("finDimId2",
		"txt-fin-dim-id2",
		"txt-fin-dim-id2-short",
		"txt-fin-dim-id2-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("finDimId3",
		"txt-fin-dim-id3",
		"txt-fin-dim-id3-short",
		"txt-fin-dim-id3-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("finDimId4",
		"txt-fin-dim-id4",
		"txt-fin-dim-id4-short",
		"txt-fin-dim-id4-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("interestCalculationMethod",
		"txt-interest-calculation-method",
		"txt-interest-calculation-method-short",
		"txt-interest-calculation-method-description",
		"number", int.class, 1,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("interestTableId",
		"txt-interest-table-id",
		"txt-interest-table-id-short",
		"txt-interest-table-id-description",
		"text", java.lang.String.class, 10,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("interestPercentage",
		"txt-interest-percentage",
		"txt-interest-percentage-short",
		"txt-interest-percentage-description",
		"decimal", java.math.BigDecimal.class, 6,3,"0.000", "false","false","","",false,false, null, null),
		new FieldMetaImpl("interestStartYear",
		"txt-interest-start-year",
		"txt-interest-start-year-short",
		"txt-interest-start-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("interestStartPeriod",
		"txt-interest-start-period",
		"txt-interest-start-period-short",
		"txt-interest-start-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("lastInterestYear",
		"txt-last-interest-year",
		"txt-last-interest-year-short",
		"txt-last-interest-year-description",
		"number", int.class, 4,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("lastInterestPeriod",
		"txt-last-interest-period",
		"txt-last-interest-period-short",
		"txt-last-interest-period-description",
		"number", int.class, 2,0,"0", "false","false","","",false,false, null, null),
		new FieldMetaImpl("allocatedValue",
		"txt-allocated-value",
		"txt-allocated-value-short",
		"txt-allocated-value-description",
		"decimal", java.math.BigDecimal.class, 15,2,"0.00", "false","false","","",false,false, null, null),
		new FieldMetaImpl("allocatedDepreciationValue",
		"txt-allocated-depreciation-value",
		"txt-allocated-depreciation-value-short",
		"txt-allocated-depreciation-value-description",
		"decimal", java.math.BigDecimal.class, 15,2,"0.00", "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue1",
		"txt-dim-value1",
		"txt-dim-value1-short",
		"txt-dim-value1-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue2",
		"txt-dim-value2",
		"txt-dim-value2-short",
		"txt-dim-value2-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue3",
		"txt-dim-value3",
		"txt-dim-value3-short",
		"txt-dim-value3-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue4",
		"txt-dim-value4",
		"txt-dim-value4-short",
		"txt-dim-value4-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue5",
		"txt-dim-value5",
		"txt-dim-value5-short",
		"txt-dim-value5-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
		new FieldMetaImpl("dimValue6",
		"txt-dim-value6",
		"txt-dim-value6-short",
		"txt-dim-value6-description",
		"text", java.lang.String.class, 10,0,null, "false","false","","",false,false, null, null),
    	new ObjectRelationMetaImpl("interestTable", "txt-interest-table", "txt-interest-table-short", "txt-interest-table-description", InterestTableManagerFactory.getInstance(), false, null)
    };

    public AttributeMeta [] getAttributes()
    {
        // Returns the static array itself, so any change a caller makes to it is seen by every
        // manager.
        return attributes;
    }

    public Class getClassType()
    {
        // Reports the Credit interface rather than Credit_Impl, matching the type returned by the
        // finders.
        return Credit.class;
    }

    /**
     * The id attribute serves as both the display name and the description field.
     */
    public String getNameField() { return "id"; }

    public String getDescriptionField() { return "id"; }

    public String getTextKey() { return "txt-credit"; }

    public String getTextKeyShort() { return "txt-credit-short"; }

    public String getTextKeyDescription() { return "txt-credit-description"; }

    public AttributeMeta getAttribute(String name)
    {
    	// Matching is exact and case-sensitive, so "companyId" finds the first entry while
    	// "CompanyId" returns null; the relation entry can also be found, by "interestTable". A
    	// null name returns null.
    	if (attributes != null && name != null)
    	{
    		for (int i=0; i < attributes.length; i++)
    		{
    			if (name.equals(attributes[i].getName()))
    				return attributes[i];
    		}
    		return null;
    	}
    	else
    		return null;
    }
}
