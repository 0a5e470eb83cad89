/*
 * Loads, creates, deletes and lists incoming financial transaction records held in one database
 * table, turning rows into business objects or into XML. Each DBData gets a single manager,
 * obtained through getInstance, and each method that runs SQL itself takes a connection from that
 * database's ConnectionProvider and returns it in a finally block. Single-row lookups check the
 * DBPersistenceManager cache first, under a key built from the database id and the two key
 * columns. Rows read from the database pass through getBusinessObject, so a cached instance is
 * reused and a new one is cached. Bulk reads hand a Query to QueryImplementation.execute with a
 * short code naming the result shape, while the protected overloads turn a ResultSet into a list,
 * an iterator, a Document or fragments. Table and column names come from the static persistence
 * metadata for the active provider instead of being written into the SQL.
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

import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionDataBean;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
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

/**
 * Manager for one database. It holds only the DBData it was built for, and the metadata, DOM
 * factory and instance table are static, so managers for different databases differ only in their
 * connection provider and in the database id inside their cache keys.
 */
public class IncomingFinancialTransactionManager_Impl extends BusinessObjectManager implements IncomingFinancialTransactionManager
{
   /**
    * Application name the no-argument getInstance uses to pick the default DBData.
    */
   private static final String APPLICATION = "fac";

   /**
    * Factory for the empty DOM documents that the XML result methods fill; all managers share it.
    */
   private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();

   private static AttributeAccessor generalAccessor = new AttributeAccessor();

   private static boolean verbose = Log.debug();

    /**
     * Maps logical names such as "CompanyId" or "System item number" to the table and column names
     * for a given provider; every SQL string built here and every column read goes through it.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataIncomingFinancialTransaction.getInstance();

   /** Hashtable for saving instances of this manager, keyed by DBData **/
   private static java.util.Hashtable instances = new java.util.Hashtable();

   /**
    * The database this manager serves; its getDBId value is part of every cache key this class
    * builds.
    */
   private DBData dbd;

   /**
    * The Manager Constructor is declared private. This implies no inheritance is possible and
    * only one Manager per database is instantiated.
    */
   private IncomingFinancialTransactionManager_Impl(DBData dbData)
   {
      dbd = dbData;
   }

   /**
    * getInstance uses the default persistence Data for the application "fac"
    */
   public static IncomingFinancialTransactionManager getInstance()
   {

      return getInstance(DBData.getDefaultDBData(APPLICATION));
   }

   /**
    * getInstance returns the Manager for the specified DBData
    */
   public static IncomingFinancialTransactionManager getInstance(DBData dbd)
   {
      // Hashtable rejects a null key with a NullPointerException, so without this check a null
      // DBData would fail inside the lookup; the explicit check reports the cause instead.
      if (dbd == null) {
         throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
      }
      // Managers are shared per DBData value, so the lookup relies on DBData's equals and
      // hashCode: two equal DBData objects get the same manager, and a new manager is built and
      // stored only on a miss.
      IncomingFinancialTransactionManager_Impl inst = (IncomingFinancialTransactionManager_Impl) instances.get(dbd);
      if (inst == null) {
         inst = new IncomingFinancialTransactionManager_Impl(dbd);
         instances.put(dbd, inst);
      }
      return inst;
   }

   /**
    * getDBData() returns the DBData used by this Manager
    */
   public DBData getDBData()
   {
      return dbd;
   }

   public IncomingFinancialTransaction create(IncomingFinancialTransactionDataBean bean) throws Exception
   {
      // The object is built in memory from the bean and then assureStorage is called on it; an
      // exception from that step reaches the caller and no object is returned.
      IncomingFinancialTransaction_Impl impl = new IncomingFinancialTransaction_Impl(dbd, bean);
      impl.assureStorage();
      return impl;
   }
   public IncomingFinancialTransaction create( String _companyId,String _id)
			throws Exception
	{
		// Same steps as create(bean), but the object starts from the two key values alone;
		// findOrCreate takes this path when no row exists.
		IncomingFinancialTransaction_Impl obj = new IncomingFinancialTransaction_Impl(dbd,_companyId,_id);
		obj.assureStorage();
		return obj;
	}

