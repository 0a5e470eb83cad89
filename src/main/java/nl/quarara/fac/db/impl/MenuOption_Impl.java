/*
 * Keeps one menu option, keyed by a user group id and a menu option string, in step with its
 * database row. Setters run preSet, assign the field and then call autoUpdate, which saves at once
 * unless set is holding updates or deferUpdate hands the object to an AtomicDBTransaction. Getters
 * call assureStorage, so a newly built object is inserted the first time it is read. save chooses
 * between insert and update, and update finds the row by the key held in currentDBImage, so the
 * key fields themselves can be changed. Under an AtomicDBTransaction the object registers as a
 * listener, and commit and rollback use transactionImage to keep or restore its state.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.MenuOption;
import nl.quarara.fac.db.MenuOptionDataBean;
import nl.quarara.fac.db.MenuOptionPK;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

public class MenuOption_Impl
    implements MenuOption, BusinessObject_Impl, DBTransactionListener
{
    private static final String APPLICATION = "fac";
    /**
     * Supplies the table name and column names for the current provider; every SQL string and
     * result set read goes through it.
     */
    private static final PersistenceMetaData pmd = PersistenceMetaDataMenuOption.getInstance();
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
    
    protected static final boolean verbose = Log.debug();
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected static final boolean autoUpdate = true;
    /**
     * Read once from DBConfig when the class loads; addCachedRelationObject and deferUpdate check
     * these flags on every call.
     */
    protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
    protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
    
    /**
     * Set once deferUpdate has handed this object to the transaction; while it is set,
     * assureStorage does not insert and deferUpdate does not register again. save, commit and
     * rollback clear it.
     */
    protected boolean updateDefered;
    /**
     * While true, autoUpdate only marks the object dirty and does not save; set uses it so that
     * both fields are written in one statement.
     */
    protected boolean holdUpdate;
    protected boolean dirty;
    /**
     * True once the row exists or an insert is running; save uses it to choose between insert and
     * update.
     */
    protected boolean stored;
    protected boolean deleted;
    /**
     * Makes preSet and autoUpdate return at once while constructors assign the first values, so
     * building an object never touches the database.
     */
    protected boolean underConstruction;
    protected boolean participatingInTransaction;
    /**
     * Filled on the first hashCode call; zero means it has not been computed yet.
     */
    protected int hashCode;
    
    /**
     * Maps a relation name to a cached related object or list; it is transient, so it is not
     * serialized.
     */
    protected transient HashMap relationalCache;
    
    /**
     * Snapshot of row values and flags used by rollback; it is created only under an
     * AtomicDBTransaction.
     */
    private TransactionImage transactionImage;
    /**
     * Column values as last written or read; update uses them in its WHERE clause to find the row
     * by its old key.
     */
    private DBImage currentDBImage;
 
    protected DBData dbd;
    protected String userGroupId;
    protected String menuOption;
    
    /**
     * No argument constructor
     */
    protected MenuOption_Impl() throws Exception {
        // Uses the default DBData for the application name "fac".
        this(DBData.getDefaultDBData(APPLICATION));
    }
    
    /**
     * Constructor for the given database data
     */
    protected MenuOption_Impl(DBData _dbd) throws Exception {
        dbd = _dbd;
        // Only sets both fields to empty strings; the object is not stored until save or
        // assureStorage runs.
        initializeTheImplementationClass();
    }
        
    /**
     * Constructor for new bean and key
     */
    protected MenuOption_Impl(DBData _dbd, String _userGroupId,String _menuOption) throws Exception {
        dbd = _dbd;
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setUserGroupId(_userGroupId);
            setMenuOption(_menuOption);
        } finally {
            underConstruction = false;
        }
    }
    
    /**
     * Constructor for new bean
     */
    protected MenuOption_Impl(DBData _dbd, MenuOptionDataBean bean) throws Exception {
        dbd = _dbd;
        // The class name must match exactly, so subclasses of MenuOptionDataBean are rejected as
        // well.
        if ( !bean.getClass().getName().equals("nl.quarara.fac.db.MenuOptionDataBean")) 
            throw new IllegalArgumentException("JSQL: Tried to instantiate MenuOption with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.MenuOptionDataBean instead !");
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setUserGroupId(bean.getUserGroupId());
            setMenuOption(bean.getMenuOption());
        } finally {
            underConstruction = false;
        }
    }
    /**
     * Constructor for cursor and Finder
     */
    public MenuOption_Impl(DBData _dbd, ResultSet rs) throws Exception {
        dbd = _dbd;
        loadData(rs);
        // stored is set after loading; currentDBImage stays null until preSet captures it before
        // the first change.
        stored = true;   
    }   
    
    
    /**
     * Clears the fields, then reads both columns by the names pmd maps for this provider. The DB
     * image is refreshed only when one already exists, as it does when refreshData reloads.
     */
    public void loadData(ResultSet rs) throws Exception {
        initializeTheImplementationClass();
        
        final ConnectionProvider provider = getConnectionProvider();
        userGroupId = rs.getString(pmd.getFieldName("UserGroupId", provider));
        menuOption = rs.getString(pmd.getFieldName("MenuOption", provider));
        if(currentDBImage != null) updateDBImage();
    }
    
    protected ConnectionProvider getConnectionProvider() throws Exception {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }
   
    /**
     * Builds a new key from the getters on each call, so on an unstored object assureStorage
     * inserts the row first.
     */
    public Object getPrimaryKey() throws Exception {
        MenuOptionPK key = new MenuOptionPK();
        key.setUserGroupId(getUserGroupId());
        key.setMenuOption(getMenuOption());
        return key;
    }
    
  
    /**
     * The value of userGroupId.
     * @return The value of String
     */
    public String getUserGroupId() throws Exception {
        assureStorage();
        return userGroupId;
    }
    
    /**
     * The value of menuOption.
     * @return The value of String
     */
    public String getMenuOption() throws Exception {
        assureStorage();
        return menuOption;
    }    
          
    
  /**
   * Looks up the owning user group by userGroupId once and then serves it from the relation cache.
   * When no group is found the result is null and nothing is cached, so a later call looks again.
   */
  public UserGroup getOwnedByUserGroupAsMenuOptions() throws Exception
    {
    if (isCachedRelation("ownedByUserGroupAsMenuOptions")) return (UserGroup)getCachedRelationObject("ownedByUserGroupAsMenuOptions");
    if (getUserGroupId() == null)  return null;
    try
      {
      return (UserGroup)addCachedRelationObject("ownedByUserGroupAsMenuOptions", ((UserGroupManager_Impl)UserGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(getUserGroupId()));
      }
    catch (FinderException fe)
      {
      //no owning object 
      return null;
      } 
   
    }
          
     
    public BusinessObject ownedByBusinessObject() throws Exception {
        BusinessObject owningBusinessObject = null;
        if((owningBusinessObject = getOwnedByUserGroupAsMenuOptions())!=null) return owningBusinessObject;
        return owningBusinessObject;
    } 
    
    
    
    /**
     * Set the value of userGroupId.
     * @param _userGroupId The value of String
     */
    public void setUserGroupId(String _userGroupId) throws Exception {
        // A null argument is stored as an empty string. Setting the current value returns early,
        // so nothing is marked dirty or saved. The comparison goes through the getter, which may
        // insert the object first.
        if (_userGroupId == null) _userGroupId = "";
        if (_userGroupId.equals(getUserGroupId())) return;
        preSet();
        userGroupId = _userGroupId;
        autoUpdate();
    }
    
    /**
     * Set the value of menuOption.
     * @param _menuOption The value of String
     */
    public void setMenuOption(String _menuOption) throws Exception {
        if (_menuOption == null) _menuOption = "";
        if (_menuOption.equals(getMenuOption())) return;
        preSet();
        menuOption = _menuOption;
        autoUpdate();
    }
    
    private void initializeTheImplementationClass()  throws Exception {
        userGroupId = "";
        menuOption = "";
    }    
      
    /**
     * Copies the fields into currentDBImage, creating it when it is absent, then lets
     * updateTransactionImage take a snapshot if none exists yet.
     */
    protected void updateDBImage() throws Exception {
        if(currentDBImage == null) currentDBImage = new DBImage();
        currentDBImage.userGroupId = userGroupId;
        currentDBImage.menuOption = menuOption;
        updateTransactionImage();
    }
        
    
 
    
    /**
     * Perform auto update to the connected database, unless the update is deferred or held
     */
    private void autoUpdate() throws Exception {
        // Order matters here: constructors skip the whole method, a deleted object refuses
        // changes, and any other object is marked dirty and saved unless the update is deferred or
        // held.
        if( underConstruction ) return;
        if( deleted ) throw new InvalidStateException("MenuOption is deleted!"); 
        dirty = true;
        if( !deferUpdate() && ( !holdUpdate )) save();
    }
    
    
    /**
     * Force the persistent store to be updated with current bean data if not yet stored
     */
    public void assureStorage() throws Exception {
        // Clears holdUpdate for a moment so that an unstored object is inserted even while set is
        // running, then restores the previous value. Objects that are stored or deferred are left
        // alone.
        if( !stored && (!updateDefered) ) {
            boolean pre = holdUpdate;
            holdUpdate = false;
            autoUpdate();
            holdUpdate = pre;
            return;
        }
    }
    
    /**
     * Delete this object from the persistent store
     */
    public void delete() throws Exception {
        // A second delete does nothing. An unstored object is only flagged as deleted. A stored
        // one first joins the active transaction, so that commit or rollback can settle the flag,
        // and then its row is removed through the manager by its current key.
        if( deleted ) return;
        if( stored ) {
            final ConnectionProvider provider = getConnectionProvider();
            if( !participatingInTransaction && provider instanceof AtomicDBTransaction ) {
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
                updateDefered = false;
            }
            MenuOptionPK key = new MenuOptionPK();
            key.setUserGroupId(getUserGroupId());
            key.setMenuOption(getMenuOption());
            ((MenuOptionManager_Impl)MenuOptionManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
        }
        deleted = true;
    }
    
    /**
     * Synchronize data with the persistent store. Current bean data will be stored 
     * (if modified). 
     */
    public void refreshData() throws Exception {
        // Pending changes are written first so the reload does not discard them. The relation
        // cache is dropped because related objects may have changed. A missing row is reported as
        // DeletedException, and the result set is closed even when loading fails.
        save();
        relationalCache = null;
        ResultSet rs = null;
        try {
            rs = ((MenuOptionManager_Impl)MenuOptionManager_Impl.getInstance(dbd)).getResultSet((MenuOptionPK)getPrimaryKey());
            loadData(rs);
        } catch (FinderException e) {
            throw new DeletedException("Deleted by other user");
        } finally {
            if (rs != null) {
                try { rs.close(); } catch (Exception e) { Log.error(e.getMessage()); }
            }
        }
    }
    
    /**
     * Creates a hash code for this bean.
     */
    public int hashCode() {
        // Computed once from the DB id and both key fields, joined by a NUL separator so that, for
        // example, keys "ab","c" and "a","bc" give different strings. Changing a key later does
        // not change the cached value, and a hash that happens to be zero is recomputed on every
        // call.
        if( hashCode == 0 ) {
            try{
                hashCode = new String( ("1950438202_" +dbd.getDBId()+ "\0" + userGroupId+ "\0" + menuOption)).hashCode();
            } catch( Exception e ) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    /**
     * Get a MenuOptionDataBean with the values of this bean.
     */
    public MenuOptionDataBean getDataBean() throws Exception {
        return getDataBean(null);
    }
    
    /**
     * Get a MenuOptionDataBean with the values of this bean.
     */
    public MenuOptionDataBean getMenuOptionDataBean() throws Exception {
        return getDataBean(null);
    }        
    /**
     * Get a MenuOptionDataBean with the values of this bean. If a MenuOptionDataBean is passed,
     * the data in that object is refreshed from this bean.
     */
    private MenuOptionDataBean getDataBean(MenuOptionDataBean bean) throws Exception {
        if( bean == null ) bean = new MenuOptionDataBean();
        bean.setUserGroupId(getUserGroupId());
        bean.setMenuOption(getMenuOption());
        return bean;
    }
 
    
    /**
     * Checks equality to other bean.
     */
    public boolean equals(Object object)  {
        try {
            // Compares both key fields through their getters, which may insert either object, then
            // requires the same runtime class and the same DB id. Any exception is rethrown as a
            // RuntimeException.
            if( object == null || !(object instanceof MenuOption_Impl) ) return false; 
            MenuOption_Impl bo = (MenuOption_Impl)object;
            if( bo.getUserGroupId() == null) {
                if( getUserGroupId() != null) return false;
            } else {
                if(! bo.getUserGroupId().equals(getUserGroupId()) ) return false;
            }
            if( bo.getMenuOption() == null) {
                if( getMenuOption() != null) return false;
            } else {
                if(! bo.getMenuOption().equals(getMenuOption()) ) return false;
            }
            
            if( bo.getClass() != this.getClass() ) return false;
            if( bo.getDBId() != getDBId() ) return false;
            return true;  
        } catch( Exception e ) {
             throw new RuntimeException(e.getMessage());            
        }
    }    
    
   
    
    

    /**
     * Update this bean with content from a MenuOptionDataBean
     *
     * @param  bean  contains the values to be used for the update of this bean. 
     */
    public void update(MenuOptionDataBean bean) throws Exception {
        set(bean);
    }        



    
    /**
     * Update this bean with content from a MenuOptionDataBean
     *
     * @param  bean  contains the values to be used for the update of this bean. 
     */
    public void set(MenuOptionDataBean bean) throws Exception {
        // preSet runs first, so the transaction is checked and the old image captured before
        // either field changes. With holdUpdate true, each setter only marks the object dirty.
        // finally restores the previous flag, and the single autoUpdate afterwards writes both
        // values at once.
        preSet();
        boolean pre = holdUpdate;
        try {
            holdUpdate = true;
            setUserGroupId(bean.getUserGroupId());
            setMenuOption(bean.getMenuOption());
        } catch( Exception e  ) {
            throw e;
        } finally {
            holdUpdate = pre;
        }
        autoUpdate();
    }     
    
    
    /**
     * Store this object in the persistent store (if modified)
     */
    public void save() throws Exception {
        // A deleted object cannot be saved. A new object is inserted, and a stored one is updated
        // only when it is dirty. Clearing updateDefered lets a later change be deferred again.
        if( deleted ) throw new InvalidStateException(-1, "MenuOption is deleted!");
        if( !stored ) insert();
        else if( dirty ) update();
        updateDefered = false;
    }
    
    
    /**
     * The prepared statement is cached under a fixed key and built on first use. New values go in
     * SET and the key from currentDBImage goes in WHERE, so the parameter order is: new
     * userGroupId, new menuOption, old userGroupId, old menuOption.
     */
    private void update() throws Exception {
        final ConnectionProvider provider = getConnectionProvider();
        final DBMapping mapping = provider.getDBMapping();
        DBConnection dbc = null;
        // Inside a transaction the connection is requested for this object, so the update runs in
        // that transaction.
        if (provider instanceof AtomicDBTransaction) dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this); //save pk of object to save!
        else dbc = provider.getConnection();
        DBImage image = currentDBImage;
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.MenuOption");
        key.append(".save");
        try {
            PreparedStatement prep = dbc.getPreparedStatement(key.toString());
            if (prep == null)
            {
                StringBuffer sb = new StringBuffer(" UPDATE ");
                sb.append(provider.getPrefix()).append(pmd.getTableName(provider));
                sb.append(" SET ").append(pmd.getFieldName("UserGroupId", provider)).append(" = ? ").append(", ");
                sb.append(pmd.getFieldName("MenuOption", provider)).append(" = ? ");
                sb.append(" WHERE ");
                sb.append(pmd.getFieldName("UserGroupId", provider)).append(" = ? ").append(" AND  ");
                sb.append(pmd.getFieldName("MenuOption", provider)).append(" = ? ");
                prep = dbc.getPreparedStatement(key.toString(), sb.toString());
            }
            int parmIndex = 1;
            prep.setObject(parmIndex++, userGroupId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, menuOption, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, image.userGroupId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, image.menuOption, mapping.getJDBCTypeFor("String"));
            int n = prep.executeUpdate();
            // Zero rows means no row with the old key exists. The object, fields included, is
            // rolled back to its transaction image before the exception is thrown.
            if( n == 0 ) {
                rollback(true);
                throw new UpdateException("MenuOption modified by other user!", this);
            }
            // The image now matches the row, so the next update finds the row by the new key.
            updateDBImage();
            dirty = false;
            stored = true;
            if( provider instanceof AtomicDBTransaction && !participatingInTransaction ) {
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
            }    
        } catch (Exception e) {
            // JSQL exceptions are passed on without logging and others are logged first; the
            // connection is returned in every case.
            if(!(e instanceof JSQLException)) Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    } 
    
    
    private void insert() throws Exception {
        final ConnectionProvider provider = getConnectionProvider();
        final DBMapping mapping = provider.getDBMapping();
        DBConnection dbc = null;    
        
        if (provider instanceof AtomicDBTransaction) dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        else dbc = provider.getConnection();
        // stored is raised before the statement runs and reset to false in both catch blocks if
        // the insert fails.
        stored = true;
        
        try {
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.MenuOption" + ".insert");
            if (prep == null) {
                StringBuffer sb = new StringBuffer("INSERT INTO ");
                sb.append(provider.getPrefix()).append(pmd.getTableName(provider));
                sb.append(" ( ").append(pmd.getFieldName("UserGroupId", provider)).append(", ").append(pmd.getFieldName("MenuOption", provider)).append(") VALUES (?,?)");
                prep = dbc.getPreparedStatement("nl.quarara.fac.db.MenuOption.insert", sb.toString());
            }
            prep.setObject(1, userGroupId, mapping.getJDBCTypeFor("String"));
            prep.setObject(2, menuOption, mapping.getJDBCTypeFor("String"));
            prep.executeUpdate();
            boolean newImage = transactionImage == null;
            updateDBImage();
            // The object did not exist before this insert, so a rollback must restore it as not stored.
            if (newImage && transactionImage != null) transactionImage.stored = false;
            dirty = false;
            // The new object enters the persistence manager's cache; rollback takes it out again
            // when the image says it was not stored.
            DBPersistenceManager.cache(this);
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }
        } catch (CreateException e) {
            stored = false;
            throw e;
        } catch (Exception e) {
            stored = false;
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }    
        
    
    
    /**
     * Runs before each field change. Outside construction it checks that the transaction is
     * active. For a stored object without an image, it captures the row values before they change,
     * because update needs them for its WHERE clause.
     */
    public void preSet() throws Exception
    {
    if (underConstruction) return;
    validateProvider();
    if (currentDBImage == null && stored){
        updateDBImage(); //ensure current dbimage in existence
        }     
    dirty = true;
    }    
    
    private void validateProvider() throws Exception
    {
    final ConnectionProvider p = getConnectionProvider();
    // A transaction that is set on the provider but not started makes every modification fail.
    if( p instanceof AtomicDBTransaction && !((AtomicDBTransaction)p).isActive()) throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");    
    } 
        
    
    
    protected void updateTransactionImage() throws Exception {
        updateTransactionImage(false);
    }
        
    /**
     * Acts only under an AtomicDBTransaction. Without forse the snapshot is taken once, so it
     * keeps the state from the first image of the transaction; commit passes forse so that the
     * next transaction starts from the committed state.
     */
    protected void updateTransactionImage(boolean forse) throws Exception {
        final ConnectionProvider provider = getConnectionProvider();
        if (( transactionImage == null || forse) && provider instanceof AtomicDBTransaction){
            if(transactionImage == null) transactionImage = new TransactionImage();
            if(transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();
            transactionImage.dbImage.userGroupId = currentDBImage.userGroupId;
            transactionImage.dbImage.menuOption = currentDBImage.menuOption;
            transactionImage.stored = stored;
            transactionImage.deleted = deleted;
        }
    }
        
    /**
     * Clears the relation cache and the deferral. With an image, currentDBImage goes back to the
     * transaction start; the fields are restored only when includeBOFields is true, as after a
     * failed update. An object that was not stored at the start is removed from the cache.
     */
    public void rollback(boolean includeBOFields) throws Exception {
        if( relationalCache != null)  relationalCache.clear();
        updateDefered = false;
        // Without a transaction image no field was written in the transaction, so only the delete
        // and participation flags are reset.
        if( transactionImage == null ) {
            deleted = false;
            participatingInTransaction = false;
            return;
        }
        currentDBImage.userGroupId = transactionImage.dbImage.userGroupId;
        currentDBImage.menuOption = transactionImage.dbImage.menuOption;
        if( includeBOFields ) {
            userGroupId = transactionImage.dbImage.userGroupId;
            menuOption = transactionImage.dbImage.menuOption;
        }
        stored = transactionImage.stored;
        deleted = transactionImage.deleted;
        participatingInTransaction = false;
        if( !stored ) DBPersistenceManager.removeFromCache(this);   
    }
    
    
    public void commit() throws Exception {
        // A deleted object leaves the cache; any other object has its transaction image
        // overwritten with the committed values.
        if (deleted) DBPersistenceManager.removeFromCache(this);  
        else updateTransactionImage(true);
        
        participatingInTransaction = false;
        updateDefered = false;
    }
    
    
    /**
     * Image of persistent state of MenuOption_Impl
     */
    private static final class DBImage implements Serializable{
        private String userGroupId;
        private String menuOption;
    }
    
    /**
     * Transactional image of MenuOption_Impl, used to restore the state on rollback.
     */
    private static final class TransactionImage implements Serializable{
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }
    
    
    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }
 
    public boolean isDeleted() {
        return deleted;
    }
    
    public int getDBId() {
        return dbd.getDBId();
    }
    
    public DBData getDBData() {
        return dbd;
    }  
    
     
     /**
      * Returns false when deferral is off in DBConfig. Otherwise the first call under an
      * AtomicDBTransaction registers this object with setDeferedForUpdate and returns true.
      * Without a transaction it returns false, so autoUpdate saves at once.
      */
     protected boolean deferUpdate() throws Exception {
        if (!deferUpdates) return false;
        if (!updateDefered) {
            final ConnectionProvider provider = getConnectionProvider();
            if (provider instanceof AtomicDBTransaction) {
                ((AtomicDBTransaction) provider).setDeferedForUpdate(this);        
                updateDefered = true; 
            }
        }
        return updateDefered;
    }
    
   
    
    /*
    *  Following code is used to cache related entities
    */
    protected boolean isCachedRelation(String relation){
        return (relationalCache == null) ? false : relationalCache.containsKey(relation);
    }
  
    /**
     * When relation caching is off the object is returned without being stored, so callers can
     * always wrap a lookup in this call. ArrayListImpl values are fixated before they are cached.
     */
    public Object addCachedRelationObject( String relation, Object object) {
        if (!cacheRelations) return object;       
        if (relationalCache == null) {
            relationalCache = new HashMap<>();        
        }
        if(object instanceof ArrayListImpl) ((ArrayListImpl)object).fixate(); 
        relationalCache.put(relation, object);
        return object;
    }
        
    /**
     * Hides deleted objects: a cached deleted single object yields null, and a list comes back as
     * a copy without its deleted entries. For a list [a, deleted b, c], the loop removes b at
     * index 1, x-- steps back to 0, and c, now at index 1, is checked next.
     */
    protected Object getCachedRelationObject(String relation) {
        if ( relationalCache == null) return null;
        Object o = relationalCache.get(relation);
        if( o instanceof BusinessObject_Impl) return( ((BusinessObject_Impl)o).isDeleted()) ? null : o;
        if( o instanceof ArrayListImpl){ //copy without deleted objects
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();
            for(int x = 0 ; x < list.size() ; x++ ) {
                 if( ((BusinessObject_Impl)list.get(x)).isDeleted() ) list.remove(x--);
            }
            return list;     
        }
        return o;
    }
    
    
    /**
     * Removes one relation so that its next access looks it up again; doing so when nothing is
     * cached has no effect.
     */
    public void clearCachedRelation( String relation) {
        if ( relationalCache != null) relationalCache.remove(relation);
    }
 
        
}
