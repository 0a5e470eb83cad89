/*
 * Persists one application setting, a name/value pair keyed by name, as a row in a database table,
 * and keeps it in step with that row. Setters mark the object dirty and, unless updates are held,
 * deferred or the object is still being built, save at once: an unstored object is inserted, and a
 * stored one is updated with an optimistic check against the last known column values. When the
 * connection provider is an atomic transaction, the object registers as a listener so that commit
 * and rollback can fix or restore a snapshot taken when it first joined. Related objects may be
 * cached per relation name and are filtered for deletions on read.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.ApplicationSetting;
import nl.quarara.fac.db.ApplicationSettingDataBean;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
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

public class ApplicationSetting_Impl implements ApplicationSetting, BusinessObject_Impl, DBTransactionListener {
  /**
   * Application key used to look up the default database data when no DBData is passed in.
   */
  private static final String APPLICATION = "fac";
  private static final PersistenceMetaData pmd = PersistenceMetaDataApplicationSetting.getInstance();
  private static final AttributeAccessor generalAccessor = new AttributeAccessor();
  protected static final boolean verbose = Log.debug();
  protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  protected static final boolean autoUpdate = true;
  protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
  protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
  /**
   * True once this object has been handed to the transaction for a later save; cleared by save,
   * commit and rollback.
   */
  protected boolean updateDefered;
  /**
   * While true, autoUpdate only marks the object dirty and does not save, letting several fields
   * change before one write.
   */
  protected boolean holdUpdate;
  protected boolean dirty;
  /**
   * True when a row is known to exist for this object, either loaded from a result set or
   * inserted.
   */
  protected boolean stored;
  protected boolean deleted;
  /**
   * Set by the constructors while they copy initial values, so preSet and autoUpdate return
   * without saving.
   */
  protected boolean underConstruction;
  protected boolean participatingInTransaction;
  /**
   * Cached hash value, where zero means not yet computed.
   */
  protected int hashCode;
  protected transient HashMap relationalCache;
  /**
   * State captured for a transaction rollback: the column values plus the stored and deleted
   * flags.
   */
  private TransactionImage transactionImage;
  /**
   * Column values as last written to or read for the row; update uses them in its WHERE clause.
   */
  private DBImage currentDBImage;
  protected DBData dbd;
  protected String name;
  protected String value;

  protected ApplicationSetting_Impl() throws Exception {
    this(DBData.getDefaultDBData(APPLICATION));
  }

  protected ApplicationSetting_Impl(DBData _dbd) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
  }

  /**
   * Copies the name under the construction flag, so nothing is saved until a later getter or
   * setter triggers storage.
   */
  protected ApplicationSetting_Impl(DBData _dbd, String _name) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
    try {
      underConstruction = true;
      setName(_name);
    } finally {
      underConstruction = false;
    }
  }

  protected ApplicationSetting_Impl(DBData _dbd, ApplicationSettingDataBean bean) throws Exception {
    dbd = _dbd;
    // The exact class name is compared, so subclasses of the data bean are rejected as well.
    if (!bean.getClass().getName().equals("nl.quarara.fac.db.ApplicationSettingDataBean"))
      throw new IllegalArgumentException("JSQL: Tried to instantiate ApplicationSetting with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.ApplicationSettingDataBean instead !");
      initializeTheImplementationClass();
    try {
      underConstruction = true;
      setName(bean.getName());
      setValue(bean.getValue());
    } finally {
      underConstruction = false;
    }
  }

  public ApplicationSetting_Impl(DBData _dbd, ResultSet rs) throws Exception {
    dbd = _dbd;
    loadData(rs);
    // Marked stored after loading, so the object is treated as an existing row and never inserted.
    stored = true;
  }

  public void loadData(ResultSet rs) throws Exception {
    initializeTheImplementationClass();
    ConnectionProvider provider = getConnectionProvider();

    // Column names come from the persistence metadata for the given provider, so the same code
    // works with different table layouts.
    name = rs.getString(pmd.getFieldName("name",provider));

    value = rs.getString(pmd.getFieldName("value",provider));

    // Clearing the image makes the next preSet snapshot these freshly loaded values before any
    // change.
    currentDBImage=null;
  }

  protected ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  public Object getPrimaryKey() throws Exception {
    return getName();
  }

  public java.lang.String getName() throws Exception {
    // Reading the name of an object not yet stored and not deferred triggers an insert, outside
    // construction.
    assureStorage();
    return name;
  }

  public java.lang.String getValue() throws Exception {
    return value;
  }

  public void setName(java.lang.String _name) throws Exception {
    if (_name == null)
      _name = "";
    // An unchanged value returns early, so no dirty flag is set and no save happens; a null is
    // stored as an empty string.
    if (_name.equals(getName()))
      return;
    // preSet must run before the field changes, so the snapshot of the old values is taken first.
    preSet();
    name = _name;
    autoUpdate();
  }

  public void setValue(java.lang.String _value) throws Exception {
    if (_value == null)
      _value = "";
    if (_value.equals(getValue()))
      return;
    preSet();
    value = _value;
    autoUpdate();
  }

  private void initializeTheImplementationClass() throws Exception {
    name = "";
    value = "";
  }

  protected void updateDBImage() throws Exception {
    if (currentDBImage == null)
      currentDBImage = new DBImage();
    currentDBImage.name = name;
    currentDBImage.value = value;

    // Keeps the rollback snapshot in step, though after the first capture only a forced call
    // changes it.
    updateTransactionImage();
  }

  private void autoUpdate() throws Exception {
    // Saves follow this order: skip while constructing, refuse once deleted, then save unless
    // deferred or held.
    if (underConstruction)
      return;
    if (deleted)
      throw new InvalidStateException("ApplicationSetting is deleted!");
    dirty = true;
    if (!deferUpdate() && !holdUpdate)
      save();
  }

  public void assureStorage() throws Exception {
    if (!stored && !updateDefered) {
       // The hold flag is lifted only for this one call, so an insert happens even inside
       // set(bean), and it is restored afterwards.
       boolean pre = holdUpdate;
       holdUpdate = false;
       autoUpdate();
       holdUpdate = pre;
      }
  }

  public void delete() throws Exception {
    if (deleted)
       return;
    // An object that never reached the database is only flagged as deleted; a stored one joins the
    // transaction first so commit or rollback reaches it.
    if (stored) {
       ConnectionProvider provider = getConnectionProvider();
       if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
          ((AtomicDBTransaction)provider).addListener(this);
          participatingInTransaction=true;
          updateDefered=false;
         }

       ((ApplicationSettingManager_Impl)ApplicationSettingManager_Impl.getInstance(dbd))
                 .removeByPrimaryKey(getName());
      }
    deleted = true;
  }

  public void refreshData() throws Exception {
    // Pending changes are written first, so the reload cannot drop them.
    save();
    relationalCache = null;
    ResultSet rs=null;
    try {
      rs = ((ApplicationSettingManager_Impl)ApplicationSettingManager_Impl.getInstance(dbd)).
               getResultSet((String)getPrimaryKey());
      loadData(rs);
    } catch (FinderException e) {
      // A missing row on reload means another user removed it.
      throw new DeletedException("Deleted by other user");
    } finally {
      if (rs != null)
        try { rs.close(); } catch (Exception e) { Log.error(e.getMessage()); }
    }
  }

  public int hashCode() {
    if (hashCode == 0) {
       try {
         // Built from a constant, the database id and the current name, and kept once computed, so
         // renaming later does not change it.
         hashCode = new String("1141550438"+"_"+
                    dbd.getDBId()+
                    name).hashCode();
       } catch (Exception e) {
         throw new RuntimeException(e.getMessage());
       }
      }
    return hashCode;
  }


  public ApplicationSettingDataBean getDataBean() throws Exception {
    return getDataBean(null);
  }

  public ApplicationSettingDataBean getApplicationSettingDataBean() throws Exception {
    return getDataBean(null);
  }

  private ApplicationSettingDataBean getDataBean(ApplicationSettingDataBean bean) throws Exception {
    if (bean == null)
      bean = new ApplicationSettingDataBean();
      bean.setName(getName());
      bean.setValue(getValue());
    return bean;
  }


  public boolean equals(Object object) {
    try {
      if (object == null || !(object instanceof ApplicationSetting_Impl))
        return false;
      ApplicationSetting_Impl bo = (ApplicationSetting_Impl)object;

     // Names are read through getName, so comparing an unstored object may insert it first.
     if (bo.getName() == null) {
        if (getName()!= null)
          return false;
     } else {
       if (!bo.getName().equals(getName())) {
          return false;
        }
     }
 
      if (bo.getClass() != getClass())
        return false;

      // Equal only when name, exact class and database id all match.
      if (bo.getDBId() == getDBId())
        return true;
      else
        return false;
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }


  public void update(ApplicationSettingDataBean bean) throws Exception {
    set(bean);
  }

  public void set(ApplicationSettingDataBean bean) throws Exception {
    // Both setters run with the hold flag set, so neither saves on its own; the single autoUpdate
    // afterwards writes both changes at once.
    preSet();
    boolean pre = holdUpdate;
    try {
        holdUpdate = true;

      setName(bean.getName());
      setValue(bean.getValue());
    } catch (Exception e) {
      throw e;
    } finally {
        // The caller's earlier hold setting is restored even when a setter throws.
        holdUpdate = pre;
    }

      autoUpdate();
  }


  private static final class DBImage implements Serializable {
    private String name;
    private String value;
  }
  private static final class TransactionImage implements Serializable {
    private DBImage dbImage;
    boolean stored;
    boolean deleted;
  }


  public void save() throws Exception {
    if (deleted)
      throw new InvalidStateException(-1, "ApplicationSetting is deleted!");
    // An unstored object is inserted; a stored one is updated only when dirty; either way the
    // deferral flag is cleared.
    if (!stored)
      insert();
    else
    if (dirty)
        update();
    updateDefered = false;
  }

  private void update() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction)
      dbc =  ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    else 
      dbc =  provider.getConnection();

    // For example, with the row at name "a", value "1" and setValue("2") called, the statement is
    // SET name='a', value='2' WHERE name='a' AND value='1'.
    DBImage image = currentDBImage; // Get a snapshot of the db image

    StringBuffer key = new StringBuffer("nl.quarara.fac.db.ApplicationSetting.save");

    try {
      PreparedStatement prep = dbc.getPreparedStatement(key.toString());

      if (prep == null)
         prep = dbc.getPreparedStatement(key.toString()," UPDATE "+
                                            provider.getPrefix()+pmd.getTableName(provider)+" SET "+   pmd.getFieldName("name",provider)+" = ? "+", "+
                                            pmd.getFieldName("value",provider)+" = ? "+
                   " WHERE "+pmd.getFieldName("name",provider)+" = ? "+
                   " AND  "+
                   pmd.getFieldName("value",provider)+" = ? "
                   );
      int n;
      int parmIndex = 1;
      prep.setObject(parmIndex++, name, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, value, mapping.getJDBCTypeFor("String"));

      prep.setObject(parmIndex++, image.name, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, image.value, mapping.getJDBCTypeFor("String"));

      n = prep.executeUpdate();
      // Zero rows means the row no longer matches the snapshot, so the fields are rolled back to
      // the transaction image and an error is raised.
      if (n == 0) {
         rollback(true);
         throw new UpdateException("ApplicationSetting modified by other user!",this);
        }
      updateDBImage();
      dirty=false;
      stored = true;
      // Registers only once per transaction, so commit or rollback is delivered to this object a
      // single time.
      if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
         ((AtomicDBTransaction)provider).addListener(this);
         participatingInTransaction = true;
        }
    } catch (Exception e) {
      if (!(e instanceof JSQLException))
        Log.error(e.getMessage());
      throw e;
    } finally {
      // The connection goes back to the provider whether the update succeeded or failed.
      provider.returnConnection(dbc);
    }
  }

  private void insert() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction)
      dbc =  ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    else 
      dbc =  provider.getConnection();
    // Marked stored before the statement runs, so a getName call reached during the insert does
    // not start a second insert; each failure path resets it.
    stored = true;
    try {
      PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.ApplicationSetting.insert");
      if (prep == null)
         prep = dbc.getPreparedStatement("nl.quarara.fac.db.ApplicationSetting.insert","INSERT INTO "+provider.getPrefix()+pmd.getTableName(provider)+" ( "+
              pmd.getFieldName("name",provider)+", "+
              pmd.getFieldName("value",provider)+") VALUES (?,?)");
      prep.setObject(1, name, mapping.getJDBCTypeFor("String"));
      prep.setObject(2, value, mapping.getJDBCTypeFor("String"));
      prep.executeUpdate();
      updateDBImage();
      dirty=false;
      // Only a successfully inserted object is placed in the persistence manager's cache.
      DBPersistenceManager.cache(this);
      if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
         ((AtomicDBTransaction)provider).addListener(this);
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

  public void preSet() throws Exception {
    if (underConstruction)
      return;
    validateProvider();
    // The first change to a stored object copies the current values into the image, which update
    // later matches against.
    if (currentDBImage==null && stored)
      updateDBImage();
    dirty = true;
  }

  private void validateProvider() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    if (provider instanceof AtomicDBTransaction) {
       // Changes are refused while a transaction provider is set but not started.
       if (!((AtomicDBTransaction)provider).isActive())
          throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
      }
  }

  protected void updateTransactionImage() throws Exception { updateTransactionImage(false); }
  protected void updateTransactionImage(boolean forse) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    // Only atomic transactions keep an image; it is captured on the first call and afterwards
    // refreshed only when forced, as commit does.
    if ((transactionImage==null || forse) && provider instanceof AtomicDBTransaction) {
       if (transactionImage == null)
          transactionImage = new TransactionImage();
       if (transactionImage.dbImage == null)
          transactionImage.dbImage = new DBImage();
       transactionImage.dbImage.name = currentDBImage.name;
       transactionImage.dbImage.value = currentDBImage.value;
       transactionImage.stored = stored;
       transactionImage.deleted = deleted;
      }
  }

  public void rollback(boolean includeBOFields) throws Exception {
    if (relationalCache != null)
       relationalCache.clear();

    updateDefered = false;

    // Without a transaction image there is nothing to restore, so only the cache and deferral flag
    // are reset.
    if (transactionImage == null)
       return;

    currentDBImage.name = transactionImage.dbImage.name;
    currentDBImage.value = transactionImage.dbImage.value;
    // The image always returns to the snapshot; the fields are also reset only when asked, as a
    // failed update does.
    if (includeBOFields) {
      name = transactionImage.dbImage.name;
      value = transactionImage.dbImage.value;
    }
    stored = transactionImage.stored;
    deleted = transactionImage.deleted;

    participatingInTransaction = false;
    // An object that was unstored at the snapshot is dropped from the persistence cache, since its
    // row is gone after rollback.
    if (!stored)
       DBPersistenceManager.removeFromCache(this);
  }

  public void commit() throws Exception {
    if (deleted)
       DBPersistenceManager.removeFromCache(this);
    else
       updateTransactionImage(true);
    participatingInTransaction = false;
    updateDefered = false;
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

  protected boolean deferUpdate() throws Exception {
    // Deferral needs both the configuration setting and an atomic transaction provider; otherwise
    // the caller saves at once.
    if (!deferUpdates)
       return false;
    if (!updateDefered) {
       ConnectionProvider provider = getConnectionProvider();
       if (provider instanceof AtomicDBTransaction) {
          ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
          updateDefered = true;
        }
      }
    return updateDefered;
  }

  protected boolean isCachedRelation(String relation) {
    return relationalCache == null ? false : relationalCache.containsKey(relation);
  }

  public Object addCachedRelationObject(String relation, Object object) {
    // With relation caching switched off the object is passed back without being stored.
    if (!cacheRelations)
       return object;
    if (relationalCache == null)
       relationalCache = new HashMap();
    // Lists are fixated before caching, and reads return filtered copies.
    if (object instanceof ArrayListImpl)
       ((ArrayListImpl)object).fixate();
    relationalCache.put(relation,object);
    return object;
  }

  protected Object getCachedRelationObject(String relation) {
    if (relationalCache == null)
       return null;
    Object o = relationalCache.get(relation);
    // A cached object that has since been deleted is reported as absent.
    if (o instanceof BusinessObject_Impl)
      return ((BusinessObject_Impl)o).isDeleted() ? null : o;
    if (o instanceof ArrayListImpl) {
       ArrayList list = ((ArrayListImpl)o).getBaseCopy();
       for (int x=0; x<list.size();x++)
            if (((BusinessObject_Impl)list.get(x)).isDeleted())
               list.remove(x--);
       return list;
      }
    return o;
  }

  public void clearCachedRelation(String relation) {
    if (relationalCache != null)
       relationalCache.remove(relation);
  }


}