   /**
    * getPK(ResultSet rs) retrieves PrimaryKey from ResultSet
    */
   private IncomingFinancialTransactionPK getPK(ResultSet rs)
         throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      provider.getDBMapping();
      IncomingFinancialTransactionPK inst = new IncomingFinancialTransactionPK();
      // Key columns are read by the column names the metadata gives for this provider, so the
      // ResultSet must carry them under those names.
      inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",provider)));
      inst.setId(rs.getString(pmd.getFieldName("Id",provider)));
      return inst;
   }

   public IncomingFinancialTransaction findOrCreate( IncomingFinancialTransactionPK key)
         throws Exception
   {
      IncomingFinancialTransaction obj;
      try
      {
         // Only a FinderException leads to creation; getResultSet throws one when no row matches.
         // Other exceptions, SQL errors included, reach the caller. Example: key ("01", "42") with
         // no cached object and no row ends in create("01", "42").
         obj = findByPrimaryKey( key);        
      }
      catch (FinderException e)
      {
         obj = create(key.getCompanyId(),key.getId());
      }
      return obj;
   }


   public void add(IncomingFinancialTransactionDataBean inst)
         throws Exception
   {
      // Same as create(bean), but the new object is not returned, so a caller that needs it must
      // find it again.
      IncomingFinancialTransaction_Impl impl = new IncomingFinancialTransaction_Impl(dbd, inst);
      impl.assureStorage();
   }

   public void removeByPrimaryKey(IncomingFinancialTransactionPK key)
         throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      provider.getDBMapping();
      // The cached instance is looked up before the delete so it can be passed to the transaction
      // provider and evicted afterwards; it is null when the cache is off or holds no such object.
      IncomingFinancialTransaction cachedObject = getCachedObjectByPrimaryKey(key);
      DBConnection dbc;

      // Inside an AtomicDBTransaction the connection comes from getConnectionForUpdate with the
      // cached object, so the delete runs on the transaction's connection; otherwise a plain
      // connection from the provider is used.
      if (provider instanceof AtomicDBTransaction)
      {
         dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
      }
      else
      {
         dbc = provider.getConnection();
      }

      // Prepared statements are cached on the connection under this key, so the SQL is built only
      // the first time a given connection runs this delete.
      String pskey = "nl.quarara.fac.db.IncomingFinancialTransaction.removeByPrimaryKey";
      try
      {
         PreparedStatement prep = dbc.getPreparedStatement(pskey);

         if (prep == null)
         {
            // The statement reads DELETE FROM prefix plus table WHERE companyId column=? AND id
            // column=?, with both column names mapped for this provider.
            prep = dbc
            .getPreparedStatement(
            pskey,
            new StringBuilder(" DELETE FROM ")
            .append(provider.getPrefix())
            .append(pmd.getTableName(provider))
            .append(" WHERE ")
            .append(pmd.getFieldName("CompanyId",provider))
            .append("=?")
            .append(" AND ")
            .append(pmd.getFieldName("Id",provider))
            .append("=?")
            .toString());
         }

         // Bind order follows the placeholders: companyId for the first ?, id for the second.
         prep.setString(1, key.getCompanyId());
         prep.setString(2, key.getId());

         int x = prep.executeUpdate();

         // Zero deleted rows means no record had this key. The exception is thrown before
         // eviction, so an object cached under that key stays cached in this case.
         if (x == 0) throw new RemoveException("Key not found");


         // Eviction happens only after a delete that removed a row, so a failed delete leaves the
         // cache as it was.
         if (cachedObject != null)
         {
            DBPersistenceManager.removeFromCache(cachedObject);
         }
      }
      catch (SQLException e)
      {
         // JSQLException instances are rethrown without logging here; other SQL errors are logged
         // first. Both reach the caller unchanged.
         if (!(e instanceof JSQLException))
         {
            Log.error(e.getMessage());
         }
         throw e;
      }
      finally
      {
         // The connection is handed back on every path, including the RemoveException and SQL
         // error paths.
         provider.returnConnection(dbc);
      }
   }

   /**
    * Synchronized on the manager, so calls through this method on one manager run one at a time,
    * and an object loaded on a cache miss is cached before the next call checks the cache.
    */
   public synchronized IncomingFinancialTransaction findByPrimaryKey(IncomingFinancialTransactionPK key)
         throws Exception
   {
      // First find the object in the cache. Then get the resultset
      IncomingFinancialTransaction incomingFinancialTransaction = getCachedObjectByPrimaryKey(key);
      if (incomingFinancialTransaction != null)
      {
         return incomingFinancialTransaction;
      }
      else
      {
         ResultSet rs = null;
         try
         {
            // getResultSet leaves the cursor on the matching row, so getBusinessObject reads that
            // row without calling next again.
            rs = getResultSet(key);
            return (IncomingFinancialTransaction) getBusinessObject(rs);
         }
         finally
         {
            // Close failures are only logged, so they never replace the returned object or an
            // exception already thrown.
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
   }

   /**
    * Returns the result set already advanced to its single matching row, or throws FinderException
    * when the key has no row; the caller closes the set.
    */
   public ResultSet getResultSet(IncomingFinancialTransactionPK key)
         throws Exception
   {
      ResultSet rs = null;
      // prepareStatements are cached, check if the one we need exists
      String pskey = "nl.quarara.fac.db.IncomingFinancialTransaction.findByPrimaryKey1";
      Object inst = null;
      ConnectionProvider provider = getConnectionProvider();
      provider.getDBMapping();
      DBConnection dbc = provider.getConnection();
      try
      {
         PreparedStatement prep = dbc.getPreparedStatement(pskey);
         if (prep == null)
         {

            // SELECT * fetches every column, because the row is used to build a complete business
            // object.
            prep = dbc
            .getPreparedStatement(
            pskey,
            new StringBuilder(" SELECT *  FROM ")
            .append(provider.getPrefix())
            .append(pmd.getTableName(provider))
            .append(" WHERE ")
            .append(pmd.getFieldName("CompanyId",provider))
            .append("=?")
            .append(" AND ")
            .append(pmd.getFieldName("Id",provider))
            .append("=?")
            .toString());
         }

         prep.setString(1, key.getCompanyId());
         prep.setString(2, key.getId());
         
         prep.executeQuery();
         rs = prep.getResultSet();
         // Moving to the first row both tests that the key exists and positions the cursor for the
         // caller.
         if (!rs.next())
         {
            throw new FinderException("Key not found");
         }
      }
      catch (SQLException e)
      {
         if (!(e instanceof JSQLException))
            Log.error(e.getMessage());
         throw e;
      }
      finally
      {
         provider.returnConnection(dbc);
      }
      return rs;
   }

   public IncomingFinancialTransaction getCachedObjectByPrimaryKey(IncomingFinancialTransactionPK key)
         throws Exception
   {

      // A null cache means caching is off; returning null then makes findByPrimaryKey read the
      // database on every call.
      Cache cache = DBPersistenceManager.getCache();
      if (cache == null) {
         return null;
      }

      // The cache key is the fixed prefix, then the database id, then companyId and id, each after
      // a NUL character, which no key column can hold. It must match the key built in
      // getBusinessObject, or a cached object will not be found by its primary key.
      Object o = cache.get(new String((new StringBuilder()).append("735507169_").append(dbd.getDBId()).append("\0").append(key.getCompanyId()).append("\0").append(key.getId()).toString()));


      // Returns null when nothing is stored under the key.
      return (IncomingFinancialTransaction) o;
   }

   public ConnectionProvider getConnectionProvider()
         throws Exception
   {
      // Each SQL method asks for the provider through here on every call instead of keeping one in
      // a field.
      return DBPersistenceManager.getConnectionProvider(dbd);
   }

   public PersistenceMetaData getPersistenceMetaData()
   {
      return pmd;
   }

   // Manipulation Methods

   public int generalUpdate( String setClause, String whereClause)
         throws Exception
   {
      // Runs one UPDATE over the table. The set text and the where text are joined with " WHERE "
      // and translated together against the metadata, so both use the same names. Example:
      // setClause "confirmed = true" and whereClause "companyId = '01'" go to the translator as
      // "confirmed = true WHERE companyId = '01'". The where text is always appended, so the
      // caller must give a condition. Returns the count from executeUpdate.
      ConnectionProvider provider = getConnectionProvider();
      provider.getDBMapping();
      DBConnection dbc = provider.getConnection();
      try
      {
         // generate the SQL string
         String update =
         new StringBuilder("UPDATE ")
         .append(provider.getPrefix())
         .append(pmd.getTableName(provider))
         .append(" SET ")
         .append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider))
         .toString();

         return dbc.executeUpdate(update);

      }
      catch (SQLException e)
      {
         // Unlike the key-based methods, this method logs every SQLException before rethrowing it.
         Log.error(e.getMessage());
         throw e;
      }
      finally
      {
         provider.returnConnection(dbc);
      }
   }

   /**
    * Deletes every row that matches the where text once it is translated against the metadata, and
    * returns the number of rows removed. The text goes after " WHERE " as given, so the caller
    * must supply a condition.
    */
   public int generalDelete( String whereClause)
         throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      provider.getDBMapping();
      DBConnection dbc = provider.getConnection();
      try
      {
         // generate the SQL string
         String delete =
         new StringBuilder("DELETE FROM ")
         .append(provider.getPrefix())
         .append(pmd.getTableName(provider))
         .append(" WHERE ")
         .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider))
         .toString();

         return dbc.executeUpdate(delete);
      }
      catch (SQLException e)
      {
         Log.error(e.getMessage());
         throw e;
      }
      finally
      {
         provider.returnConnection(dbc);
      }
   }

   // Find Methods

   public IncomingFinancialTransaction getFirstObject(Query query)
         throws Exception
   {
      // A null query becomes a fresh QueryFactory default. The caller's limit is saved and set to
      // 1 so that execute fetches at most one object; the finally block restores it even when
      // execute fails, so a query that is reused keeps its own limit. Example: a query with limit
      // 50 runs with 1 and holds 50 again afterwards.
      if (query == null) query = QueryFactory.create();
      int prevMax = query.getMaxObjects();
      query.setMaxObjects(1);
      try {
         // Shape code 0 asks execute for a single object; the methods below pass -1 to -5 for
         // collection, iterator, document, fragment and list of fragments.
         return (IncomingFinancialTransaction) ((QueryImplementation) query).execute(this, (short) 0);
      }
      catch (Exception e) {
         throw e;
      }
      finally {
         query.setMaxObjects(prevMax);
      }
   }

   public Collection getCollection(Query query)
         throws Exception
   {
      // Without a query, a default is built for this manager with both middle arguments null and
      // 1000 as the last; the iterator and XML methods below build the same default.
      if (query == null) {
         query = QueryFactory.create(this, null, null, 1000);
      }
      QueryImplementation queryImpl = (QueryImplementation) query;
      return (Collection) queryImpl.execute(this, (short) -1);
   }

   public ListIterator getListIterator(Query query)
         throws Exception
   {
      if (query == null) {
         query = QueryFactory.create(this, null, null, 1000);
      }
      QueryImplementation queryImpl = (QueryImplementation) query;
      return (ListIterator) queryImpl.execute(this, (short) -2);
   }

   public Document getDocument(Query query)
         throws Exception
   {
      if (query == null) query = QueryFactory.create(this, null, null, 1000);
      QueryImplementation queryImpl = (QueryImplementation) query;
      return (Document) queryImpl.execute(this, (short) -3);
   }

   public DocumentFragment getDocumentFragment(Query query)
         throws Exception
   {
      if (query == null) {
         query = QueryFactory.create(this, null, null, 1000);
      }
      QueryImplementation queryImpl = (QueryImplementation) query;
      return (DocumentFragment) queryImpl.execute(this, (short) -4);
   }

   public ArrayList getDocumentFragmentArrayList(Query query)
         throws Exception {
      if (query == null) {
         query = QueryFactory.create(this, null, null, 1000);
      }
      QueryImplementation queryImpl = (QueryImplementation) query;
      return (ArrayList) queryImpl.execute(this, (short) -5);
   }


   /**
    * Reads from the cursor's current position to the end. Each row goes through getBusinessObject,
    * so rows already cached come back as the cached instances. An empty result gives an empty
    * list.
    */
   protected Collection getCollection(ResultSet rs)
         throws Exception
   {
      ArrayList result = new ArrayListImpl();

      while (rs.next())
      {
         result.add(getBusinessObject(rs));
      }
      return result;
   }

   /**
    * Builds an XML Document with one element per row of the ResultSet
    */
   protected Document getDocument(ResultSet resultSet) throws Exception {
      // The root element is "data"; collectResultElements appends one
      // "incomingfinancialtransaction" element per row under it.
      Document document = domImplementation.createDocument("", "data", null);
      Element root = document.getDocumentElement();
      collectResultElements(resultSet, root, getConnectionProvider());
      return document;
   }

   protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
      // The fragment belongs to a fresh document but is not inserted into it, so the record
      // elements come back as loose siblings.
      Document document = domImplementation.createDocument("", "data", null);
      DocumentFragment documentFragment = document.createDocumentFragment();
      collectResultElements(resultSet, documentFragment,getConnectionProvider());
      return documentFragment;
   }

   protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
      // All fragments share one owner document and each holds a single record element; the
      // provider is fetched once for all rows, not once per row.
      ConnectionProvider provider = getConnectionProvider();
      Document document = domImplementation.createDocument("", "data", null);
      ArrayList arrayList = new ArrayListImpl();
      while (resultSet.next())
      {
         DocumentFragment documentFragment = document.createDocumentFragment();
         org.w3c.dom.Node rec = documentFragment.appendChild(document.createElement("incomingfinancialtransaction"));
         addBOFieldsToElement(resultSet, rec, provider);
         arrayList.add(documentFragment);
      }
      return arrayList;
   }

   protected ListIterator getListIterator(ResultSet rs)
         throws Exception
   {
      ListIterator result = new ListIteratorImpl();

      // Each add on a list iterator moves its position past the new element, so after the loop the
      // pointer is reset to 0 to make iteration start at the first row.
      while (rs.next())
      {
         result.add(getBusinessObject(rs));
      }
      ((ListIteratorImpl) result).pointer = 0;
      return result;
   }

   protected Object getBusinessObject(ResultSet rs)
         throws Exception
   {
      // Before an object is built from the row, the cache is asked for an instance with the same
      // key, so one record maps to one shared object. The key uses the row's raw key values from
      // getObject and must equal the key getCachedObjectByPrimaryKey builds. Example: DBId d,
      // companyId "01" and id "42" give the prefix, then d, NUL, "01", NUL, "42".
      Cache cache = DBPersistenceManager.getCache();
      if (cache != null)
      {
         ConnectionProvider provider = getConnectionProvider();
         Object o = cache.get(new String((new StringBuilder()).append("735507169_").append(dbd.getDBId()).append("\0").append((rs.getObject(pmd.getFieldName("CompanyId",provider)))).append("\0").append((rs.getObject(pmd.getFieldName("Id",provider)))).toString()));
         if (o != null)
         {
            return o;
         }
      }
      // On a miss the new object goes to DBPersistenceManager.cache, and the value that call
      // returns is what the caller gets.
      return DBPersistenceManager.cache(createBusinessObject(rs));
   }

   private Object createBusinessObject(ResultSet rs)
         throws Exception
   {
      // The constructor reads the row at the cursor; this method does not move the cursor.
      return (Object) new IncomingFinancialTransaction_Impl(dbd, rs);
   }

   private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
   {

      Document doc = root.getOwnerDocument();

      // Each row becomes one record element appended under root, whether root is a document
      // element or a fragment.
      while (rs.next())
      {
         org.w3c.dom.Node rec = root.appendChild(doc.createElement("incomingfinancialtransaction"));
         addBOFieldsToElement(rs, rec, provider);
      }
   }


   /**
    * Copies the non-empty column values of the current row into child elements of rec, one
    * lower-case element per column. String columns are trimmed and stored as CDATA; other columns
    * are converted with String.valueOf, trimmed and stored as text. Null and blank values add no
    * element, while a zero number still adds one.
    */
   public static void addBOFieldsToElement(ResultSet rs, org.w3c.dom.Node rec, ConnectionProvider provider)
         throws Exception
   {
      provider.getDBMapping();
      Document doc = rec.getOwnerDocument();
      Object o = null;
      String s = null;
      // Example: a CompanyId of "01   " yields <companyid><![CDATA[01]]></companyid>; a null or
      // all-space value adds nothing.
      if (((s = rs.getString(pmd.getFieldName("CompanyId",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("Id",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("Description",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s)); }
      // Columns read with getObject keep the driver's own type; String.valueOf of an Integer 5
      // gives "5", and 0 is written as "0".
      if (((o = rs.getObject(pmd.getFieldName("BookYear",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("bookyear")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("Period",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("period")).appendChild(doc.createTextNode(s)); }
      // Dates come from getDate, so the text is java.sql.Date's yyyy-mm-dd form with no time part.
      if (((o = rs.getDate(pmd.getFieldName("BookDate",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("bookdate")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("InternalInvoiceId",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("internalinvoiceid")).appendChild(doc.createTextNode(s)); }
      if (((s = rs.getString(pmd.getFieldName("VoucherId",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("voucherid")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("DocumentId",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("documentid")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("DaybookId",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("daybookid")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("MainAccount",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("mainaccount")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("FinDimId1",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("findimid1")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("FinDimId2",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("findimid2")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("FinDimId3",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("findimid3")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("FinDimId4",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("findimid4")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("FinDimId5",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("findimid5")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("SuspenseAccount",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("suspenseaccount")).appendChild(doc.createCDATASection(s)); }
      if (((s = rs.getString(pmd.getFieldName("SuspenseType",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("suspensetype")).appendChild(doc.createCDATASection(s)); }
      // BigDecimal text keeps the value's scale, so 12.5 read with scale 2 is written as 12.50.
      if (((o = rs.getBigDecimal(pmd.getFieldName("TransactionValue",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("transactionvalue")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getBigDecimal(pmd.getFieldName("UnAllocatedValue",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("unallocatedvalue")).appendChild(doc.createTextNode(s)); }
      // Flag columns are written as whatever text the driver's value gives, for example true or 1
      // depending on the column type.
      if (((o = rs.getObject(pmd.getFieldName("confirmed",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("confirmed")).appendChild(doc.createTextNode(s)); }
      // The metadata name here contains spaces; it is a logical name looked up in pmd, not the
      // column name itself.
      if (((o = rs.getObject(pmd.getFieldName("System item number",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("systemitemnumber")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("System item sequencenumber",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("systemitemsequencenumber")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getDate(pmd.getFieldName("InvoiceDate",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("invoicedate")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("DeletedTransactions",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("deletedtransactions")).appendChild(doc.createTextNode(s)); }
      // The pmd name Description_2 differs from the attribute name description2 in the attributes
      // table; the XML element is description_2.
      if (((s = rs.getString(pmd.getFieldName("Description_2",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("description_2")).appendChild(doc.createCDATASection(s)); }
      if (((o = rs.getObject(pmd.getFieldName("IFTType",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("ifttype")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("GovernmentCode",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("governmentcode")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("BBVCategory",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("bbvcategory")).appendChild(doc.createTextNode(s)); }
      if (((o = rs.getObject(pmd.getFieldName("IsNew",provider))) != null) && ((s = String.valueOf(o).trim()).length()>0)) { rec.appendChild(doc.createElement("isnew")).appendChild(doc.createTextNode(s)); }
      if (((s = rs.getString(pmd.getFieldName("CreditId",provider)))!=null) && ((s = s.trim()).length()>0)) { rec.appendChild(doc.createElement("creditid")).appendChild(doc.createCDATASection(s)); }

   }

   /**
    * Returns a query bound to this manager that callers fill in and run.
    */
   public ExecutableQuery getExecutableQuery()
   {
      return QueryFactory.create(this);
   }

      /**
       * Names of the primary-key attributes, in the same order as the PK's companyId and id.
       */
      static final String[] keys =
   { "companyId", "id" };

   public String[] getKeyNames() {
      return keys;
   }

	/**
	 * Attribute metadata in the same order that addBOFieldsToElement writes elements. Each entry
	 * gives the attribute name, its three text keys, a type word, the Java class and further
	 * settings in fixed positions. These are the names getAttribute matches, and they differ from
	 * the pmd names, for example description2 against Description_2.
	 */
	static final AttributeMeta[] attributes = {new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("id", "txt-id", "txt-id-short", "txt-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 30, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("bookYear", "txt-book-year", "txt-book-year-short", "txt-book-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("period", "txt-period", "txt-period-short", "txt-period-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("bookDate", "txt-book-date", "txt-book-date-short", "txt-book-date-description", "date", Date.class, 0, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("internalInvoiceId", "txt-internal-invoice-id", "txt-internal-invoice-id-short", "txt-internal-invoice-id-description", "number", long.class, 13, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("voucherId", "txt-voucher-id", "txt-voucher-id-short", "txt-voucher-id-description", "text", String.class, 12, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("documentId", "txt-document-id", "txt-document-id-short", "txt-document-id-description", "text", String.class, 32, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("daybookId", "txt-daybook-id", "txt-daybook-id-short", "txt-daybook-id-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("mainAccount", "txt-main-account", "txt-main-account-short", "txt-main-account-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("finDimId1", "txt-fin-dim-id1", "txt-fin-dim-id1-short", "txt-fin-dim-id1-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("finDimId2", "txt-fin-dim-id2", "txt-fin-dim-id2-short", "txt-fin-dim-id2-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("finDimId3", "txt-fin-dim-id3", "txt-fin-dim-id3-short", "txt-fin-dim-id3-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("finDimId4", "txt-fin-dim-id4", "txt-fin-dim-id4-short", "txt-fin-dim-id4-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("finDimId5", "txt-fin-dim-id5", "txt-fin-dim-id5-short", "txt-fin-dim-id5-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("suspenseAccount", "txt-suspense-account", "txt-suspense-account-short", "txt-suspense-account-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("suspenseType", "txt-suspense-type", "txt-suspense-type-short", "txt-suspense-type-description", "text", String.class, 1, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("transactionValue", "txt-transaction-value", "txt-transaction-value-short", "txt-transaction-value-description", "decimal", BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("unAllocatedValue", "txt-un-allocated-value", "txt-un-allocated-value-short", "txt-un-allocated-value-description", "decimal", BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("confirmed", "txt-confirmed", "txt-confirmed-short", "txt-confirmed-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("systemItemNumber", "txt-system-item-number", "txt-system-item-number-short", "txt-system-item-number-description", "number", int.class, 9, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("systemItemSequencenumber", "txt-system-item-sequencenumber", "txt-system-item-sequencenumber-short", "txt-system-item-sequencenumber-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("invoiceDate", "txt-invoice-date", "txt-invoice-date-short", "txt-invoice-date-description", "date", Date.class, 0, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("deletedTransactions", "txt-deleted-transactions", "txt-deleted-transactions-short", "txt-deleted-transactions-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("description2", "txt-description-2", "txt-description-2-short", "txt-description-2-description", "text", String.class, 30, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("iFTType", "txt-i-f-t-type", "txt-i-f-t-type-short", "txt-i-f-t-type-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("governmentCode", "txt-government-code", "txt-government-code-short", "txt-government-code-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("bBVCategory", "txt-b-b-v-category", "txt-b-b-v-category-short", "txt-b-b-v-category-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("isNew", "txt-is-new", "txt-is-new-short", "txt-is-new-description", "boolean", boolean.class, 0, 0, "true", "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("creditId", "txt-credit-id", "txt-credit-id-short", "txt-credit-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null) 
	};

	/**
	 * Returns the shared static array itself, so every caller sees the same element objects.
	 */
	public AttributeMeta[] getAttributes() {
		return attributes;
	}

	public Class getClassType() {
		return nl.quarara.fac.db.IncomingFinancialTransaction.class;
		}

	/**
	 * The name field and the description field are both the id attribute.
	 */
	public String getNameField() {
		return "id";
	}

	public String getDescriptionField() {
		return "id";
	}

	/**
	 * The entity's text keys follow the same txt- pattern as the attribute text keys.
	 */
	public String getTextKey() {
		return "txt-incoming-financial-transaction";
	}

	public String getTextKeyShort() {
		return "txt-incoming-financial-transaction-short";
	}

	public String getTextKeyDescription() {
		return "txt-incoming-financial-transaction-description";
	}
	
	public AttributeMeta getAttribute(String name)
	{
		int i;
		// Linear, case-sensitive search by attribute name; a null name or no match gives null.
		// Example: "companyId" returns the first entry, while "CompanyId", the pmd form, returns
		// null.
		if (attributes==null || name==null) return null;
		for(i=0;i<attributes.length;i++)
			{
			if (name.equals(attributes[i].getName())) return attributes[i];
			}
		return null;
	}
	
}
