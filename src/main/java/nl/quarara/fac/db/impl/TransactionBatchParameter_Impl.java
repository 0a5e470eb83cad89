/*
 * Represents one row of a parameter table, keyed by company id, batch id and parameter name, as a
 * self-saving business object. Setters compare, call preSet, assign and then autoUpdate, which
 * writes at once through insert or an optimistic update unless the write is held, deferred to a
 * transaction or the object is still under construction. currentDBImage holds the values last
 * written or read and feeds the UPDATE's WHERE clause. transactionImage holds the state at
 * transaction entry, which rollback restores and commit replaces. The owning TransactionBatch is
 * looked up by the shared key columns and kept in relationalCache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.fac.db.TransactionBatchParameter;
import nl.quarara.fac.db.TransactionBatchParameterDataBean;
import nl.quarara.fac.db.TransactionBatchParameterPK;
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

public class TransactionBatchParameter_Impl implements TransactionBatchParameter, BusinessObject_Impl, DBTransactionListener{

  private static final  String APPLICATION = "fac";
  /**
   * Maps logical attribute names such as "CompanyId" to the table and column names of each
   * ConnectionProvider; every SQL statement and ResultSet read below goes through it.
   */
  private static final  PersistenceMetaData pmd = PersistenceMetaDataTransactionBatchParameter.getInstance();
  private static final  AttributeAccessor generalAccessor = new AttributeAccessor();

  protected static   final boolean verbose = Log.debug();
  protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  /**
   * Always true, so in autoUpdate the test "autoUpdate || !stored" always passes and a save
   * depends only on holdUpdate and deferral.
   */
  protected static final boolean autoUpdate = true;
  protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
  protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

  /**
   * True while an AtomicDBTransaction holds this object for a deferred save; assureStorage then
   * skips the forced save, and save, commit and rollback clear it.
   */
  protected boolean updateDefered;
  /**
   * Set by set(bean) so that each single setter only marks the object dirty and one save follows
   * at the end.
   */
  protected boolean holdUpdate;
  protected boolean dirty;
  protected boolean stored;
  protected boolean deleted;
  /**
   * While true, preSet and autoUpdate return at once, so constructor setters only assign fields
   * and trigger no SQL.
   */
  protected boolean underConstruction;
  protected boolean participatingInTransaction;
  /**
   * Lazily computed cache; zero means "not yet computed".
   */
  protected int hashCode;

  protected transient HashMap relationalCache;

  /**
   * Snapshot of the image plus stored and deleted flags, taken when the object first joins an
   * AtomicDBTransaction; null outside transactions or when only a delete took part.
   */
  private TransactionImage transactionImage;
  /**
   * Values as last written to or read from the database; created lazily by preSet or loadData, so
   * it stays null for an object that has only been loaded.
   */
  private DBImage currentDBImage;

  protected DBData dbd;

  protected String  companyId;
  protected int  batchId;
  protected String  parameterName;
  protected String  parameterValue;


  // Constructors
  // ------------
  protected TransactionBatchParameter_Impl() throws Exception
  {
    // Uses the default database settings registered for the "fac" application.
    this(DBData.getDefaultDBData(APPLICATION));
  }

  protected TransactionBatchParameter_Impl(DBData _dbd) throws Exception
  {
    dbd = _dbd;
    initializeTheImplementationClass();
  }

  protected TransactionBatchParameter_Impl(DBData _dbd, String _companyId, int _batchId, String _parameterName) throws Exception
  {
     dbd = _dbd; 
    // Fields are reset to "" and 0 first, so the setters below compare against known non-null
    // values.
    initializeTheImplementationClass(); 
    try
    {
      // The object is not stored when construction ends; its first call to a key getter goes
      // through assureStorage and autoUpdate and inserts the row, unless the save is deferred.
      underConstruction = true;

      setCompanyId(_companyId);
      setBatchId(_batchId);
      setParameterName(_parameterName);
    }
    finally
    {
      underConstruction = false;
    }
  }


  protected TransactionBatchParameter_Impl(DBData _dbd, final TransactionBatchParameterDataBean bean) throws Exception
  {
    dbd = _dbd;
    // Compares the exact class name, so subclasses of the data bean are rejected as well.
    if(!bean.getClass().getName().equals("nl.quarara.fac.db.TransactionBatchParameterDataBean"))
      throw new IllegalArgumentException("JSQL: Tried to instantiate TransactionBatchParameter with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.TransactionBatchParameterDataBean instead !");

    initializeTheImplementationClass();

    try
    {
      underConstruction = true;

      setCompanyId( bean.getCompanyId() );
      setBatchId( bean.getBatchId() );
      setParameterName( bean.getParameterName() );
      setParameterValue( bean.getParameterValue() );
    }
    finally
    {
      underConstruction = false;
    }
  }

  // Construct from ResultSet
  public TransactionBatchParameter_Impl(DBData _dbd, ResultSet rs) throws Exception
  {
    dbd = _dbd;
    loadData(rs);
    // No DBImage exists yet here; the first setter's preSet takes one from these loaded values.
    stored = true;
  }

  public void loadData(ResultSet rs) throws Exception
  {
    // Resets all fields first, so a column not read below keeps its default instead of a stale
    // value.
    initializeTheImplementationClass();

    ConnectionProvider cp = getConnectionProvider();
    this.companyId = rs.getString(pmd.getFieldName("CompanyId", cp));
    this.batchId = rs.getInt(pmd.getFieldName("BatchId", cp));
    this.parameterName = rs.getString(pmd.getFieldName("ParameterName", cp));
    this.parameterValue = rs.getString(pmd.getFieldName("ParameterValue", cp));

    // Only a refresh of an already imaged object re-snapshots; a fresh load leaves the image to
    // preSet.
    if (currentDBImage != null) updateDBImage();
  }

  /**
   * For internal use only, retrieving the appropriate
   * ConnectionProvider.
   */
  protected  ConnectionProvider getConnectionProvider() throws Exception
  {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }


  /**
   * Built through the getters, so calling it on an unstored object may insert the row first.
   */
  public Object getPrimaryKey() throws Exception
  {
    TransactionBatchParameterPK PK = new TransactionBatchParameterPK();
    PK.setCompanyId(this.getCompanyId());
    PK.setBatchId(this.getBatchId());
    PK.setParameterName(this.getParameterName());
    return PK;
  }
  /** Get method for CompanyId */
  public  String getCompanyId() throws Exception 
  {
    // May insert a new, unsaved object before returning the value; the same holds for the other
    // key getters.
    assureStorage();
    return this.companyId;
  }

  /** Get method for BatchId */
  public  int getBatchId() throws Exception 
  {
    assureStorage();
    return this.batchId;
  }

  /** Get method for ParameterName */
  public  String getParameterName() throws Exception 
  {
    assureStorage();
    return this.parameterName;
  }

  /** Get method for ParameterValue */
  public  String getParameterValue() throws Exception 
  {
    // Unlike the key getters this one does not call assureStorage and never triggers a save.
    return this.parameterValue;
  }

  /** Foreign key : ownedByTransactionBatchAsTransactionBatchParameters
   ** refered from ownerKey = CompanyId, BatchId
   */
  public  TransactionBatch getOwnedByTransactionBatchAsTransactionBatchParameters() throws Exception {
    // A cached owner that has since been deleted comes back as null from getCachedRelationObject.
    if (isCachedRelation("ownedByTransactionBatchAsTransactionBatchParameters")) {
      return (TransactionBatch)getCachedRelationObject("ownedByTransactionBatchAsTransactionBatchParameters");
    }

    TransactionBatchPK PK = new TransactionBatchPK();
    PK.setCompanyId(this.getCompanyId());
    PK.setBatchId(this.getBatchId());

    try {
    	// A missing owner yields null and is not cached, so the next call queries again; a found
    	// owner is cached only when relation caching is enabled.
    	TransactionBatch fKey = ((TransactionBatchManager_Impl)nl.quarara.fac.db.impl.TransactionBatchManager_Impl.getInstance(dbd)).findByPrimaryKey(PK);
    	return (TransactionBatch) addCachedRelationObject("ownedByTransactionBatchAsTransactionBatchParameters",fKey);
    } catch (FinderException fe) {
    	return null;
    }
  }

  /** Owning BO-class  */
  public BusinessObject ownedByBusinessObject() throws Exception {
       BusinessObject owner = null;
          // Returns the owning TransactionBatch, or null when no owner row is found.
          if ((owner = getOwnedByTransactionBatchAsTransactionBatchParameters()) != null)
       return owner;
    return owner;
  }



  /** Set method for CompanyId */
  public  void setCompanyId(String _companyId) throws Exception
  {
    // Null is stored as "", so setting null on a field that holds "" is a no-op and saves nothing.
    if(_companyId == null) _companyId ="";
    // The getter can itself insert an unstored object before the comparison.
    if (_companyId.equals(this.getCompanyId())) return;
    preSet();
    this.companyId = _companyId;
    autoUpdate();
  }

  /** Set method for BatchId */
  public  void setBatchId(int _batchId) throws Exception
  {
    // Changing a key field is allowed: update() writes the new key while its WHERE clause still
    // matches the old key from currentDBImage.
    if (_batchId == this.getBatchId()) return;
    preSet();
    this.batchId = _batchId;
    autoUpdate();
  }

  /** Set method for ParameterName */
  public  void setParameterName(String _parameterName) throws Exception
  {
    if(_parameterName == null) _parameterName ="";
    if (_parameterName.equals(this.getParameterName())) return;
    preSet();
    this.parameterName = _parameterName;
    autoUpdate();
  }

  
  /** Set method for ParameterValue */
  public  void setParameterValue(String _parameterValue) throws Exception
  {
    if(_parameterValue == null) _parameterValue ="";
    if (_parameterValue.equals(this.getParameterValue())) return;
    preSet();
    this.parameterValue = _parameterValue;
    autoUpdate();
  }


  /**
   * Defaults that the constructors and loadData rely on before assigning real values.
   */
  private void initializeTheImplementationClass() throws Exception {
     this.companyId = "";
     this.batchId = 0;
     this.parameterName = "";
     this.parameterValue = "";
  }

  /**
   * Copies the in-memory fields into the image, then lets updateTransactionImage take the
   * transaction snapshot if none exists yet.
   */
  protected void updateDBImage() throws Exception {
    if(currentDBImage == null)
      currentDBImage = new DBImage();

    currentDBImage.companyId = companyId;
    currentDBImage.batchId = batchId;
    currentDBImage.parameterName = parameterName;
    currentDBImage.parameterValue = parameterValue;
    
    updateTransactionImage();
  }
  
  /* Update this BO */
  private void autoUpdate() throws Exception {
    // Constructor setters reach this method too and must not trigger SQL.
    if (underConstruction) return;
    if(deleted) throw new InvalidStateException("TransactionBatchParameter is deleted!");
    dirty = true;
    // When the save is deferred to the transaction, only the dirty flag is set here and the
    // transaction is left to save it.
    if (!deferUpdate()) {
    if (!holdUpdate && (autoUpdate || !stored))
        save();
    }
  }

  /**
   * Forces the pending insert of an unstored object even inside set(bean), by clearing holdUpdate
   * for this one save and then restoring it.
   */
  public void assureStorage() throws Exception {
    if (stored || updateDefered) return;
    boolean pre = holdUpdate;
    holdUpdate = false;
    autoUpdate();
    holdUpdate = pre;
  }

  /** Delete this TransactionBatchParameter */
  public void delete() throws Exception
  {
    if(deleted) return;
    if (this.stored) {
       ConnectionProvider cp = getConnectionProvider();
       if (!participatingInTransaction && cp instanceof AtomicDBTransaction) {
          ((AtomicDBTransaction)cp).addListener(this);
          participatingInTransaction = true;
          // The deferred save no longer applies once the row is being removed.
          updateDefered = false;
       }
       TransactionBatchParameterPK PK = new TransactionBatchParameterPK();
          PK.setCompanyId(this.getCompanyId());
          PK.setBatchId(this.getBatchId());
          PK.setParameterName(this.getParameterName());

       ((TransactionBatchParameterManager_Impl)nl.quarara.fac.db.impl.TransactionBatchParameterManager_Impl.getInstance(dbd))
                               .removeByPrimaryKey(PK);
    }
    deleted = true;
  }

  /**
   * Writes pending changes first (and throws if deleted), drops cached relations, then reloads the
   * row through the manager.
   */
  public void refreshData() throws Exception {
    save();
    relationalCache = null;
    ResultSet rs = null;
    try
    {
      rs = ((nl.quarara.fac.db.impl.TransactionBatchParameterManager_Impl) nl.quarara.fac.db.impl.TransactionBatchParameterManager_Impl.getInstance(dbd)).
      																				    	 getResultSet((TransactionBatchParameterPK) getPrimaryKey());
      loadData(rs);
    }
    catch (FinderException ex) {
      // A missing row means another user removed it.
      throw new DeletedException("Deleted by other user");
    }
    finally
    {
      // A failure while closing is only logged, so it cannot hide the outcome of the reload.
      if (rs != null) try  { rs.close(); }  catch (Exception ignore) {Log.error(ignore.getMessage());}
    }
  }

  // Object methods //

  public int hashCode()
  {
    // Computed once from the DB id and the three key fields, joined by NUL characters after a
    // fixed prefix; later key changes do not alter the cached value, and a result of zero is
    // recomputed on each call.
    if (hashCode == 0) {
      try {
        hashCode = (new String(
            "725079751_"+dbd.getDBId()+"\0"+companyId+"\0"+batchId+"\0"+parameterName)).hashCode();
      }
      catch (Exception e) {
        // We have to throw a runtime exception here,
        // because the java contract is that hashCode should never throw
        // an exception
        throw new RuntimeException(e.getMessage());
      }
    }
    return hashCode;
  }



  /** This returns a DataBean from the class nl.quarara.fac.db.TransactionBatchParameterDataBean */
  public TransactionBatchParameterDataBean getDataBean()
                         throws Exception
  {
    return getDataBean(null);
  }

  /** This returns a DataBean from the class nl.quarara.fac.db.TransactionBatchParameterDataBean */
  public TransactionBatchParameterDataBean getTransactionBatchParameterDataBean()
                         throws Exception
  {
    return getDataBean(null);
  }

  
  /**
   * Goes through the getters, so building a bean may insert an unstored object first.
   */
  private TransactionBatchParameterDataBean getDataBean(TransactionBatchParameterDataBean bean)
    throws Exception
  {
    if(bean == null)
            bean = new TransactionBatchParameterDataBean();
    bean.setCompanyId(this.getCompanyId());
    bean.setBatchId(this.getBatchId());
    bean.setParameterName(this.getParameterName());
    bean.setParameterValue(this.getParameterValue());
    return bean;
  }

  
  
  /**
   * Equality uses the three key fields, the exact class and the DB id, not parameterValue; the
   * getters may save, and any exception is rethrown unchecked.
   */
  public boolean equals(Object object)
  {
    try
    {
      if (object == null)
      {
        return false;
      }

      if (!(object instanceof TransactionBatchParameter_Impl))
      {
        return false;
      }

      TransactionBatchParameter_Impl bo = (TransactionBatchParameter_Impl) object;

        if (bo.getCompanyId() == null) {
            if (this.getCompanyId() != null) {
                return false;
            }
	} else if (!bo.getCompanyId().equals(this.getCompanyId())) {
            return false;
        }	
        if (bo.getBatchId() != this.getBatchId()) {
            return false;
        }	
        if (bo.getParameterName() == null) {
            if (this.getParameterName() != null) {
                return false;
            }
	} else if (!bo.getParameterName().equals(this.getParameterName())) {
            return false;
        }	
        // Checked after the fields, so a subclass instance with the same key is still unequal.
        if (bo.getClass() != this.getClass() ){
          return false;
        }
        if (bo.getDBId() == this.getDBId()) {        
          return true;
        }
        else {
          return false;
        }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }
  
  public void update(final TransactionBatchParameterDataBean bean)
    throws Exception
  {
  	set(bean);
  }
  
  /**
   * Edit TransactionBatchParameter with the data in the bean <param>bean</param>.
   * @param <param>bean</param> The bean where teh data is coming form.
   * bean type nl.quarara.fac.db.TransactionBatchParameterDataBean
   */
  public void set(final TransactionBatchParameterDataBean bean)
    throws Exception
  {
    // Validates the transaction and snapshots the stored state once before any field changes.
    preSet();

    boolean pre = holdUpdate; 
    try {
      // Each setter below only marks the object dirty; the final autoUpdate then writes all four
      // values in one statement.
      holdUpdate = true;


      setCompanyId(bean.getCompanyId());
      setBatchId(bean.getBatchId());
      setParameterName(bean.getParameterName());
      setParameterValue(bean.getParameterValue());
      
      
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      // Restored even when a setter throws, so a failed bulk set does not leave saves suppressed.
      holdUpdate = pre;
    }
    // Runs even when no field changed; preSet has already set dirty, so a stored object still
    // issues an UPDATE.
    autoUpdate();
  }
  
  


  /**
   * A new object is inserted, a stored one is updated only when dirty, and a clean stored object
   * causes no SQL.
   */
  public void save() throws Exception {
    if (deleted) throw new InvalidStateException(-1,"TransactionBatchParameter is deleted!");
    if (!stored) insert();
    else if (dirty) update();
    updateDefered = false;
  }

  private void update() throws Exception {
    ConnectionProvider cp = getConnectionProvider();
    DBMapping dbm = cp.getDBMapping();

    // Inside a transaction the connection comes from the transaction so the statement joins it.
    DBConnection con = (cp instanceof AtomicDBTransaction)?((AtomicDBTransaction)cp).getConnectionForUpdate(this):cp.getConnection();

    // Relies on preSet having created the image before the first change of a stored object.
    DBImage dbi = currentDBImage;
    PreparedStatement prep;

    StringBuffer key = new StringBuffer();
      key.append("nl.quarara.fac.db.TransactionBatchParameter");
      key.append(".save");
    try {
      // Prepared statements are cached per connection under this key and built only on the first
      // miss.
      prep = con.getPreparedStatement(key.toString());

      if (prep == null) {
        StringBuffer sb = new StringBuffer();

        sb.append(" UPDATE ");
        sb.append(cp.getPrefix());
        sb.append(pmd.getTableName(cp));

        sb.append(" SET ");
        sb.append(pmd.getFieldName("CompanyId", cp));
        sb.append(" = ? ");

        sb.append(", ");
        sb.append(pmd.getFieldName("BatchId", cp));
        sb.append(" = ? ");

        sb.append(", ");
        sb.append(pmd.getFieldName("ParameterName", cp));
        sb.append(" = ? ");

        sb.append(", ");
        sb.append(pmd.getFieldName("ParameterValue", cp));
        sb.append(" = ? ");


        sb.append(" WHERE ");
        sb.append(pmd.getFieldName("CompanyId", cp));
        sb.append(" = ? ");
        sb.append(" AND  ");
        sb.append(pmd.getFieldName("BatchId", cp));
        sb.append(" = ? ");
        sb.append(" AND  ");
        sb.append(pmd.getFieldName("ParameterName", cp));
        sb.append(" = ? ");
        sb.append(" AND  ");
        // The value column is matched too, so a change by anyone to any column since the image was
        // taken makes the match fail.
        sb.append(pmd.getFieldName("ParameterValue", cp));
        sb.append(" = ? ");
        

        prep = con.getPreparedStatement(key.toString(),sb.toString());
      }

      // Binds the four new values for SET first, then the four image values for WHERE, in the
      // column order of the SQL.
      int parmIndex = 1;
      prep.setObject(parmIndex++,companyId,dbm.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++,new Integer(batchId),dbm.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++,parameterName,dbm.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++,parameterValue,dbm.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++,dbi.companyId,dbm.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++,new Integer(dbi.batchId),dbm.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++,dbi.parameterName,dbm.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++,dbi.parameterValue,dbm.getJDBCTypeFor("String"));

      int n = prep.executeUpdate();
      // Zero rows means the row was changed or removed since the image was taken.
      if (n == 0) {
        // Restores fields and image from the transaction snapshot, if one exists, before reporting
        // the conflict.
        rollback(true);
        throw new UpdateException("TransactionBatchParameter modified by other user!",this);
      }

      // The written values become the next baseline for the WHERE clause.
      updateDBImage(); // make a backup for transaction rollback
      dirty = false;
      stored = true;
      // Joins the transaction only once, so commit or rollback reaches this object a single time.
      if (cp instanceof AtomicDBTransaction && !participatingInTransaction) {
        ((AtomicDBTransaction)cp).addListener(this);
        participatingInTransaction = true;
      }
    } catch (Exception e) {
      // Framework exceptions are passed on unlogged; others are logged first.
      if(!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally {
      // Always hands the connection back, also on a conflict or SQL error.
      cp.returnConnection(con);
    }
  }

  private void insert() throws Exception {
    ConnectionProvider cp = getConnectionProvider();
    DBMapping dbm = cp.getDBMapping();

    DBConnection con = (cp instanceof AtomicDBTransaction)?((AtomicDBTransaction)cp).getConnectionForUpdate(this):cp.getConnection();
    try {
      PreparedStatement prep;

      // Uses the same per-connection statement cache as update, under its own key.
      prep = con.getPreparedStatement("nl.quarara.fac.db.TransactionBatchParameter.insert");

      if (prep == null) {
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");
        sb.append(cp.getPrefix());
        sb.append(pmd.getTableName(cp));
        sb.append(" ( ");

      sb.append(pmd.getFieldName("CompanyId", cp));
      sb.append(", ");
      sb.append(pmd.getFieldName("BatchId", cp));
      sb.append(", ");
      sb.append(pmd.getFieldName("ParameterName", cp));
      sb.append(", ");
      sb.append(pmd.getFieldName("ParameterValue", cp));
      sb.append(") VALUES (?,?,?,?)");
        prep = con.getPreparedStatement("nl.quarara.fac.db.TransactionBatchParameter.insert",sb.toString());
      }

      prep.setObject(1,companyId,dbm.getJDBCTypeFor("String"));
      prep.setObject(2,new Integer(batchId),dbm.getJDBCTypeFor("int"));
      prep.setObject(3,parameterName,dbm.getJDBCTypeFor("String"));
      prep.setObject(4,parameterValue,dbm.getJDBCTypeFor("String"));

      // The row count is not checked; failures surface as exceptions.
      prep.executeUpdate();
      // The current image becomes the baseline for the next UPDATE's WHERE clause and, on first
      // save in a transaction, the rollback image, taken while the object is still unstored.
      updateDBImage(); //make a backup for transaction rollback
      stored = true;
      dirty = false;

      // Registered with the persistence manager only after the row exists.
      DBPersistenceManager.cache(this);
      
      if (cp instanceof AtomicDBTransaction && !participatingInTransaction) {
        ((AtomicDBTransaction)cp).addListener(this);
        participatingInTransaction = true;
      }
    } catch (CreateException e) {
      // Leaves the object unstored so a later save tries the insert again.
      stored = false;
      throw e;
    } catch(Exception e) {
      stored = false;
      Log.error(e.getMessage());
      throw e;
    } finally {
      cp.returnConnection(con);
    }
  }

  /**
   * Skips everything during construction; otherwise it checks the transaction and snapshots a
   * stored object that has no image yet, so the WHERE clause uses the loaded values.
   */
  public void preSet() throws Exception {
    if (underConstruction) return;
    validateProvider();
    if(currentDBImage == null && stored)
      updateDBImage();
    dirty = true;
  }

  /**
   * Modifying objects bound to a transaction that has not been started is refused.
   */
  private void validateProvider() throws Exception {
    ConnectionProvider p = getConnectionProvider();
    if (p instanceof AtomicDBTransaction) {
      AtomicDBTransaction transaction = (AtomicDBTransaction)p;
      if (!transaction.isActive())
        throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
    }
  }

  /**
   * Update the preImage for rollback of the transaction. currentImage will be used
   * if transactionImage null.
   */
  protected void updateTransactionImage() throws Exception {
    updateTransactionImage(false);
  }

  /**
   * if forse == true - create a new transactionImage
   * by copy of the currentImage anyway. Useful for switched DBConnection
   * like embedded transactions
   */
  protected void updateTransactionImage(boolean forse) throws Exception {
    // Only transactional providers get a snapshot; without an AtomicDBTransaction this does
    // nothing.
    ConnectionProvider p = getConnectionProvider();

    // Without forse only the first call takes a snapshot, so the image stays at the state on
    // entering the transaction; commit forces a fresh one.
    if ((transactionImage == null || forse) && p instanceof AtomicDBTransaction) {
      if(transactionImage == null)
         transactionImage = new TransactionImage();

      if(transactionImage.dbImage == null)
         transactionImage.dbImage = new DBImage();

      transactionImage.dbImage.companyId = currentDBImage.companyId;
      transactionImage.dbImage.batchId = currentDBImage.batchId;
      transactionImage.dbImage.parameterName = currentDBImage.parameterName;
      transactionImage.dbImage.parameterValue = currentDBImage.parameterValue;
      transactionImage.stored = this.stored;
      transactionImage.deleted = this.deleted;
    }
  }

  /**
   * Restores the DB image to the transaction snapshot; with includeBOFields false the in-memory
   * edits survive but the next WHERE clause uses the restored values.
   */
  public void rollback(boolean includeBOFields) throws Exception {
    if(relationalCache != null)
	  relationalCache.clear();
    // A deferred save is dropped along with the rolled-back transaction.
    updateDefered = false;
    // Without a transaction image only a delete took part in the transaction, so the relation
    // cache, deferred, deleted and participation flags are reset.
    if (transactionImage == null) {
      deleted = false;
      participatingInTransaction = false;
      return;
    }

    currentDBImage.companyId = transactionImage.dbImage.companyId;
    currentDBImage.batchId = transactionImage.dbImage.batchId;
    currentDBImage.parameterName = transactionImage.dbImage.parameterName;
    currentDBImage.parameterValue = transactionImage.dbImage.parameterValue;

    if (includeBOFields) {
      this.companyId = transactionImage.dbImage.companyId;
      this.batchId = transactionImage.dbImage.batchId;
      this.parameterName = transactionImage.dbImage.parameterName;
      this.parameterValue = transactionImage.dbImage.parameterValue;
    }

    this.stored = transactionImage.stored;
    this.deleted = transactionImage.deleted;
    // Cleared so that the next change registers with a new transaction again.
    this.participatingInTransaction = false;

    // An object inserted within the rolled-back transaction leaves the persistence cache.
    if (!this.stored) {
      DBPersistenceManager.removeFromCache(this);
    }
  }

  /**
   * A deleted object leaves the cache; otherwise the committed state becomes the new transaction
   * snapshot.
   */
  public void commit() throws Exception {

    if (deleted) {
      DBPersistenceManager.removeFromCache(this);
    }
    else
      updateTransactionImage(true);

    this.participatingInTransaction = false;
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

  public DBData getDBData()
  {
    return dbd;
  }

    /**
     * Returns false when deferral is globally off or no AtomicDBTransaction is set, so the caller
     * saves at once; otherwise registers with the transaction only once and returns true.
     */
    protected boolean deferUpdate() throws Exception {
        if(!deferUpdates)
      return false;

        if (!updateDefered) {
            ConnectionProvider p = this.getConnectionProvider();
            if (p instanceof AtomicDBTransaction) {
                AtomicDBTransaction transaction = (AtomicDBTransaction)p;
                transaction.setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }


  // caching support
  protected boolean isCachedRelation(String relation) {
    return (relationalCache == null)?false:relationalCache.containsKey(relation);
  }
  /**
   * With caching disabled the object is returned without being stored; cached lists are fixated
   * first.
   */
  public Object addCachedRelationObject(String relation, Object relationObject) {
    if(!cacheRelations) return relationObject;
    if(relationalCache == null)
      relationalCache = new HashMap();
    if(relationObject instanceof ArrayListImpl)
      ((ArrayListImpl)relationObject).fixate();
    relationalCache.put(relation,relationObject);
    return relationObject;
  }

  /**
   * Deleted objects are filtered out: a single deleted object becomes null and a list is copied
   * without them.
   */
  protected Object getCachedRelationObject(String relation) {
    if(relationalCache == null)
      return null;

    Object o = relationalCache.get(relation);
    if(o instanceof BusinessObject_Impl) {
      return ((BusinessObject_Impl)o).isDeleted()?null:o;
    } else if(o instanceof ArrayListImpl) {
      ArrayList list = ((ArrayListImpl)o).getBaseCopy();
      for(int x=0; x<list.size(); x++) {
        // The index steps back after a removal; for [a, b deleted, c] it removes b at 1, returns
        // to 0 and next checks c at 1.
        if(((BusinessObject_Impl)list.get(x)).isDeleted())
          list.remove(x--);
      }
      return list;
    } else
      return o;
  }

  public void clearCachedRelation(String relation) {
    if(relationalCache != null)
      relationalCache.remove(relation);
  }
  
  /**
   * Column values as last seen in the database; the WHERE clause of update and the rollback
   * target.
   */
  private final static class DBImage implements Serializable {
    private String companyId;
    private int batchId;
    private String parameterName;
    private String parameterValue;
  }

  /**
   * Transaction-entry state: the column values plus the stored and deleted flags that rollback
   * restores.
   */
  private static final class TransactionImage implements Serializable {
    private DBImage dbImage;
    boolean stored;
    boolean deleted;
  }
}
