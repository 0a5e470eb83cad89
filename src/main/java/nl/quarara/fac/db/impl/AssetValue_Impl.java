/*
 * Maps one AssetValue database row to a Java object whose setters write through to the database.
 * Each setter normalizes its argument, calls preSet to snapshot the last saved state and mark the
 * object dirty, assigns the field, then calls autoUpdate, which saves at once unless updates are
 * held or deferred to an AtomicDBTransaction. save inserts a new row or runs an update whose WHERE
 * clause matches every column of the last saved image, so a row changed elsewhere matches nothing
 * and the object is rolled back. Under an AtomicDBTransaction the object registers as a listener,
 * and the transaction's commit and rollback calls refresh or restore a saved transaction image.
 * Parent objects are looked up through their managers and kept in a per-object relation cache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.AssetValueDataBean;
import nl.quarara.fac.db.AssetValuePK;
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

/**
 * Acts both as the business object and as a transaction listener; commit and rollback below are
 * the listener side, called by the transaction it registers with in insert, update and delete.
 */
public class AssetValue_Impl implements AssetValue, BusinessObject_Impl, DBTransactionListener {

  //
  // Implementation constants
  //
  private final static String APPLICATION = "fac";
  /**
   * Shared metadata that turns logical attribute names such as "CompanyId" into the table and
   * column names of a given connection provider; every SQL string and result-set read below goes
   * through it.
   */
  private final static PersistenceMetaData pmd = PersistenceMetaDataAssetValue.getInstance();
  /**
   * Sets and reads fields by name; setAnalysisGroup uses it to write fields directly, without the
   * setters' equality checks and saves.
   */
  private final static AttributeAccessor generalAccessor = new AttributeAccessor();
  protected final static boolean verbose = Log.debug();
  protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  protected final static boolean autoUpdate = true;
  /**
   * When false, addCachedRelationObject stores nothing, so every relation getter queries its
   * manager again.
   */
  protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
  /**
   * Global switch read by deferUpdate; when false, each change outside a hold is saved
   * immediately.
   */
  protected final static boolean deferUpdates = DBConfig.getDeferUpdates();

  //
  //Implementation variables
  //
  protected boolean updateDefered; //Indicates of the object has modifications not sent to DB. To reset commit or roolback
  /**
   * While true, autoUpdate marks the object dirty but does not save; set uses this to turn several
   * setter calls into one save.
   */
  protected boolean holdUpdate; //If true, no automatic update to DB
  protected boolean dirty; //Indicates of the object has modifications not sent to DB
  /**
   * Decides in save between insert and update, and makes the key getters' assureStorage do nothing
   * once true.
   */
  protected boolean stored; //Indicates of the object has been saved to db
  protected boolean deleted; //Indicates if it has the state deleted
  /**
   * While true, preSet and autoUpdate return at once, so constructors can fill fields without
   * touching the database or the transaction.
   */
  protected boolean underConstruction; //Use to govern the operation calls
  /**
   * Keeps the object from registering with the same transaction more than once; reset by commit
   * and rollback.
   */
  protected boolean participatingInTransaction; //Indicates if the BO is participating in a transaction
  /**
   * Zero means not yet computed; hashCode fills it on first call and returns it from then on.
   */
  protected int hashCode;

  /**
   * Maps a relation name to the object or list found for it; a stored null still counts as cached.
   */
  protected transient HashMap relationalCache;

  //
  // The last saved and rollback images
  //
  private TransactionImage transactionImage; //Last consistent state of the object
  /**
   * Column values as last written to or read from the database; update binds them in its WHERE
   * clause to find the row.
   */
  private DBImage currentDBImage; //Last saved object

  //
  // the data-fields
  //  
  protected DBData dbd;
  protected String companyId;
  protected String cora;
  protected String assetId;
  protected String analysisGroupCompanyId;
  /**
   * Part of this object's primary key and also the second half of the AnalysisGroup key, so
   * setting a group overwrites it.
   */
  protected int seqNr;
  protected String value;
  protected transient AnalysisGroup transientAnalysisGroup; //The relation with AnalysisGroup



//
// Constructors
//

// no parms constructor
// use with care to create a new BO that doesn't exist in the DB
  protected AssetValue_Impl() throws Exception {
    // Uses the default DBData of the "fac" application.
    this(DBData.getDefaultDBData(APPLICATION));
  }

