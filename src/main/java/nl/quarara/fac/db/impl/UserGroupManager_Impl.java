package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.MenuOptionManagerFactory;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.db.UserGroupDataBean;
import nl.quarara.fac.db.UserGroupManager;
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
 * Manager implementation for UserGroup business objects.
 */
public class UserGroupManager_Impl extends BusinessObjectManager implements UserGroupManager {

 /**
  * Application name
  */
 private static final String APPLICATION = "fac";

 private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
 private static AttributeAccessor generalAccessor = new AttributeAccessor();
 private static boolean verbose = Log.debug();
 private static PersistenceMetaData pmd = PersistenceMetaDataUserGroup.getInstance();

 /** instances per database */
 private static Hashtable instances = new Hashtable();

 /**
  * the private DBData
  */
 private DBData dbd;

 /**
  * Creates a manager bound to the given DBData.
  */
 private UserGroupManager_Impl(DBData dbData) {
  this.dbd = dbData;
 }

 /**
  * Returns the default database instance of the manager. <p> Application is
  * taken from the Manager's implementation
  */
 public static UserGroupManager getInstance() {
  return getInstance(DBData.getDefaultDBData(APPLICATION));
 }

 /**
  * Returns the database instance for the manager.
  */
 public static UserGroupManager getInstance(DBData dbd) {
  // A null DBData is rejected here because Hashtable does not accept null keys.
  if (dbd == null)
   throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
  // One manager per DBData. Hashtable makes get and put individually synchronized, but the
  // check-then-put is not atomic, so two threads may each build an instance and the last put wins.
  UserGroupManager_Impl inst = (UserGroupManager_Impl) instances.get(dbd);
  if (inst == null) {
   inst = new UserGroupManager_Impl(dbd);
   instances.put(dbd, inst);
  }
  return inst;
 }

 /**
  * Returns the DBData<p>
  * 
  * @return DBData
  */
 public DBData getDBData() {
  return dbd;
 }

 /**
  * Create a UserGroup<p> 
  * @param bean UserGroupDataBean<p>
  * @return UserGroup<p>
  * @exception java.lang.Exception 
  */
 public UserGroup create(UserGroupDataBean bean) throws Exception {
  UserGroup_Impl impl = new UserGroup_Impl(dbd, bean);
  // assureStorage is called before the object is returned, so create yields a persisted UserGroup.
  // add does the same but discards the object.
  impl.assureStorage();
  return impl;
 }

 /**
  * Create a UserGroup, with only its primary key<p> 
  * @param _id String<p>
  * @return UserGroup<p>
  * @exception java.lang.Exception 
  */
 public UserGroup create(String _id) throws Exception {
  UserGroup_Impl obj = new UserGroup_Impl(dbd, _id);
  obj.assureStorage();
  return obj;
 }

 private String getPK(ResultSet rs) throws Exception {
  ConnectionProvider provider = getConnectionProvider();
  provider.getDBMapping();
  String inst = rs.getString(pmd.getFieldName("Id", provider));
  return inst;
 }

 /**
  * Find an existing object or create one. <p>
  * @param _id primary key
  * @return UserGroup the new or existing object
  */
 public UserGroup findOrCreate(String _id) throws Exception {
  // Looks in the cache first through findByPrimaryKey, and creates the object only when
  // FinderException reports the key as absent. Other exceptions propagate.
  UserGroup obj;
  try {
   obj = findByPrimaryKey(_id);
  } catch (FinderException e) {
   obj = create(_id);
  }
  return obj;
 }

 /**
  * Add a UserGroup<p> 
  * @param inst UserGroupDataBean<p>
  * @exception java.lang.Exception 
  */
 public void add(UserGroupDataBean inst) throws Exception {
  UserGroup_Impl impl = new UserGroup_Impl(dbd, inst);
  impl.assureStorage();
 }

