/*
 * Represents one user row: its nine columns are held as fields, and changes are written back to a
 * database table through a connection provider, guarded by optimistic locking. Each setter turns
 * null strings into empty ones and ignores values that do not change. It then calls preSet, which
 * snapshots the last known database state into a DBImage, and autoUpdate, which saves at once
 * unless the object is under construction, deferred to a transaction, or held back by a bulk set.
 * save chooses between insert and update; the update's WHERE clause matches every column against
 * the snapshot, so a row changed by someone else matches nothing and raises an UpdateException.
 * When the provider is an AtomicDBTransaction, the object registers as a listener, and a
 * TransactionImage keeps the state from the start of the transaction so that commit and rollback
 * can refresh or restore it.
 */
package nl.quarara.fac.db.impl;

import java.sql.ResultSet;
import java.util.HashMap;

import nl.quarara.fac.db.UserDataBean;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class User_Impl implements nl.quarara.fac.db.User, BusinessObject_Impl, DBTransactionListener { 
 private final static String APPLICATION = "fac";
 /**
  * Maps the logical attribute names to a table name and column names for each provider; every SQL
  * statement and every ResultSet read resolves its names through it.
  */
 private final static nl.quarara.jsql.sql.PersistenceMetaData pmd;
 static {
	 pmd=nl.quarara.fac.db.impl.PersistenceMetaDataUser.getInstance(); 		
 }
 private static final AttributeAccessor generalAccessor=new AttributeAccessor();
 protected final static boolean verbose=Log.debug();
 protected final static org.w3c.dom.DOMImplementation domImplementation = DBConfig.getDOMImplementation();
 protected final static boolean autoUpdate = true;
 /**
  * When false, addCachedRelationObject hands the object back without storing it, so getUserGroup
  * runs the finder on every call.
  */
 protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
 /**
  * When true and the provider is an AtomicDBTransaction, autoUpdate registers the object with the
  * transaction instead of writing it straight away.
  */
 protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
 /**
  * True once the object is registered with the transaction for a deferred save; save, commit,
  * rollback and a stored delete clear it again.
  */
 protected boolean updateDefered;
 /**
  * Set by set(bean) so that the individual setters mark the object dirty without each one issuing
  * its own save.
  */
 protected boolean holdUpdate;
 /**
  * For a stored object, save runs an UPDATE only while this is true.
  */
 protected boolean dirty;
 /**
  * True once the row is known to exist; it decides between insert and update and whether
  * assureStorage has work to do.
  */
 protected boolean stored;
 protected boolean deleted;
 /**
  * While true, preSet and autoUpdate return at once, so constructors can call setters without
  * touching the database.
  */
 protected boolean underConstruction;
 /**
  * Prevents the object from registering itself twice as a listener on the same transaction.
  */
 protected boolean participatingInTransaction;
 /**
  * Zero means the hash has not been computed yet.
  */
 protected int hashCode;
 protected transient HashMap relationalCache;
 /**
  * Created only when the provider is an AtomicDBTransaction; it holds the column values and the
  * stored and deleted flags as they were when the transaction first saw this object.
  */
 private TransactionImage transactionImage;
 /**
  * The values the row is believed to hold in the database; update uses them as the WHERE
  * condition, and preSet creates the image lazily.
  */
 private DBImage currentDBImage;
 //							Protected fields.
 protected nl.quarara.jsql.DBData dbd;
 protected java.lang.String id;
 protected java.lang.String description;
 protected java.lang.String userGroupId;
 protected boolean admin;
 protected boolean oneEnvironment;
 protected java.lang.String facLib;
 protected boolean selectCompany;
 protected java.lang.String companyId;
 protected boolean checkCurrentTransactionBatchHasTransactions;
 /**
  * Holds the last object passed to setUserGroup.
  */
 protected transient nl.quarara.fac.db.UserGroup transientUserGroup;//Related to UserGroup

 protected User_Impl() throws java.lang.Exception { 
  // Binds the object to the default DBData of the application "fac".
  this(DBData.getDefaultDBData(APPLICATION));
 } 
 protected User_Impl(DBData _dbd) throws java.lang.Exception { 
  dbd=_dbd;

  // Only resets the fields to their defaults; nothing is stored until a save is triggered.
  initializeTheImplementationClass();
 } 
 protected User_Impl(DBData _dbd, String _id) throws java.lang.Exception {
  dbd=_dbd;
  initializeTheImplementationClass();
  try{	
   // Under construction, setId skips preSet and autoUpdate, and its internal getId call also
   // returns without saving, so the id exists only in memory.
   underConstruction=true;
   setId(_id);
  } finally { underConstruction=false; }
 } 
 protected User_Impl(DBData _dbd, UserDataBean bean) throws Exception {
	 dbd=_dbd;
    // Compares exact class names, so a subclass of UserDataBean is rejected as well.
    if(!bean.getClass().getName().equals("nl.quarara.fac.db.UserDataBean")) {
      throw new java.lang.IllegalArgumentException("JSQL: Tried to instantiate User with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.UserDataBean instead !");
    }
   initializeTheImplementationClass();
   // Every bean value passes through its setter, so null strings from the bean become empty
   // strings here.
   try {
    underConstruction=true;
    setId(bean.getId());
    setDescription(bean.getDescription());
    setUserGroupId(bean.getUserGroupId());
    setAdmin(bean.getAdmin());
    setOneEnvironment(bean.getOneEnvironment());
    setFacLib(bean.getFacLib());
    setSelectCompany(bean.getSelectCompany());
    setCompanyId(bean.getCompanyId());
    setCheckCurrentTransactionBatchHasTransactions(bean.getCheckCurrentTransactionBatchHasTransactions());
   } finally {
    underConstruction=false;
   }
 } 
 // Create BusinessObject with data from a ResultSet!
 public User_Impl(DBData _dbd, ResultSet rs) throws Exception  {
	 dbd=_dbd;
   // loadData resets the fields first and then overwrites them, so stored is set only after every
   // column has been read.
   loadData(rs);
   stored = true;
 } 
 public void loadData(ResultSet rs) throws Exception {
  initializeTheImplementationClass();
  ConnectionProvider provider=getConnectionProvider();
  // getString yields null for an SQL NULL and loadData does not normalise it, so string fields can
  // be null after a load, unlike after a setter; getBoolean yields false for NULL.
  id = rs.getString(pmd.getFieldName("Id",provider));
  description = rs.getString(pmd.getFieldName("Description",provider));
  userGroupId = rs.getString(pmd.getFieldName("UserGroupId",provider));
  admin = rs.getBoolean(pmd.getFieldName("Admin",provider));
  oneEnvironment = rs.getBoolean(pmd.getFieldName("OneEnvironment",provider));
  facLib = rs.getString(pmd.getFieldName("FacLib",provider));
  selectCompany = rs.getBoolean(pmd.getFieldName("selectCompany",provider));
  companyId = rs.getString(pmd.getFieldName("CompanyId",provider));
  checkCurrentTransactionBatchHasTransactions = rs.getBoolean(pmd.getFieldName("CheckCurrentTransactionBatchHasTransactions",provider));
  // Without a transaction image, dropping the image forces preSet to snapshot the freshly loaded
  // values before the next change; with one, commit and rollback need the image, so it is refreshed.
  if(transactionImage!=null) updateDBImage(); else currentDBImage=null;
 }
 /**
  * The provider depends on dbd and may be an AtomicDBTransaction while a transaction is current;
  * every transactional branch in this class tests for that.
  */
 protected ConnectionProvider getConnectionProvider() throws Exception {
	 return DBPersistenceManager.getConnectionProvider(dbd);
 }
 public Object getPrimaryKey() throws Exception {
	// The primary key is the id string; refreshData relies on this when it casts it to String.
	return getId();
 } 
 public java.lang.String getId() throws java.lang.Exception  { 
   // Unlike the other getters, this call can write: on an object that is neither stored nor
   // deferred, assureStorage inserts the row before the id is returned.
   assureStorage();
  return id;
 } 
 public java.lang.String getDescription() throws java.lang.Exception  { 
  return description;
 } 
 public java.lang.String getUserGroupId() throws java.lang.Exception  { 
  return userGroupId;
 } 
 public boolean getAdmin() throws java.lang.Exception  { 
  return admin;
 } 
 public boolean getOneEnvironment() throws java.lang.Exception  { 
  return oneEnvironment;
 } 
 public java.lang.String getFacLib() throws java.lang.Exception  { 
  return facLib;
 } 
 public boolean getSelectCompany() throws java.lang.Exception  { 
  return selectCompany;
 } 
 public java.lang.String getCompanyId() throws java.lang.Exception  { 
  return companyId;
 } 
 public boolean getCheckCurrentTransactionBatchHasTransactions() throws java.lang.Exception  { 
  return checkCurrentTransactionBatchHasTransactions;
 } 
 public nl.quarara.fac.db.UserGroup getUserGroup() throws java.lang.Exception  { 
  // A cached entry wins even when it is null; getCachedRelationObject also returns null for a
  // group that has since been deleted.
  if(isCachedRelation("UserGroup")==true)
   return (nl.quarara.fac.db.UserGroup)getCachedRelationObject("UserGroup");
  // Only a null id is cached as no group; the empty string that setters store is not null, so it
  // goes to the finder and, if not found, returns null without caching.
  if(getUserGroupId()==null) 
   return (nl.quarara.fac.db.UserGroup)addCachedRelationObject("UserGroup",null);
  
  try {
   // The found group is cached under "UserGroup", so later calls skip the finder until refreshData
   // or rollback clears the cache.
   return (UserGroup)addCachedRelationObject("UserGroup",((UserGroupManager_Impl)UserGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(getUserGroupId()));
  } catch (nl.quarara.jsql.exception.FinderException fe) {
   return null;
  }
 } 
 //****************************SET METHODS********************************/ 
 public void setId(java.lang.String _id) throws java.lang.Exception  { 

  // Example: on a new object whose id is "", setId(null) becomes setId("") and returns at the
  // equality check without marking the object dirty.
  if (_id==null) _id="";
  // On an unstored, non-deferred object, getId first inserts the row with the old id, so the new
  // id is then written as an UPDATE against that row.
  if (_id.equals(getId())==true) return;
  // preSet must run before the assignment so that the snapshot still holds the old database value
  // used by update's WHERE clause.
  preSet();
  id=_id;
  autoUpdate(); 
 } 
 public void setDescription(java.lang.String _description) throws java.lang.Exception  { 

  if (_description==null) _description="";
  if (_description.equals(getDescription())==true) return;
  preSet();
  description=_description;
  autoUpdate(); 
 } 
 public void setUserGroupId(java.lang.String _userGroupId) throws java.lang.Exception  { 

  if (_userGroupId==null) _userGroupId="";
  if (_userGroupId.equals(getUserGroupId())==true) return;
  preSet();
  userGroupId=_userGroupId;
  autoUpdate(); 
 } 
 public void setAdmin(boolean _admin) throws java.lang.Exception  { 

  // Boolean setters have no null case; an unchanged value skips preSet, so no transaction check is
  // made and nothing is marked dirty.
  if (_admin==getAdmin()) return;
  preSet();
  admin=_admin;
  autoUpdate(); 
 } 
 public void setOneEnvironment(boolean _oneEnvironment) throws java.lang.Exception  { 

  if (_oneEnvironment==getOneEnvironment()) return;
  preSet();
  oneEnvironment=_oneEnvironment;
  autoUpdate(); 
 } 
 public void setFacLib(java.lang.String _facLib) throws java.lang.Exception  { 

  if (_facLib==null) _facLib="";
  if (_facLib.equals(getFacLib())==true) return;
  preSet();
  facLib=_facLib;
  autoUpdate(); 
 } 
 public void setSelectCompany(boolean _selectCompany) throws java.lang.Exception  { 

  if (_selectCompany==getSelectCompany()) return;
  preSet();
  selectCompany=_selectCompany;
  autoUpdate(); 
 } 
 public void setCompanyId(java.lang.String _companyId) throws java.lang.Exception  { 

  if (_companyId==null) _companyId="";
  if (_companyId.equals(getCompanyId())==true) return;
  preSet();
  companyId=_companyId;
  autoUpdate(); 
 } 
 public void setCheckCurrentTransactionBatchHasTransactions(boolean _checkCurrentTransactionBatchHasTransactions) throws java.lang.Exception  { 

  if (_checkCurrentTransactionBatchHasTransactions==getCheckCurrentTransactionBatchHasTransactions()) return;
  preSet();
  checkCurrentTransactionBatchHasTransactions=_checkCurrentTransactionBatchHasTransactions;
  autoUpdate(); 
 } 
  public void setUserGroup(nl.quarara.fac.db.UserGroup object) throws java.lang.Exception {
    // preSet runs before the id attribute is written, so the snapshot keeps the previous group id.
    transientUserGroup=object;preSet();
   if(object==null)
    generalAccessor.setAttribute(this,"userGroupId",null);
   else {
    ((BusinessObject)object).assureStorage();
    generalAccessor.setAttribute(this,"userGroupId",generalAccessor.getObjectAttribute(object,"id"));
   }
   autoUpdate();
   // The relation is cached only after autoUpdate returns, so a failed save leaves the earlier
   // cached value in place.
   addCachedRelationObject("UserGroup",object); 
  } 
 private void initializeTheImplementationClass() throws java.lang.Exception {
	  // Strings start empty rather than null, matching what the setters store for null input.
	  id="";
	  description="";
	  userGroupId="";
	  admin=false;
	  oneEnvironment=false;
	  facLib="";
	  selectCompany=false;
	  companyId="";
	  checkCurrentTransactionBatchHasTransactions=false;
 }
 protected void updateDBImage() throws Exception {
	 // The image is created on first use; it is then overwritten field by field.
	 if(currentDBImage==null) {currentDBImage=new DBImage();}
	 currentDBImage.id=this.id; 
	 currentDBImage.description=this.description; 
	 currentDBImage.userGroupId=this.userGroupId; 
	 currentDBImage.admin=this.admin; 
	 currentDBImage.oneEnvironment=this.oneEnvironment; 
	 currentDBImage.facLib=this.facLib; 
	 currentDBImage.selectCompany=this.selectCompany; 
	 currentDBImage.companyId=this.companyId; 
	 currentDBImage.checkCurrentTransactionBatchHasTransactions=this.checkCurrentTransactionBatchHasTransactions; 
	 // Has an effect only under an AtomicDBTransaction, and only the first time unless forced, so
	 // the transaction image keeps the state from when the transaction started.
	 updateTransactionImage();
 }
 private void autoUpdate() throws Exception {
	// Construction-time setters only change memory; the first save comes later, from assureStorage
	// or an explicit save.
	if(this.underConstruction==true) return;
	if(deleted)throw new InvalidStateException("User is deleted!"); 
	dirty=true;
	// Deferral is checked before holdUpdate, so even during set(bean) the object is registered
	// with the transaction when deferral applies.
	if(deferUpdate()) return; 
	if(holdUpdate) return; 
	save();
 }
  public void assureStorage() throws Exception {
	// Skipped for stored objects and for objects already queued as deferred; the queued save will
	// write them.
	if(stored==false && updateDefered==false) {
		boolean pre = holdUpdate;
		// holdUpdate is cleared for this one call so that the insert happens even inside
		// set(bean), then its earlier value is put back.
		holdUpdate = false;
		autoUpdate();
		holdUpdate =pre;
		return;
	}
  } 
  public void delete() throws Exception {
	// Deleting twice does nothing.
	if(deleted) return;
	if(this.stored) {
		ConnectionProvider provider=getConnectionProvider();
		// Registers as a listener before the row is removed so that a rollback of the transaction
		// can reset the deleted flag.
		if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
			((AtomicDBTransaction) provider).addListener(this);
			participatingInTransaction = true;
			updateDefered=false;
		}
		((UserManager_Impl)UserManager_Impl.getInstance(dbd)).removeByPrimaryKey(this.getId());
	}
	// Set only after the removal succeeds; an unstored object is simply flagged, since it has no
	// row.
	deleted=true;
 } 
  public void refreshData() throws Exception {
	// Pending changes are written first (an insert when the object is unstored); on a deleted
	// object save throws before anything is re-read.
	save();
	this.relationalCache=null;
	java.sql.ResultSet rs = null;
	try {
		// Reads the row back by primary key; a FinderException means the row is gone and is
		// reported as a DeletedException.
		rs=((UserManager_Impl)UserManager_Impl.getInstance(dbd)).getResultSet((String)getPrimaryKey());
		loadData(rs);
	} catch(nl.quarara.jsql.exception.FinderException e) {
		throw new DeletedException("Deleted by other user");
	}finally {
		// The ResultSet is closed on every path; a failure while closing is logged and not
		// rethrown.
		if(rs!=null){try{rs.close();}catch(Exception e) {Log.error(e.getMessage());}}
	}
  } 
 public int hashCode() {
	 // Computed once from the DB id and the id field, which is read directly so no insert is
	 // triggered. Example: DB id 3 and id "u1" hash the string "385275089_3u1". Because the value
	 // is cached, a later id change does not alter it, and a result of exactly 0 is recomputed on
	 // every call.
	 if( hashCode==0 ) {
		 try {
			 hashCode=(new String((385275089+"_"+this.getDBData().getDBId())+id)).hashCode();
		}catch (Exception e) { throw new RuntimeException(e.getMessage()); }
	 }
	 return hashCode;
 } 
  public nl.quarara.fac.db.UserDataBean getDataBean() throws Exception { 
	  // Both public variants build a fresh bean.
	  return getDataBean(null);
 } 
 public nl.quarara.fac.db.UserDataBean getUserDataBean() throws Exception { 
	  return getDataBean(null);
 }
 private nl.quarara.fac.db.UserDataBean getDataBean(nl.quarara.fac.db.UserDataBean bean) throws Exception { 
  if(bean==null) bean=new nl.quarara.fac.db.UserDataBean(); 
  // Goes through getId, so copying an unstored, non-deferred object inserts it first.
  bean.setId(this.getId()); 
  bean.setDescription(this.getDescription()); 
  bean.setUserGroupId(this.getUserGroupId()); 
  bean.setAdmin(this.getAdmin()); 
  bean.setOneEnvironment(this.getOneEnvironment()); 
  bean.setFacLib(this.getFacLib()); 
  bean.setSelectCompany(this.getSelectCompany()); 
  bean.setCompanyId(this.getCompanyId()); 
  bean.setCheckCurrentTransactionBatchHasTransactions(this.getCheckCurrentTransactionBatchHasTransactions()); 
  return bean;
 }
 //							overrides
 public boolean equals(Object object) {
	 try {
		 // Ids are compared through getId, which can insert an unstored object; after that the
		 // exact class and the DB id must also match.
		 if(object==null || !(object instanceof nl.quarara.fac.db.impl.User_Impl)) {
			  return false;
		 }
		nl.quarara.fac.db.impl.User_Impl bo = (nl.quarara.fac.db.impl.User_Impl)object;
		if (bo.getId() == null) {
		    if (this.getId()!= null) {
		        return false;
		    }
		} else if(!bo.getId().equals(this.getId())){
		    return false;
		}

		if( bo.getClass()!=this.getClass()) return false;
		if( bo.getDBId()==this.getDBId()) {
			return true; 
		}
		return false;
	 } catch(Exception e) {throw new RuntimeException(e.getMessage());}
 }
 public void update(nl.quarara.fac.db.UserDataBean bean) throws java.lang.Exception { 
	 set(bean);
 } 
 public void set(nl.quarara.fac.db.UserDataBean bean) throws java.lang.Exception {
  // One snapshot and transaction check is taken for the whole bean before any field changes.
  preSet();
  boolean pre=holdUpdate;
  try {
   // Holding updates makes the nine setters only mark the object dirty; setId can still insert an
   // unstored object through getId and assureStorage, which ignores the hold.
   holdUpdate =true;
   setId(bean.getId());
   setDescription(bean.getDescription());
   setUserGroupId(bean.getUserGroupId());
   setAdmin(bean.getAdmin());
   setOneEnvironment(bean.getOneEnvironment());
   setFacLib(bean.getFacLib());
   setSelectCompany(bean.getSelectCompany());
   setCompanyId(bean.getCompanyId());
   setCheckCurrentTransactionBatchHasTransactions(bean.getCheckCurrentTransactionBatchHasTransactions());
  }catch (java.lang.Exception e) {
	   throw e;
  } finally {
   // The earlier hold is restored, so a set nested inside another held operation does not release
   // its caller's hold.
   holdUpdate=pre;	
  }
  // A single save for all fields; if an outer caller still holds updates, this returns without
  // writing.
  autoUpdate(); 
 }	
 public void save() throws java.lang.Exception {
	// Thrown before any SQL, so a deleted object cannot be written back.
	if(deleted)throw new InvalidStateException(-1,"User is deleted!");
	if(stored==false) {
		insert();
	} else {
		if(dirty==true) {
			update();
		}
	}
    // Reached only on success; a failed insert or update leaves the deferred flag as it was.
    updateDefered=false; 
 }
 private void update() throws java.lang.Exception {
	ConnectionProvider provider=getConnectionProvider();
	DBMapping mapping=provider.getDBMapping();
	DBConnection dbc = null;
	if(provider instanceof AtomicDBTransaction) {
		// Inside a transaction the connection comes from the transaction, so the update joins its
		// unit of work.
		dbc=((AtomicDBTransaction)provider).getConnectionForUpdate(this);
	} else {
		dbc=provider.getConnection();
	}
	// The snapshot taken before the change; its values form the optimistic-lock condition.
	DBImage image=currentDBImage;
	StringBuffer key = new StringBuffer("nl.quarara.fac.db.User.save");
	try {
	 java.sql.PreparedStatement prep = dbc.getPreparedStatement(key.toString());
	 // The statement is built once per connection and then found again under the key.
	 if (prep == null) {
	  StringBuilder query=new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ");
	  query.append(pmd.getFieldName("Id",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("Description",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("UserGroupId",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("Admin",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("OneEnvironment",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("FacLib",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("selectCompany",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("CompanyId",provider));
	  query.append(" = ? ");
	  query.append(", ").append(pmd.getFieldName("CheckCurrentTransactionBatchHasTransactions",provider));
	  query.append(" = ? ");
	  query.append(" WHERE ").append(pmd.getFieldName("Id",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("Description",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("UserGroupId",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("Admin",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("OneEnvironment",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("FacLib",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("selectCompany",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("CompanyId",provider)).append(" = ? ");
	  query.append(" AND ").append(" ").append(pmd.getFieldName("CheckCurrentTransactionBatchHasTransactions",provider)).append(" = ? ");
	  prep=dbc.getPreparedStatement(key.toString(),query.toString());
	 }
	 // Eighteen parameters: the nine new values in column order for SET, then the nine snapshot
	 // values in the same order for WHERE.
	 int parmIndex=1;
	 prep.setObject(parmIndex++,this.id,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,this.description,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,this.userGroupId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(this.admin),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,new Boolean(this.oneEnvironment),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,this.facLib,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(this.selectCompany),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,this.companyId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(this.checkCurrentTransactionBatchHasTransactions),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,image.id,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,image.description,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,image.userGroupId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(image.admin),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,new Boolean(image.oneEnvironment),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,image.facLib,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(image.selectCompany),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(parmIndex++,image.companyId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(parmIndex++,new Boolean(image.checkCurrentTransactionBatchHasTransactions),mapping.getJDBCTypeFor("boolean"));
	 int n = prep.executeUpdate();
	 // Zero rows means the row no longer holds the snapshot values; rollback(true) restores the
	 // fields and image from the transaction image, if there is one, before the exception is
	 // thrown.
	 if (n==0) {
		rollback(true);
		throw new nl.quarara.jsql.exception.UpdateException("User modified by other user!",this);
	 }
	 // After a successful write, the new values become the snapshot for the next optimistic check.
	 updateDBImage();
	 dirty=false;
	 stored=true;
	 // make the current AtomicDBTransaction aware of updates!
	 if (!(provider instanceof AtomicDBTransaction && !participatingInTransaction)){
	 	return ;
	 } 
 	((AtomicDBTransaction) provider).addListener(this);
	participatingInTransaction= true; 
 } catch(Exception e) {
	 // Exceptions of the persistence layer are rethrown without being logged here; other
	 // exceptions are logged first.
	 if(!(e instanceof nl.quarara.jsql.exception.JSQLException)) {
		nl.quarara.jeelog.Log.error(e.getMessage());
	 }
	 throw e;
 }finally { 
  // The connection is handed back to the provider whether the update succeeded or failed.
  provider.returnConnection(dbc);
 }
} 

private void insert() throws java.lang.Exception {
	ConnectionProvider provider=getConnectionProvider();
	DBMapping mapping=provider.getDBMapping();
	DBConnection dbc = null;
	if(provider instanceof AtomicDBTransaction) {
		dbc=((AtomicDBTransaction)provider).getConnectionForUpdate(this);
	} else {
		dbc=provider.getConnection();
	}
	try {
	 // Like update, the statement is built once per connection and reused under its key.
	 java.sql.PreparedStatement prep=dbc.getPreparedStatement("nl.quarara.fac.db.User.insert");
	 if (prep == null) {
	  StringBuilder insert=new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ");
	  insert.append(pmd.getFieldName("Id",provider));
	  insert.append(", ").append(pmd.getFieldName("Description",provider));
	  insert.append(", ").append(pmd.getFieldName("UserGroupId",provider));
	  insert.append(", ").append(pmd.getFieldName("Admin",provider));
	  insert.append(", ").append(pmd.getFieldName("OneEnvironment",provider));
	  insert.append(", ").append(pmd.getFieldName("FacLib",provider));
	  insert.append(", ").append(pmd.getFieldName("selectCompany",provider));
	  insert.append(", ").append(pmd.getFieldName("CompanyId",provider));
	  insert.append(", ").append(pmd.getFieldName("CheckCurrentTransactionBatchHasTransactions",provider));
	  insert.append(") VALUES (?,?,?,?,?,?,?,?,?)");
	  prep = dbc.getPreparedStatement("nl.quarara.fac.db.User.insert",insert.toString());
	 }
	 // The nine parameters follow the column order of the INSERT list.
	 prep.setObject(1,this.id,mapping.getJDBCTypeFor("String"));
	 prep.setObject(2,this.description,mapping.getJDBCTypeFor("String"));
	 prep.setObject(3,this.userGroupId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(4,new Boolean(this.admin),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(5,new Boolean(this.oneEnvironment),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(6,this.facLib,mapping.getJDBCTypeFor("String"));
	 prep.setObject(7,new Boolean(this.selectCompany),mapping.getJDBCTypeFor("boolean"));
	 prep.setObject(8,this.companyId,mapping.getJDBCTypeFor("String"));
	 prep.setObject(9,new Boolean(this.checkCurrentTransactionBatchHasTransactions),mapping.getJDBCTypeFor("boolean"));
	 prep.executeUpdate();
	 // Marked stored only after the image is taken, so a rolled-back insert leaves it unstored;
	 // every failure path resets it to false.
	 updateDBImage();
	 stored=true;
	 dirty=false;
	 // Registers the new object with DBPersistenceManager's cache; rollback removes it again if
	 // the insert is undone.
	 DBPersistenceManager.cache(this);
	 // make the current AtomicDBTransaction aware of updates!
	 if(!(provider instanceof AtomicDBTransaction && !participatingInTransaction)){return;}
 	 ((AtomicDBTransaction)provider).addListener(this);
	 participatingInTransaction=true; 
	} catch(nl.quarara.jsql.exception.CreateException e){
		stored=false;
		throw e;
	} catch(Exception e) {
		stored=false;
		nl.quarara.jeelog.Log.error(e.getMessage());
		throw e;
	}finally { 
	 provider.returnConnection(dbc);
	}
} 
public void preSet() throws Exception {
	// Skipped during construction, so the constructors never need an active transaction.
	if(underConstruction==true) return;
	validateProvider();
	// An unstored object gets no snapshot here; insert creates its first image after the row is
	// written.
	if(currentDBImage==null && stored==true) {
		updateDBImage();
	}
	this.dirty=true;
}
private void validateProvider() throws Exception {
	ConnectionProvider provider=getConnectionProvider();
	if(provider instanceof AtomicDBTransaction) {
		// Changes made while the current transaction is inactive are refused before any field
		// changes.
		if(((AtomicDBTransaction)provider).isActive()==false)
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
	}
}
protected void updateTransactionImage() throws Exception {
 updateTransactionImage(false);
}
protected void updateTransactionImage( boolean forse) throws Exception {
 ConnectionProvider provider=getConnectionProvider();
 // Does nothing outside an AtomicDBTransaction; the first call creates the image, and later calls
 // refresh it only when forced, as commit does.
 if((transactionImage==null || forse==true) && provider instanceof AtomicDBTransaction) {
	if(transactionImage==null) {
		transactionImage=new TransactionImage();
	}
	if(transactionImage.dbImage==null) {
		transactionImage.dbImage=new DBImage();
	}
	 // Copies from currentDBImage, so callers must set that image first, as updateDBImage does.
	 transactionImage.dbImage.id=this.currentDBImage.id; 
	 transactionImage.dbImage.description=this.currentDBImage.description; 
	 transactionImage.dbImage.userGroupId=this.currentDBImage.userGroupId; 
	 transactionImage.dbImage.admin=this.currentDBImage.admin; 
	 transactionImage.dbImage.oneEnvironment=this.currentDBImage.oneEnvironment; 
	 transactionImage.dbImage.facLib=this.currentDBImage.facLib; 
	 transactionImage.dbImage.selectCompany=this.currentDBImage.selectCompany; 
	 transactionImage.dbImage.companyId=this.currentDBImage.companyId; 
	 transactionImage.dbImage.checkCurrentTransactionBatchHasTransactions=this.currentDBImage.checkCurrentTransactionBatchHasTransactions; 
	 // During an insert this runs before stored becomes true, so an insert made in a transaction
	 // records stored=false here.
	 transactionImage.stored = stored;
	 transactionImage.deleted = deleted;
 }
}
public void rollback( boolean includeBOFields ) throws Exception {
	// Cached relations may refer to state that is being undone, so they are all dropped.
	if(this.relationalCache!=null) relationalCache.clear(); 
	updateDefered=false;
	// No transaction image means no field was written in a transaction; only a delete can have
	// taken part, so its deleted and participation flags are reset.
	if(transactionImage==null) {
		deleted=false;
		participatingInTransaction=false;
		return;
	}
	 // The optimistic-lock snapshot goes back to the values from the start of the transaction.
	 currentDBImage.id=transactionImage.dbImage.id; 
	 currentDBImage.description=transactionImage.dbImage.description; 
	 currentDBImage.userGroupId=transactionImage.dbImage.userGroupId; 
	 currentDBImage.admin=transactionImage.dbImage.admin; 
	 currentDBImage.oneEnvironment=transactionImage.dbImage.oneEnvironment; 
	 currentDBImage.facLib=transactionImage.dbImage.facLib; 
	 currentDBImage.selectCompany=transactionImage.dbImage.selectCompany; 
	 currentDBImage.companyId=transactionImage.dbImage.companyId; 
	 currentDBImage.checkCurrentTransactionBatchHasTransactions=transactionImage.dbImage.checkCurrentTransactionBatchHasTransactions; 
	// update's zero-row path passes true so the in-memory fields are also reset; with false, only
	// the snapshot and flags are restored.
	if(includeBOFields) {
		 id=transactionImage.dbImage.id; 
		 description=transactionImage.dbImage.description; 
		 userGroupId=transactionImage.dbImage.userGroupId; 
		 admin=transactionImage.dbImage.admin; 
		 oneEnvironment=transactionImage.dbImage.oneEnvironment; 
		 facLib=transactionImage.dbImage.facLib; 
		 selectCompany=transactionImage.dbImage.selectCompany; 
		 companyId=transactionImage.dbImage.companyId; 
		 checkCurrentTransactionBatchHasTransactions=transactionImage.dbImage.checkCurrentTransactionBatchHasTransactions; 
	}
	stored = transactionImage.stored;
	deleted = transactionImage.deleted;
	participatingInTransaction=false;
	// Example: after an insert inside a transaction, the image records stored=false, so rollback
	// returns the object to unstored and takes it out of the cache.
	if(!stored) {
		DBPersistenceManager.removeFromCache(this);
	}
}
public void commit() throws Exception {
	// A committed delete removes the object from the cache; any other commit forces the
	// transaction image to the committed state, which later rollbacks restore.
	if(deleted) {
		DBPersistenceManager.removeFromCache(this);
	} else {
		updateTransactionImage(true);
	}
	participatingInTransaction=false;
	updateDefered=false;
}
public PersistenceMetaData getPersistenceMetaData() {
  return pmd;
}
@Override
public boolean isDeleted() {
  return deleted;
}
public int getDBId() {
	return dbd.getDBId();
}
public DBData getDBData() {
	return dbd;
}
protected boolean deferUpdate() throws Exception {
	// With deferral switched off globally, every change is written at once.
	if(deferUpdates==false) return false;
	if(updateDefered==false) {	
		ConnectionProvider provider=getConnectionProvider();
		// Outside a transaction nothing is registered and false is returned, so autoUpdate saves
		// directly.
		if(provider instanceof AtomicDBTransaction) {
			((AtomicDBTransaction)provider).setDeferedForUpdate(this);
			updateDefered=true;
		}
	}
	// Once registered, later changes in the same transaction return true here without registering
	// again.
	return updateDefered;
}
protected boolean isCachedRelation(String relation) {
	return (relationalCache==null)?false:relationalCache.containsKey(relation);
}
public Object addCachedRelationObject(String relation, Object object) {
	// The object is returned either way so that callers can cache and return it in one expression.
	if(cacheRelations==false) return object;
	if(relationalCache==null) relationalCache=new HashMap();
	// A list is fixated before it is cached.
	if(object instanceof ArrayListImpl) ((ArrayListImpl)object).fixate();
	relationalCache.put(relation,object);
	return object;
}
protected Object getCachedRelationObject(String relation) {
	if(relationalCache==null) return null;
	Object o = relationalCache.get(relation);
	if(o instanceof BusinessObject_Impl) {
		// A cached object that has since been deleted is reported as null.
		return (((BusinessObject_Impl)o).isDeleted())?null:o;
	} else if(o instanceof ArrayListImpl) { 
		// Works on a copy of the base list, so removing deleted elements leaves the cached list
		// unchanged.
		java.util.ArrayList list = ((ArrayListImpl)o).getBaseCopy();
		for(int x=0;x<list.size();x++) {
			if(((BusinessObject_Impl)list.get(x)).isDeleted()) {
				// x-- keeps the index on the element that moved into the gap. Example: for [a,
				// b(deleted), c], b is removed at x=1, x drops to 0, and the next pass checks c at
				// 1.
				list.remove(x--);
			}
		}
		return list;
	}else {
		return o;
	}
}
public void clearCachedRelation(String relation) {
	if(relationalCache!=null)relationalCache.remove(relation);
}
/**
 * Mirrors the nine columns; used both as the current database snapshot and as the copy inside
 * TransactionImage.
 */
private static final class DBImage implements java.io.Serializable { 
private java.lang.String id;
private java.lang.String description;
private java.lang.String userGroupId;
private boolean admin;
private boolean oneEnvironment;
private java.lang.String facLib;
private boolean selectCompany;
private java.lang.String companyId;
private boolean checkCurrentTransactionBatchHasTransactions;
}
/**
 * Holds the state from the start of the transaction, including stored and deleted, so rollback can
 * undo both inserts and deletes.
 */
private static final class TransactionImage implements java.io.Serializable { 
  private DBImage dbImage; 
  boolean stored;
  boolean deleted;
}
}