  protected AssetValue_Impl(DBData _dbd) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
  }

  /**
   * Builds a new, unsaved object from its key; underConstruction keeps the setters from saving, so
   * the row is written only when a key getter or save is called later.
   */
  protected AssetValue_Impl(DBData _dbd, 
                            String _companyId, 
                            String _cora, 
                            String _assetId, 
                            int _seqNr) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
    try {
      underConstruction = true;

      setCompanyId(_companyId);
      setCora(_cora);
      setAssetId(_assetId);
      setSeqNr(_seqNr);
    } finally {
      underConstruction = false;
    }
  }

  protected AssetValue_Impl(DBData _dbd, AssetValueDataBean bean) throws Exception {
    dbd = _dbd;
    // The exact class name is compared, so subclasses of the bean are rejected as well.
    if (!bean.getClass().getName().equals("nl.quarara.fac.db.AssetValueDataBean")) {
      throw new IllegalArgumentException("JSQL: Tried to instantiate AssetValue with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.AssetValueDataBean instead !");
    }
    initializeTheImplementationClass();
    try {
      underConstruction = true;

      setCompanyId(bean.getCompanyId());
      setCora(bean.getCora());
      setAssetId(bean.getAssetId());
      setAnalysisGroupCompanyId(bean.getAnalysisGroupCompanyId());
      setSeqNr(bean.getSeqNr());
      setValue(bean.getValue());
    } finally {
      underConstruction = false;
    }
  }

  //
  // Instantiates an existing business-object from a result set
  //
  public AssetValue_Impl(DBData _dbd, ResultSet rs) throws Exception {
    // Fields come straight from the row, then stored marks it as existing so later changes run an
    // UPDATE rather than an INSERT; currentDBImage stays null until preSet first snapshots it.
    dbd = _dbd;
    loadData(rs);
    stored = true;
  }

  public void loadData(ResultSet rs) throws Exception {
    // Resets every field to an empty string or zero before the row is read.
    initializeTheImplementationClass();
    ConnectionProvider provider = getConnectionProvider();
    // Get the companyId;
    companyId = rs.getString(pmd.getFieldName("CompanyId",provider));
    // Get the cora;
    cora = rs.getString(pmd.getFieldName("Cora",provider));
    // Get the assetId;
    assetId = rs.getString(pmd.getFieldName("AssetId",provider));
    // Get the analysisGroupCompanyId;
    analysisGroupCompanyId = rs.getString(pmd.getFieldName("AnalysisGroupCompanyId",provider));
    // Get the seqNr;
    seqNr = rs.getInt(pmd.getFieldName("SeqNr",provider));
    // Get the value;
    value = rs.getString(pmd.getFieldName("Value",provider));
    // An existing saved image is brought in step with the values just loaded.
    if (currentDBImage != null) {
      updateDBImage();
    }
  }

  protected ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  /**
   * Built through the getters, so on an object that is neither stored nor deferred this call first
   * inserts the row through assureStorage.
   */
  public Object getPrimaryKey() throws Exception {
    AssetValuePK key = new AssetValuePK();
    key.setCompanyId(getCompanyId());
    key.setCora(getCora());
    key.setAssetId(getAssetId());
    key.setSeqNr(getSeqNr());
    return key;
  }


  //
  //Getters
  //

  public String getCompanyId() throws Exception {
    // Only the four key getters call assureStorage: reading a key field of an unsaved object saves
    // it first, unless the save is deferred.
    assureStorage();
    return companyId;
  }

  public String getCora() throws Exception {
    assureStorage();
    return cora;
  }

  public String getAssetId() throws Exception {
    assureStorage();
    return assetId;
  }

  /**
   * No assureStorage here or in getValue, since neither field is part of the key.
   */
  public String getAnalysisGroupCompanyId() throws Exception {
    return analysisGroupCompanyId;
  }

  public int getSeqNr() throws Exception {
    assureStorage();
    return seqNr;
  }

  public String getValue() throws Exception {
    return value;
  }

  //
  //Getters for parent relations (this is a child)
  //

  public AnalysisGroup getAnalysisGroup() throws Exception {
    // A cached null also counts as a hit, so a missing group is not looked up again until the
    // cache is cleared.
    if (isCachedRelation("AnalysisGroup")) {
      return (AnalysisGroup)getCachedRelationObject("AnalysisGroup");
    }
    AnalysisGroupPK primaryKey = new AnalysisGroupPK();
    // Fields start as "" rather than null, so this branch is taken only when the column was read
    // as null or the accessor wrote null.
    if (getAnalysisGroupCompanyId() == null) {
      return (AnalysisGroup)addCachedRelationObject("AnalysisGroup",null);
    }
    primaryKey.setCompanyId(getAnalysisGroupCompanyId());
    // The group key shares seqNr with this object's own key; a seqNr of 0, the initial value, is
    // treated as no group.
    if (getSeqNr() == 0) {
      return (AnalysisGroup)addCachedRelationObject("AnalysisGroup",null);
    }
    primaryKey.setSeqNr(getSeqNr());
    try {
      // Example: analysisGroupCompanyId "C1" and seqNr 3 look up AnalysisGroup ("C1", 3) and cache
      // the result under "AnalysisGroup".
      return (AnalysisGroup)addCachedRelationObject("AnalysisGroup",((AnalysisGroupManager_Impl)AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
    } catch (FinderException fe) {
      // A FinderException returns null without caching, so the next call queries again.
      return null;
    }
  }

  public Asset getOwnedByAssetAsAssetValue() throws Exception {
    if (isCachedRelation("ownedByAssetAsAssetValue")) {
      return (Asset)getCachedRelationObject("ownedByAssetAsAssetValue");
    }
    // The owning Asset is keyed by this object's companyId, cora and assetId, the last one going
    // into the Asset's id.
    AssetPK primaryKey = new AssetPK();
    primaryKey.setCompanyId(getCompanyId());
    primaryKey.setCora(getCora());
    primaryKey.setId(getAssetId());
    try {
      return (Asset)addCachedRelationObject("ownedByAssetAsAssetValue",((AssetManager_Impl)AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
    } catch (FinderException fe) {
      return null;
    }
  }

  /**
   * Returns the owning Asset, or null when none is found; both branches return the same variable.
   */
  public BusinessObject ownedByBusinessObject() throws Exception {
    BusinessObject owningBusinessObject = null;
    if ((owningBusinessObject = getOwnedByAssetAsAssetValue()) != null) {
      return owningBusinessObject;
    }
    return owningBusinessObject;
  }

  //
  //Setters
  //

  public void setCompanyId(String _companyId) throws Exception {
    // Null is stored as "", so setting null on a field that is already "" changes nothing and
    // triggers no save.
    if (_companyId == null) {
      _companyId = "";
    }
    // An unchanged value returns before preSet, leaving dirty and the database untouched.
    if (_companyId.equals(getCompanyId())) {
      return;
    }
    // preSet runs before the assignment so the saved image still holds the old values the UPDATE
    // must match.
    preSet();
    companyId = _companyId;
    autoUpdate();
  }

  public void setCora(String _cora) throws Exception {
    if (_cora == null) {
      _cora = "";
    }
    if (_cora.equals(getCora())) {
      return;
    }
    preSet();
    cora = _cora;
    autoUpdate();
  }

  public void setAssetId(String _assetId) throws Exception {
    if (_assetId == null) {
      _assetId = "";
    }
    if (_assetId.equals(getAssetId())) {
      return;
    }
    preSet();
    assetId = _assetId;
    autoUpdate();
  }

  public void setAnalysisGroupCompanyId(String _analysisGroupCompanyId) throws Exception {
    if (_analysisGroupCompanyId == null) {
      _analysisGroupCompanyId = "";
    }
    if (_analysisGroupCompanyId.equals(getAnalysisGroupCompanyId())) {
      return;
    }
    preSet();
    analysisGroupCompanyId = _analysisGroupCompanyId;
    autoUpdate();
  }

  public void setSeqNr(int _seqNr) throws Exception {
    // Compared directly as an int, so there is no null normalization here.
    if (_seqNr == getSeqNr()) {
      return;
    }
    preSet();
    seqNr = _seqNr;
    autoUpdate();
  }

  public void setValue(String _value) throws Exception {
    if (_value == null) {
      _value = "";
    }
    if (_value.equals(getValue())) {
      return;
    }
    preSet();
    value = _value;
    autoUpdate();
  }

  //
  //Setters for parent relations
  //


  /**
   * Sets the reference to the AnalysisGroup
   */

  public void setAnalysisGroup(AnalysisGroup object) throws Exception {
    transientAnalysisGroup = object;
    preSet();
    // A null group clears only analysisGroupCompanyId; seqNr stays, as it is also part of this
    // object's key.
    if (object == null){
      generalAccessor.setAttribute(this, "analysisGroupCompanyId", null);
    } else {
      ((BusinessObject)object).assureStorage();
      // The group is made persistent first through assureStorage so its key is settled; then its
      // companyId and seqNr are copied in by field name, bypassing the setters' equality checks
      // and saves.
      generalAccessor.setAttribute(this, "analysisGroupCompanyId", generalAccessor.getObjectAttribute(object, "companyId"));
      generalAccessor.setAttribute(this, "seqNr", generalAccessor.getObjectAttribute(object, "seqNr"));
    }
    // One save covers both copied fields, then the group is cached so getAnalysisGroup returns it
    // without a lookup.
    autoUpdate();
    addCachedRelationObject("AnalysisGroup",object);
  }


  /**
   * Gives every field a non-null default; loadData calls it again so no value survives from before
   * a reload.
   */
  private void initializeTheImplementationClass() throws Exception {
    companyId = "";
    cora = "";
    assetId = "";
    analysisGroupCompanyId = "";
    seqNr = 0;
    value = "";
  }

  /**
   * Copies all six fields into the saved image, creating it if needed, then seeds the transaction
   * image, which happens once per transaction unless forced.
   */
  protected void updateDBImage() throws Exception {
    if (currentDBImage == null) {
      currentDBImage = new DBImage();
    }
    currentDBImage.companyId = companyId;
    currentDBImage.cora = cora;
    currentDBImage.assetId = assetId;
    currentDBImage.analysisGroupCompanyId = analysisGroupCompanyId;
    currentDBImage.seqNr = seqNr;
    currentDBImage.value = value;

    updateTransactionImage();
  }

  private void autoUpdate() throws Exception {
    // Constructors return here so no save happens while fields are being filled.
    if (underConstruction) {
      return;
    }
    // A deleted object accepts no further changes.
    if (deleted) {
      throw new InvalidStateException("AssetValue is deleted!");
    }
    dirty = true;
    // Saves now only when the change is not deferred to the transaction and no hold is active;
    // otherwise the object stays dirty until save, set or the transaction writes it.
    if ((!deferUpdate()) && (!holdUpdate)) {
      save();
    }
  }

  /**
   * Forces the first insert of a new object by clearing holdUpdate for one autoUpdate and then
   * restoring the caller's hold. Skipped when already stored or when the save is already deferred.
   */
  public void assureStorage() throws Exception {
    if (!stored && !updateDefered) {
      boolean pre = holdUpdate;
      holdUpdate = false;
      autoUpdate();
      holdUpdate = pre;
    }
  }

  /**
   * Deleting twice does nothing; an object never stored is only flagged, with no SQL.
   */
  public void delete() throws Exception {
    if (deleted) {
      return;
    }
    if (stored) {
      ConnectionProvider provider = getConnectionProvider();
      // Before the first delete in a transaction the images are taken, so rollback can bring back
      // a stored, not-deleted object, and the object registers to hear commit or rollback.
      if (!participatingInTransaction && (provider instanceof AtomicDBTransaction)) {
        if (currentDBImage == null) {
          updateDBImage();
        }
        updateTransactionImage();
        ((AtomicDBTransaction)provider).addListener(this);
        participatingInTransaction = true;
        // We're going to remove the record from the DB so we cancel the pending update
        updateDefered = false;
      }
      // The row is removed through the manager using the current key fields.
      AssetValuePK key = new AssetValuePK();
      key.setCompanyId(getCompanyId());
      key.setCora(getCora());
      key.setAssetId(getAssetId());
      key.setSeqNr(getSeqNr());
      ((AssetValueManager_Impl)AssetValueManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
    }
    // Set even for unsaved objects, after which save and the setters throw InvalidStateException.
    deleted = true;
  }

  /**
   * Pending changes are written first, the relation cache is dropped, then all fields are reread
   * from the row with the current key; if no row is found, deletion by another user is reported.
   */
  public void refreshData() throws Exception {
    save();
    relationalCache = null;
    ResultSet rs = null;
    try {
      rs = ((AssetValueManager_Impl)AssetValueManager_Impl.getInstance(dbd)).getResultSet((AssetValuePK)getPrimaryKey());
      loadData(rs);
    } catch (FinderException e) {
      throw new DeletedException("Deleted by other user");
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {
          // A close failure is logged and not rethrown, so it does not replace the outcome of the
          // reload.
          Log.error(e.getMessage());
        }
      }
    }
  }

  /**
   * Built from a fixed prefix, the DB id and the four key fields separated by NUL characters, read
   * directly from the fields so no save is triggered. Example: DB id 1 and key C, R, A, 2 hash the
   * prefix, 1, C, R, A and 2 joined by NULs. Once computed the value is kept, so it reflects the
   * key at the first call.
   */
  public int hashCode() {
    if (hashCode == 0){
      try {
        hashCode = (new String("322738407_"+
        dbd.getDBId()+"\0"+
        companyId+"\0"+
        cora+"\0"+
        assetId+"\0"+
        seqNr)).hashCode();
      } catch (Exception e) {
        // Checked exceptions are rethrown unchecked because hashCode cannot declare them.
        throw new RuntimeException(e.getMessage());
      }
    }
    return hashCode;
  }

  public AssetValueDataBean getDataBean() throws Exception {
    return getDataBean(null);
  }

  public AssetValueDataBean getAssetValueDataBean() throws Exception {
    return getDataBean(null);
  }

  /**
   * Fills the given bean or a new one through the getters, so the key getters may insert an
   * unsaved object first.
   */
  private AssetValueDataBean getDataBean(AssetValueDataBean bean) throws Exception {
    if (bean == null) {
      bean = new AssetValueDataBean();
      }
    bean.setCompanyId(getCompanyId()); 
    bean.setCora(getCora()); 
    bean.setAssetId(getAssetId()); 
    bean.setAnalysisGroupCompanyId(getAnalysisGroupCompanyId()); 
    bean.setSeqNr(getSeqNr()); 
    bean.setValue(getValue()); 
    return bean;
  }

  /**
   * Equal when the four key fields, the exact class and the DB id all match;
   * analysisGroupCompanyId and value are not compared. Getter exceptions become RuntimeException.
   */
  public boolean equals(Object object) {
    try {
      if (object == null || !(object instanceof AssetValue_Impl)) {
        return false;
      }
      AssetValue_Impl bo = (AssetValue_Impl)object;
    
      if (bo.getCompanyId() == null){
        if (getCompanyId() !=  null) {
          return false;
        }
      } else if (!bo.getCompanyId().equals(getCompanyId())) {
        return false;
      }
    
      if (bo.getCora() == null){
        if (getCora() !=  null) {
          return false;
        }
      } else if (!bo.getCora().equals(getCora())) {
        return false;
      }
    
      if (bo.getAssetId() == null){
        if (getAssetId() !=  null) {
          return false;
        }
      } else if (!bo.getAssetId().equals(getAssetId())) {
        return false;
      }
    
      if (bo.getSeqNr() != getSeqNr()) {
        return false;
      }
    
      // instanceof above admits subclasses; this check requires exactly the same class.
      if (bo.getClass() != this.getClass()) {
        return false;
      }
      if (bo.getDBId() == getDBId()) {
        return true;
      }
      return false;
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public void update(AssetValueDataBean bean) throws Exception {
    set(bean);
  }

  /**
   * holdUpdate is raised so each setter only marks the object dirty, then restored, and a single
   * autoUpdate saves all six fields together. The caller's earlier hold is restored, so a set
   * inside an outer hold still does not save.
   */
  public void set(AssetValueDataBean bean) throws Exception {
    preSet();
    boolean pre = holdUpdate;
    try {
      holdUpdate = true;
      setCompanyId(bean.getCompanyId()); 
      setCora(bean.getCora()); 
      setAssetId(bean.getAssetId()); 
      setAnalysisGroupCompanyId(bean.getAnalysisGroupCompanyId()); 
      setSeqNr(bean.getSeqNr()); 
      setValue(bean.getValue()); 
    } catch (Exception e) {
      throw e;
    } finally {
      holdUpdate = pre;
    }
    // Runs even when no field changed, so it marks the object dirty and may save an unchanged row.
    autoUpdate();
  }

  /**
   * Inserts an object never stored, updates a stored one only when dirty, and on success clears
   * the deferred flag so the transaction need not save it again.
   */
  public void save() throws Exception {
    if (deleted) {
      throw new InvalidStateException(-1,"AssetValue is deleted!");
    }
    if (!stored) {
      insert();
    } else if (dirty) {
      update();
    }
    updateDefered = false;
  }

  /**
   * The statement is looked up by name on the connection and built only when absent, then reused
   * on later calls.
   */
  private void update() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction){
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    } else {
      dbc = provider.getConnection();
    }
    // Values as last saved; they fill the WHERE clause so the update only hits a row that still
    // matches them.
    DBImage image = currentDBImage;
    StringBuffer key = new StringBuffer(1024);
    key.append("nl.quarara.fac.db.AssetValue");
    key.append(".");
    key.append("save");
    try {
      PreparedStatement prep = dbc.getPreparedStatement(key.toString());
      if (prep == null) {
        prep = dbc.getPreparedStatement(key.toString(),
        new StringBuilder(" UPDATE ")
          .append(provider.getPrefix())
          .append(pmd.getTableName(provider))
          .append(" SET ")
          .append(pmd.getFieldName("CompanyId",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("Cora",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("AssetId",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("AnalysisGroupCompanyId",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("SeqNr",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("Value",provider))
          .append(" = ? ")
          .append(" WHERE ")
          .append(pmd.getFieldName("CompanyId",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("Cora",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("AssetId",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("AnalysisGroupCompanyId",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("SeqNr",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("Value",provider))
          .append(" = ? ")
          .toString());
      }
      // Parameters 1 to 6 are the new values for SET and 7 to 12 the saved image for WHERE, in the
      // same column order as the SQL. Example: changing value from "a" to "b" binds "b" at 6 and
      // "a" at 12.
      int parmIndex = 1;
      prep.setObject(parmIndex++ ,companyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,cora, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,assetId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,new Integer(seqNr), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++ ,value, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,image.companyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,image.cora, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,image.assetId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,image.analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++ ,new Integer(image.seqNr), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++ ,image.value, mapping.getJDBCTypeFor("String"));
      int n = prep.executeUpdate();
      if (n == 0) {
        // No row matched the last saved image
        rollback(true);
        // By now rollback(true) has put fields and saved image back to the transaction image, if
        // there is one, before the caller sees the conflict.
        throw new UpdateException("AssetValue modified by other user!",this);
      } else {
        // On success the saved image moves to the new values, the object is clean, and it joins
        // the transaction once so commit or rollback reach it.
        updateDBImage();
        dirty = false;
        stored = true;
        if (provider instanceof AtomicDBTransaction && !participatingInTransaction){
          ((AtomicDBTransaction)provider).addListener(this);
          participatingInTransaction = true;
        }
      }
    } catch (Exception e) {
      // JSQL exceptions pass through unlogged, others are logged; all are rethrown and the
      // connection is always returned.
      if (!(e instanceof JSQLException)) {
        Log.error(e.getMessage());
      }
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Writes all six columns in one INSERT whose statement is cached by name like the update's.
   */
  private void insert() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction){
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    } else {
      dbc = provider.getConnection();
    }
    // stored is raised before the statement and lowered again in both catch blocks, so a failed
    // insert leaves the object unsaved.
    stored = true;
    try {
      PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetValue.insert");
      if (prep == null) {
        prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetValue.insert",
        new StringBuilder("INSERT INTO ")
          .append(provider.getPrefix())
          .append(pmd.getTableName(provider))
          .append(" ( ")
          .append(pmd.getFieldName("CompanyId",provider))
          .append(", ")
          .append(pmd.getFieldName("Cora",provider))
          .append(", ")
          .append(pmd.getFieldName("AssetId",provider))
          .append(", ")
          .append(pmd.getFieldName("AnalysisGroupCompanyId",provider))
          .append(", ")
          .append(pmd.getFieldName("SeqNr",provider))
          .append(", ")
          .append(pmd.getFieldName("Value",provider))
          .append(") VALUES (?,?,?,?,?,?)")
          .toString());
      }
      prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(2, cora, mapping.getJDBCTypeFor("String"));
      prep.setObject(3, assetId, mapping.getJDBCTypeFor("String"));
      prep.setObject(4, analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(5, new Integer(seqNr), mapping.getJDBCTypeFor("int"));
      prep.setObject(6, value, mapping.getJDBCTypeFor("String"));
      prep.executeUpdate();
      // The transaction image records the state from before this insert.
      stored = false;
      updateDBImage();
      stored = true;
      dirty = false;
      // Only a successful insert puts the object into the persistence manager's cache; rollback
      // removes it again when the transaction image says it was not stored.
      DBPersistenceManager.cache(this);
      if (provider instanceof AtomicDBTransaction && !participatingInTransaction){
        ((AtomicDBTransaction)provider).addListener(this);
        participatingInTransaction = true;
      }
    } catch (CreateException e){
      stored = false;
      throw e;
    } catch (Exception e) {
      stored = false;
      //The object is not created! Not yet.
      Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Skipped during construction; otherwise it fails when the transaction is set but inactive,
   * takes the first snapshot of a stored object's saved image, and marks it dirty.
   */
  public void preSet() throws Exception {
    if (underConstruction) {
      return;
    }
    validateProvider();
    // The snapshot is taken before the field changes, so an object loaded from a ResultSet matches
    // its row on the values it was loaded with.
    if (currentDBImage == null && stored) {
      updateDBImage();
    }
    dirty = true;
  }

  /**
   * Only an AtomicDBTransaction provider is checked; other providers always pass.
   */
  private void validateProvider() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    if ((provider instanceof AtomicDBTransaction) && !((AtomicDBTransaction)provider).isActive()) {
      throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
    }
  }

  protected void updateTransactionImage() throws Exception {
    updateTransactionImage(false);
  }

  /**
   * Takes the snapshot once per transaction unless forced, so rollback returns to the state at
   * transaction start rather than after each save. Needs currentDBImage to be set, which its
   * callers do first; does nothing without an AtomicDBTransaction.
   */
  protected void updateTransactionImage(boolean forse) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    if ((transactionImage == null || forse) && (provider instanceof AtomicDBTransaction)) {
      if (transactionImage == null) {
        transactionImage = new TransactionImage();
      }
      if (transactionImage.dbImage == null) {
        transactionImage.dbImage = new DBImage();
      }
      transactionImage.dbImage.companyId = currentDBImage.companyId;
      transactionImage.dbImage.cora = currentDBImage.cora;
      transactionImage.dbImage.assetId = currentDBImage.assetId;
      transactionImage.dbImage.analysisGroupCompanyId = currentDBImage.analysisGroupCompanyId;
      transactionImage.dbImage.seqNr = currentDBImage.seqNr;
      transactionImage.dbImage.value = currentDBImage.value;
      transactionImage.stored = stored;
      transactionImage.deleted = deleted;
    }
  }

  /**
   * Called by the transaction and by update on a conflict. The relation cache and deferred flag
   * are always cleared; with no transaction image there is nothing more to restore.
   */
  public void rollback(boolean includeBOFields) throws Exception {
    if (relationalCache != null) {
      relationalCache.clear();
    }
    updateDefered = false;
    if (transactionImage == null) {
      return;
    }
    currentDBImage.companyId = transactionImage.dbImage.companyId;
    currentDBImage.cora = transactionImage.dbImage.cora;
    currentDBImage.assetId = transactionImage.dbImage.assetId;
    currentDBImage.analysisGroupCompanyId = transactionImage.dbImage.analysisGroupCompanyId;
    currentDBImage.seqNr = transactionImage.dbImage.seqNr;
    currentDBImage.value = transactionImage.dbImage.value;

    // With includeBOFields false only the saved image is reset, and the in-memory edits are kept.
    if (includeBOFields) {

      companyId = transactionImage.dbImage.companyId;
      cora = transactionImage.dbImage.cora;
      assetId = transactionImage.dbImage.assetId;
      analysisGroupCompanyId = transactionImage.dbImage.analysisGroupCompanyId;
      seqNr = transactionImage.dbImage.seqNr;
      value = transactionImage.dbImage.value;
    }
    stored = transactionImage.stored;
    deleted = transactionImage.deleted;
    // Leaves the transaction so that a later change registers the object again.
    participatingInTransaction = false;

    if (!stored) { //Object created in transaction and rolled back. It should be removed (again) from the cache!
      DBPersistenceManager.removeFromCache(this);
    }
  }

  /**
   * A deleted object leaves the cache; otherwise the forced snapshot makes the committed state the
   * new rollback point.
   */
  public void commit() throws Exception {
    if (deleted) { //Object deleted in transaction and committed, it should be removed from the cache!
      DBPersistenceManager.removeFromCache(this);
    } else {
      updateTransactionImage(true);
    }
    participatingInTransaction = false;
    updateDefered = false;
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  public boolean isDeleted(){
    return deleted;
  }

  public int getDBId(){
    return dbd.getDBId();
  }

  public DBData getDBData() {
    return dbd;
  }

  /**
   * Defers only when the global switch is on and the provider is an AtomicDBTransaction; the
   * object registers with the transaction once, and later calls just return true.
   */
  protected boolean deferUpdate() throws Exception {
    if (!deferUpdates) {
      return false;
    }
    if (!updateDefered){
      ConnectionProvider provider = getConnectionProvider();
      // The transaction now holds this object for a later save, so autoUpdate skips the immediate
      // one.
      if (provider instanceof AtomicDBTransaction){
        ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
        updateDefered = true;
      }
    }
    return updateDefered;
  }

  /**
   * True also when the cached value is null.
   */
  protected boolean isCachedRelation(String relation) {
    return relationalCache == null ? false : relationalCache.containsKey(relation);
  }

  /**
   * Returns the object it was given so callers can cache and return in one step; lists are fixated
   * before they are stored.
   */
  public Object addCachedRelationObject(String relation, Object object) {
    if (!cacheRelations) {
      return object;
    }
    if (relationalCache == null) {
      relationalCache = new HashMap();
    }
    if (object instanceof ArrayListImpl) {
      ((ArrayListImpl)object).fixate();
    }
    relationalCache.put(relation, object);
    return object;
  }

  /**
   * Hides deleted objects: a deleted business object reads as null, and a list is copied with its
   * deleted entries removed, leaving the cached list itself unchanged.
   */
  protected Object getCachedRelationObject(String relation) {
    if (relationalCache == null) {
      return null;
    }
    Object o = relationalCache.get(relation);
    if (o instanceof BusinessObject_Impl) {
      return ((BusinessObject_Impl)o).isDeleted() ? null : o;
    }
    if (o instanceof ArrayListImpl) {
      ArrayList list = ((ArrayListImpl)o).getBaseCopy();
      for (int x = 0; x < list.size(); x++) {
        // x-- steps back after a removal so the element shifted into this index is also checked.
        // Example: in [d1, d2, k] with d1 and d2 deleted, both are removed, leaving [k].
        if (((BusinessObject_Impl)list.get(x)).isDeleted()) {
          list.remove(x--);
        }
      }
      return list;
    }
    return o;
  }

  public void clearCachedRelation(String relation) {
    if (relationalCache != null) {
      relationalCache.remove(relation);
    }
  }

  /**
   * Holder of the six column values as last stored, used both as the saved image and inside the
   * transaction image.
   */
  private static final class DBImage implements Serializable{
    private String companyId;
    private String cora;
    private String assetId;
    private String analysisGroupCompanyId;
    private int seqNr;
    private String value;
  }

  /**
   *  Fields for participating in an atomic transaction
   */
  private static final class TransactionImage implements Serializable{
    private DBImage dbImage;
    /**
     * Whether the object was stored at snapshot time; rollback restores it and, when false, drops
     * the object from the cache.
     */
    boolean stored;
    boolean deleted;
  }
}