 /**
  * Remove a UserGroup<p> 
  * @param _id String<p>
  * @exception java.lang.Exception 
  */
 public void removeByPrimaryKey(String _id) throws Exception {

  ConnectionProvider provider = getConnectionProvider();
  provider.getDBMapping();
  // The cached object is fetched before the delete so it can be evicted afterwards. Inside an
  // AtomicDBTransaction it also selects the connection used for the update; it may be null when
  // nothing is cached.
  UserGroup cachedObject = getCachedObjectByPrimaryKey(_id);

  DBConnection dbc;
  if (provider instanceof AtomicDBTransaction)
   dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
  else
   dbc = provider.getConnection();

  // This key names the prepared statement cached on the connection, so the SQL is built only on
  // first use per connection.
  String pskey = "nl.quarara.fac.db.UserGroup.removeByPrimaryKey";

  try {

   PreparedStatement prep = dbc.getPreparedStatement(pskey);
   if (prep == null) {
    prep = dbc.getPreparedStatement(pskey, new StringBuilder(" DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ").append(pmd.getFieldName("Id", provider)).append("=?").toString());
   }

   prep.setString(1, _id);

   // Zero affected rows means the key did not exist. The RemoveException is thrown before cache
   // eviction, so a cached object stays cached in that case.
   int x = prep.executeUpdate();
   if (x == 0)
    throw new RemoveException("Key not found");

   if (cachedObject != null)
    DBPersistenceManager.removeFromCache(cachedObject);

  } catch (SQLException e) {
   // JSQLException is not logged again here, while other SQLExceptions are logged. Both kinds are
   // rethrown unchanged.
   if (!(e instanceof JSQLException)) {
    Log.error(e.getMessage());
   }
   throw e;
  } finally {
   // The connection is returned on every path, including the RemoveException thrown above.
   provider.returnConnection(dbc);
  }
 }

 /**
  * FindByPrimary Key<p>
  * @param _id String.<p>
  * @exception FinderException when the Object cannot be found
  * @return UserGroup
  */
 public synchronized UserGroup findByPrimaryKey(String _id) throws Exception {
  UserGroup userGroup;

  userGroup = getCachedObjectByPrimaryKey(_id);
  if (userGroup != null)
   return userGroup;

  ResultSet rs = null;
  try {
   rs = getResultSet(_id);
   return (UserGroup) getBusinessObject(rs);
  } finally {
   if (rs != null)
    try {
     rs.close();
    } catch (Exception e) {
     Log.error(e.getMessage());
    }
  }
 }

 /**
  * Gets a ResultSet by primary key<p>
  * @param _id String.<p>
  * @exception FinderException
  * @return ResultSet containing a record belonging to a UserGroup 
  */
 public ResultSet getResultSet(String _id) throws Exception {
  ResultSet rs = null;
  String pskey = "nl.quarara.fac.db.UserGroup.findByPrimaryKey1";
  Object inst = null;
  ConnectionProvider provider = getConnectionProvider();
  provider.getDBMapping();
  DBConnection dbc = provider.getConnection();
  try {

   PreparedStatement prep = dbc.getPreparedStatement(pskey);
   if (prep == null) {
    prep = dbc.getPreparedStatement(pskey, new StringBuilder(" SELECT *  FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ").append(pmd.getFieldName("Id", provider)).append("=?").toString());
   }

   prep.setString(1, _id);

   prep.executeQuery();
   rs = prep.getResultSet();

   // An empty result means no row has this key; this surfaces as FinderException, which
   // findOrCreate relies on to fall back to create.
   if (rs.next() == false)
    throw new FinderException("Key not found");

  } catch (SQLException e) {
   if (!(e instanceof JSQLException)) {
    Log.error(e.getMessage());
   }
   throw e;
  } finally {
   provider.returnConnection(dbc);
  }
  // The ResultSet is returned already positioned on the matching row, after its connection has
  // been handed back to the provider. Callers read the current row without calling next(), as
  // findByPrimaryKey does through getBusinessObject, and must close it.
  return rs;
 }

 /**
  * Looks up a cached UserGroup<p>
  * @param _id String.<p>
  * @return UserGroup
  */
 public UserGroup getCachedObjectByPrimaryKey(String _id) throws Exception {
  Cache cache = DBPersistenceManager.getCache();
  if (cache == null) {
   return null;
  }
  // Cache key is the fixed prefix, then the database id, then the primary key, with no separator
  // between id and key. It has to match the key built in getBusinessObject, or lookups by primary
  // key will miss objects cached from result sets.
  Object o = cache.get(new String(new StringBuilder("-17789906_").append(dbd.getDBId()).append(_id).toString()));
  return (UserGroup) o;
 }

 /**
  * Gets a ConnectionProvider<p>
  * @return ConnectionProvider. 
  * @exception java.lang.Exception
  */
 @Override
 public ConnectionProvider getConnectionProvider() throws Exception {
  return DBPersistenceManager.getConnectionProvider(dbd);
 }

 /**
  * Gets PersistenceMetaData<p>
  * @return PersistenceMetaData. 
  */
 @Override
 public PersistenceMetaData getPersistenceMetaData() {
  return pmd;
 }

 /**
  * General Update<p>
  * @param setClause java.lang.String
  * @param whereClause java.lang.String
  * @exception java.lang.Exception
  * @return how many UserGroups are updated
  */
 public int generalUpdate(String setClause, String whereClause) throws Exception {
  ConnectionProvider provider = getConnectionProvider();
  provider.getDBMapping();
  DBConnection dbc = provider.getConnection();
  try {
   // The set and where clauses are translated together as one object query, so attribute names in
   // both parts are mapped to column names. A null setClause becomes the text "null" through
   // String.valueOf.
   String update = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(), pmd, provider)).toString();
   return dbc.executeUpdate(update);
  } catch (SQLException e) {
   Log.error(e.getMessage());
   throw e;
  } finally {
   provider.returnConnection(dbc);
  }
 }

 /**
  * General delete<p>
  * @param whereClause String
  * @exception java.lang.Exception
  * @return how many UserGroups are deleted.
  */
 public int generalDelete(String whereClause) throws Exception {
  ConnectionProvider provider = getConnectionProvider();
  provider.getDBMapping();
  DBConnection dbc = provider.getConnection();
  try {
   // The where clause is appended after translation without any check, so an empty clause produces
   // a statement ending in "WHERE ".
   String delete = new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ").append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
   return dbc.executeUpdate(delete);
  } catch (SQLException e) {
   Log.error(e.getMessage());
   throw e;
  } finally {
   provider.returnConnection(dbc);
  }
 }

 /**
  * get First Object<p>
  * @param query nl.quarara.jsql.Query
  * @exception java.lang.Exception
  * @return nl.quarara.fac.db.UserGroup the first object upon executing the query
  */
 public UserGroup getFirstObject(Query query) throws Exception {
  if (query == null) {
   query = QueryFactory.create();
  }
  // The query's own limit is saved and restored in finally, so a caller-supplied Query is left as
  // it was even if execution fails.
  int prevMax = query.getMaxObjects();
  query.setMaxObjects(1);
  try {
   // Execution mode 0 returns a single object. The other modes used in this class are -1 for a
   // Collection, -2 for a ListIterator, -3 for a Document, -4 for a DocumentFragment and -5 for a
   // list of fragments.
   return (UserGroup) ((QueryImplementation) query).execute(this, (short) 0);
  } catch (Exception e) {
   throw e;
  } finally {
   query.setMaxObjects(prevMax);
  }
 }

 /**
  * get Objects<p>
  * @param query nl.quarara.jsql.Query
  * @return java.util.Collection containing nl.quarara.fac.db.UserGroup-s
  */
 public Collection getCollection(Query query) throws Exception {
  if (query == null) {
   // Without a query, all rows are fetched, with 1000 passed as the size argument. The same
   // default is used by the other query-based getters.
   query = QueryFactory.create(this, null, null, 1000);
  }

  QueryImplementation queryImpl = (QueryImplementation) query;
  return (Collection) queryImpl.execute(this, (short) -1);
 }

 /**
  * get ListIterator<p>
  * @param query nl.quarara.jsql.Query
  * @return ListIterator containing nl.quarara.fac.db.UserGroup-s
  */
 public ListIterator getListIterator(Query query) throws Exception {
  if (query == null) {
   query = QueryFactory.create(this, null, null, 1000);
  }

  QueryImplementation queryImpl = (QueryImplementation) query;
  return (ListIterator) queryImpl.execute(this, (short) -2);
 }

 /**
  * get XML Document<p>
  * @param query Query
  * @return Document DOM document containing XML.
  */
 public Document getDocument(Query query) throws Exception {
  if (query == null) {
   query = QueryFactory.create(this, null, null, 1000);
  }
  QueryImplementation queryImpl = (QueryImplementation) query;
  return (Document) queryImpl.execute(this, (short) -3);
 }

 /**
  * get XML DocumentFragment<p>
  * @param query Query
  * @return DocumentFragment DOM DocumentFragment containing XML.
  */
 public DocumentFragment getDocumentFragment(Query query) throws Exception {
  if (query == null) {
   query = QueryFactory.create(this, null, null, 1000);
  }
  QueryImplementation queryImpl = (QueryImplementation) query;
  return (DocumentFragment) queryImpl.execute(this, (short) -4);
 }

 /**
  * get XML DocumentFragmentArrayList<p>
  * @param query Query
  * @return ArrayList containing DOM DocumentFragments containing XML.
  */
 public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
  if (query == null) {
   query = QueryFactory.create(this, null, null, 1000);
  }
  QueryImplementation queryImpl = (QueryImplementation) query;
  return (ArrayList) queryImpl.execute(this, (short) -5);
 }

 /**
  * get Objects<p>
  * @param rs java.sql.ResultSet
  * @return ArrayList containing nl.quarara.fac.db.UserGroup-s
  */
 @Override
 protected Collection getCollection(ResultSet rs) throws Exception {
  ArrayList result = new ArrayListImpl();
  while (rs.next()) {
   result.add(getBusinessObject(rs));
  }
  return result;
 }

 /**
  * getDocument<p>
  * @param resultSet ResultSet
  * @return Document
  */
 @Override
 protected Document getDocument(ResultSet resultSet) throws Exception {
  Document document = domImplementation.createDocument("", "data", null);
  Element root = document.getDocumentElement();
  collectResultElements(resultSet, root, this.getConnectionProvider());
  return document;
 }

 /**
  * getDocumentFragment<p>
  * @param resultSet ResultSet
  * @return DocumentFragment
  */
 @Override
 protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
  Document document = domImplementation.createDocument("", "data", null);
  DocumentFragment documentFragment = document.createDocumentFragment();
  collectResultElements(resultSet, documentFragment, this.getConnectionProvider());
  return documentFragment;
 }

 /**
  * getDocumentFragmentArrayList<p>
  * @param resultSet ResultSet
  * @return ArrayList
  */
 @Override
 protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
  ConnectionProvider provider = getConnectionProvider();
  Document document = domImplementation.createDocument("", "data", null);
  ArrayList arrayList = new ArrayListImpl();
  while (resultSet.next()) {
   DocumentFragment documentFragment = document.createDocumentFragment();
   // Each row gets its own fragment, but all fragments are created by one shared owner document.
   Node rec = documentFragment.appendChild(document.createElement("usergroup"));
   addBOFieldsToElement(resultSet, rec, provider);
   arrayList.add(documentFragment);
  }
  return arrayList;
 }

 /**
  * get ListIterator<p>
  * @param rs java.sql.ResultSet
  * @return ListIterator containing nl.quarara.fac.db.UserGroup-s
  */
 @Override
 protected ListIterator getListIterator(ResultSet rs) throws Exception {
  ListIterator result = new ListIteratorImpl();
  while (rs.next()) {
   result.add(getBusinessObject(rs));
  }
  ((ListIteratorImpl) result).pointer = 0;
  return result;
 }

 /**
  * Creates or locates a Business Object<p>
  * Checks the cache first.<p>
  * @see #createBusinessObject(ResultSet)
  * @param rs contains the object.
  */
 @Override
 protected Object getBusinessObject(ResultSet rs) throws Exception {

  Cache cache = DBPersistenceManager.getCache();
  if (cache != null) {
   ConnectionProvider provider = getConnectionProvider();
   // Builds the same cache key as getCachedObjectByPrimaryKey, here from the Id column of the
   // current row. A hit returns the cached instance, so callers share one object per row instead
   // of getting a fresh copy.
   Object o = cache.get(new String(new StringBuilder("-17789906_").append(dbd.getDBId()).append(rs.getObject(pmd.getFieldName("Id", provider))).toString()));
   if (o != null) {
    return o;
   }
  }

  // On a cache miss the new object is put into the cache, so later finds for the same key return
  // this same instance.
  return DBPersistenceManager.cache(createBusinessObject(rs));

 }

 /**
  * Creates a Business Object<p>
  * @param rs contains the object.
  */
 private Object createBusinessObject(ResultSet rs) throws Exception {

  return new UserGroup_Impl(dbd, rs);

 }

 private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
  Document doc = root.getOwnerDocument();
  while (rs.next()) {
   Node rec = root.appendChild(doc.createElement("usergroup"));
   addBOFieldsToElement(rs, rec, provider);
  }
 }

 public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
  provider.getDBMapping();
  Document doc = rec.getOwnerDocument();
  Object o = null;
  String s = null;
  // Null or blank-only values are skipped, so no empty element is written. Values are trimmed and
  // wrapped in CDATA.
  if ((s = rs.getString(pmd.getFieldName("Id", provider))) != null) {
   if ((s = s.trim()).length() > 0)
    rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
  }
  if ((s = rs.getString(pmd.getFieldName("Description", provider))) != null) {
   if ((s = s.trim()).length() > 0)
    rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
  }
 }

 public ExecutableQuery getExecutableQuery() {
  return QueryFactory.create(this);
 }

 /**
  * Primary key attribute names. Only "id" is used.
  */
 static final String[] keys = {"id"};
 public String[] getKeyNames() {
  return keys;
 }

 /**
  * Id is text of length 10 and description is text of length 50. menuOptions is a collection
  * relation handled by the MenuOption manager.
  */
 static final AttributeMeta[] attributes = { new FieldMetaImpl("id", "txt-id", "txt-id-short", "txt-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null), new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null), new CollectionRelationMetaImpl("menuOptions", "txt-menu-options", "txt-menu-options-short", "txt-menu-options-description", MenuOptionManagerFactory.getInstance(), true)};
 public AttributeMeta[] getAttributes()  {
  return attributes;
 }

 public Class getClassType() {
  return UserGroup.class;
 }

 public String getNameField() {
  return "id";
 }

 /**
  * The description field is also "id", the same as the name field.
  */
 public String getDescriptionField() {
  return "id";
 }

 public String getTextKey() {
  return "txt-user-group";
 }

 public String getTextKeyShort() {
  return "txt-user-group-short";
 }

 public String getTextKeyDescription() {
  return "txt-user-group-description";
 }

 public AttributeMeta getAttribute(String name) {
  // Returns null for an unknown or null name instead of throwing.
  if (attributes == null || name == null) return null;
  for (int i = 0; i < attributes.length; i++)
   if (name.equals(attributes[i].getName()))
    return attributes[i];
  return null;
 }
}
