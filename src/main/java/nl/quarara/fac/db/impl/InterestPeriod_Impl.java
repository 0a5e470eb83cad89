package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestBookYearPK;
import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestPeriodDataBean;
import nl.quarara.fac.db.InterestPeriodPK;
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
 * Implementation class for InterestPeriod
 * 
 */ 
public class InterestPeriod_Impl implements InterestPeriod, BusinessObject_Impl, DBTransactionListener
{
  private final static String APPLICATION = "fac"; 
  private final static PersistenceMetaData pmd = PersistenceMetaDataInterestPeriod.getInstance();
  private final static AttributeAccessor generalAccessor = new AttributeAccessor();
  protected final static boolean verbose = Log.debug();
  protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  protected final static boolean autoUpdate = true;
  protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
  protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
  
  protected boolean updateDefered;
  protected boolean holdUpdate;
  protected boolean dirty;
  protected boolean stored;
  protected boolean deleted;
  protected boolean underConstruction;
  protected boolean participatingInTransaction;
  protected int hashCode;
  protected transient HashMap relationalCache;
  private TransactionImage transactionImage;
  private DBImage currentDBImage;
  
  protected DBData dbd;
  protected String interestTableId;
  protected int bookYear;
  protected int period;
  protected java.math.BigDecimal percentage;

  

  /**
   *  Default constructor
   */
  protected InterestPeriod_Impl() throws Exception
  {
    this(DBData.getDefaultDBData(APPLICATION));
  }
  
  /**
   *  Constructor
   *  @param _dbd The DBData
   */
  protected InterestPeriod_Impl(DBData _dbd) throws Exception
  {
    this.dbd = _dbd;
    initializeTheImplementationClass();
  }
  
  /**
   *  Constructor
   *  @param _dbd The DBData
   *  @param _interestTableId String
   *  @param _bookYear int
   *  @param _period int
   */
  protected InterestPeriod_Impl(DBData _dbd, String _interestTableId, int _bookYear, int _period) throws Exception
  {
    // underConstruction stays true only while the key fields are set, and the finally block clears
    // it even if a setter throws.
    this.dbd = _dbd;
    initializeTheImplementationClass();
    try
    {
      underConstruction = true;
      setInterestTableId(_interestTableId);
      setBookYear(_bookYear);
      setPeriod(_period);
    }
    finally
    {
      underConstruction = false;
    }
  }
  
  /**
   *  Constructor
   *  @param _dbd The DBData
   *  @param bean nl.quarara.fac.db.InterestPeriodDataBean
   */
  protected InterestPeriod_Impl(DBData _dbd, InterestPeriodDataBean bean) throws Exception
  {
    this.dbd = _dbd;
    // The bean's class name must match exactly, so subclasses of the data bean are rejected.
    if( !bean.getClass().getName().equals("nl.quarara.fac.db.InterestPeriodDataBean"))
      throw new IllegalArgumentException("JSQL: Tried to instantiate InterestPeriod with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.InterestPeriodDataBean instead !"); 
 
    initializeTheImplementationClass();
    try
    {
        underConstruction = true;
        setInterestTableId(bean.getInterestTableId());
        setBookYear(bean.getBookYear());
        setPeriod(bean.getPeriod());
        setPercentage(bean.getPercentage());
    }
    finally
    {
        underConstruction = false;
    }
  }
  
  /**
   *  Constructor
   *  @param _dbd The DBData
   *  @param rs ResultSet
   */
  public InterestPeriod_Impl(DBData _dbd, ResultSet rs) throws Exception
  {
    // Rows loaded from a result set are already in the database, so the object starts out stored
    // and will update rather than insert.
    this.dbd = _dbd;
    loadData(rs);
    stored = true;
  }

  /**
   *  loadData
   *  Load the BusinessObject with the data from a ResultSet
   *  @param rs ResultSet
   */
  public void loadData(ResultSet rs) throws Exception
  {
    initializeTheImplementationClass();
    ConnectionProvider provider = getConnectionProvider();
    interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider) );
    bookYear = rs.getInt(pmd.getFieldName("BookYear", provider) );
    period = rs.getInt(pmd.getFieldName("Period", provider) );
    percentage = rs.getBigDecimal(pmd.getFieldName("Percentage", provider) );
    // An existing image is refreshed to the freshly loaded values, so commit and rollback still
    // find it; without one, the next change snapshots them.
    if(currentDBImage != null)
      updateDBImage();
    
  }

  protected ConnectionProvider getConnectionProvider() throws Exception
  {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  /**
   * Get the primarykey of this InterestPeriod
   */
  public Object getPrimaryKey() throws Exception
  {
    InterestPeriodPK key = new InterestPeriodPK();
    key.setInterestTableId(getInterestTableId());
    key.setBookYear(getBookYear());
    key.setPeriod(getPeriod());
    return key;
  }

  

  /**
   * Gets the interestTableId of this InterestPeriod
   * @return the interestTableId
   */
  public String getInterestTableId() throws Exception
  {
    assureStorage();
    return this.interestTableId;
  }
  
  /**
   * Gets the bookYear of this InterestPeriod
   * @return the bookYear
   */
  public int getBookYear() throws Exception
  {
    assureStorage();
    return this.bookYear;
  }
  
  /**
   * Gets the period of this InterestPeriod
   * @return the period
   */
  public int getPeriod() throws Exception
  {
    assureStorage();
    return this.period;
  }
  
  /**
   * Gets the percentage of this InterestPeriod
   * @return the percentage
   */
  public java.math.BigDecimal getPercentage() throws Exception
  {
    return this.percentage;
  }
  
  /**
   * Gets the InterestBookYear for the interestPeriods relationship
   */
  public InterestBookYear getOwnedByInterestBookYearAsInterestPeriods() throws Exception
  {
    if(isCachedRelation("ownedByInterestBookYearAsInterestPeriods"))
      return (InterestBookYear)getCachedRelationObject("ownedByInterestBookYearAsInterestPeriods");
    
    // The owner's key is this period's table id and book year.
    InterestBookYearPK primaryKey = new InterestBookYearPK();

    primaryKey.setInterestTableId(getInterestTableId());
    primaryKey.setBookYear(getBookYear());
    
    InterestBookYear ownedByRelation=null;
    try {
      ownedByRelation = (((InterestBookYearManager_Impl)InterestBookYearManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey)); 
    }
    catch (FinderException fe) {
      return null;
    }
    // The owner is only kept when relation caching is configured. Otherwise the result is returned
    // uncached.
    return (InterestBookYear)addCachedRelationObject("ownedByInterestBookYearAsInterestPeriods", ownedByRelation);
  }
  
  /**
   * Get the BusinessObject which owns me
   */
  public BusinessObject ownedByBusinessObject() throws Exception
  {
    BusinessObject owningBusinessObject = null;
    
    if((owningBusinessObject = getOwnedByInterestBookYearAsInterestPeriods()) != null)
      return owningBusinessObject;
    
      return owningBusinessObject;
  }

  
  /**
   * Sets the interestTableId of this InterestPeriod
   * @param _interestTableId - the interestTableId to set
   */
  public void setInterestTableId(String _interestTableId) throws Exception
  {
    // A null id is stored as an empty string.
    if (_interestTableId == null)
       _interestTableId = ""; 
    if (_interestTableId.equals(getInterestTableId()))
      return;
    preSet();
    this.interestTableId = _interestTableId;
    autoUpdate();
  }
  
  /**
   * Sets the bookYear of this InterestPeriod
   * @param _bookYear - the bookYear to set
   */
  public void setBookYear(int _bookYear) throws Exception
  {
    if (_bookYear == getBookYear())
      return;
    preSet();
    this.bookYear = _bookYear;
    autoUpdate();
  }
  
  /**
   * Sets the period of this InterestPeriod
   * @param _period - the period to set
   */
  public void setPeriod(int _period) throws Exception
  {
    if (_period == getPeriod())
      return;
    preSet();
    this.period = _period;
    autoUpdate();
  }
  
  /**
   * Sets the percentage of this InterestPeriod
   * @param _percentage - the percentage to set
   */
  public void setPercentage(java.math.BigDecimal _percentage) throws Exception
  {
    // A null percentage becomes zero with scale 3. BigDecimal.equals is scale-sensitive, so 1.0
    // against 1.000 counts as a change and triggers a save.
    if (_percentage == null)
       _percentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN); 
    if (_percentage.equals(getPercentage()))
      return;
    preSet();
    this.percentage = _percentage;
    autoUpdate();
  }
  
  /**
   *  initializeTheImplementationClass
   *  Initialize all class variables
   */
  private void initializeTheImplementationClass() throws Exception
  {
    interestTableId = "";
    bookYear = 0;
    period = 0;
    percentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
  }
  
  /**
   *  updateDBImage
   *  Updates the image of the database
   */
  protected void updateDBImage() throws Exception
  {
    if(currentDBImage == null)
      currentDBImage = new DBImage();
    currentDBImage.interestTableId = this.interestTableId;
    currentDBImage.bookYear = this.bookYear;
    currentDBImage.period = this.period;
    currentDBImage.percentage = this.percentage;
    updateTransactionImage();
  }
  
  /**
   *  autoUpdate
   *  Determines if an update of the database needs to be performed
   */
  private void autoUpdate() throws Exception
  {
    // Setters called from a constructor never save.
    if(underConstruction) return;
    if(deleted) throw new InvalidStateException("InterestPeriod is deleted!");
    dirty = true;
    // An update is written immediately only when it is neither deferred to the transaction nor
    // held by set().
    if(!deferUpdate() && !holdUpdate)
      save();
  }
  
  /**
   *  assureStorage
   *  Assure that we have a BusinessObject is stored in the database
   */
  public void assureStorage() throws Exception
  {
    // An object that has never been written is saved now, even when updates are held, so reads
    // always see a persisted row. A deferred object is left alone because the transaction will
    // save it.
    if(!stored && !updateDefered)
    {
      boolean pre = holdUpdate;
      holdUpdate = false;
      autoUpdate();
      holdUpdate = pre;
    }
  }

  /**
   *  delete
   *  Removes the BusinessObject from the database
   */
  public void delete() throws Exception
  {
    if (deleted) return;

    // An object that was never stored is only flagged as deleted. No SQL is run.
    if (stored)
    {
      ConnectionProvider provider = getConnectionProvider();

      // Joining the transaction before the delete lets a rollback restore the deleted flag and the
      // stored state.
      if (!participatingInTransaction && (provider instanceof AtomicDBTransaction)) {
        if(currentDBImage == null)
          updateDBImage();
        updateTransactionImage();
        ((AtomicDBTransaction)provider).addListener(this);
        participatingInTransaction = true;
        updateDefered = false;
      }
      InterestPeriodPK key = new InterestPeriodPK();
      key.setInterestTableId(getInterestTableId());
      key.setBookYear(getBookYear());
      key.setPeriod(getPeriod());
      ((InterestPeriodManager_Impl)InterestPeriodManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
    }
    deleted = true;
  }
  
  /**
   *  refreshData
   *  Reload/update this BusinessObject from the database
   */
  public void refreshData() throws Exception
  {
    // Pending changes are written first so reloading does not silently discard them.
    save();
    relationalCache = null;
    ResultSet rs = null;
    try
    {
      // The row is read again by the current key. If it is not found, that is reported as deletion
      // by another user.
      rs = ((InterestPeriodManager_Impl)InterestPeriodManager_Impl.getInstance(dbd)).getResultSet((InterestPeriodPK)getPrimaryKey());
      loadData(rs);
    }
    catch (FinderException e)
    {
      throw new DeletedException("Deleted by other user");
    }
    finally
    {
      if(rs != null){
        // A failure to close is logged and swallowed so it cannot hide the outcome of the load.
        try{rs.close();}catch(Exception e){Log.error(e.getMessage());}
      }
    }
  }
  
  /**
   *  hashCode
   *  Defines a hashcode for the BusinessObject
   */
  public int hashCode()
  {
    // The hash is computed once from the database id and the key fields, then kept. Later changes
    // to the key do not alter it. For example, with DB id 2, table "T1", year 2020 and period 3,
    // the hashed string is "1803639569_2", "T1", "2020" and "3" joined by NUL characters.
    if (hashCode == 0)
    {
      try
      {
        hashCode = (new String("1803639569_" + dbd.getDBId() + "\0" + interestTableId + "\0" + bookYear + "\0" + period)).hashCode();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e.getMessage());
      }
    }
    return hashCode;
  }
  
  /**
   *  getDataBean
   *  Gets the data bean for the BusinessObject
   */
  public InterestPeriodDataBean getDataBean() throws Exception
  {
    return getDataBean(null);
  }
  
  /**
   *  getInterestPeriodDataBean
   *  Gets the data bean for the BusinessObject
   */
  public InterestPeriodDataBean getInterestPeriodDataBean() throws Exception
  {
    return getDataBean(null);
  }

  /**
   *  getDataBean
   *  Gets the data bean for the BusinessObject
   *  @param bean InterestPeriodDataBean
   */
  private InterestPeriodDataBean getDataBean(InterestPeriodDataBean bean) throws Exception
  {
    if(bean == null)
      bean = new InterestPeriodDataBean();
    bean.setInterestTableId(getInterestTableId());
    bean.setBookYear(getBookYear());
    bean.setPeriod(getPeriod());
    bean.setPercentage(getPercentage());
    return bean;
  }
  
  /**
   *  equals
   *  Defines equality for the BusinessObject
   *  @param object Object
   */
  public boolean equals(Object object)
  {
    try
    {
      if (object == null || !(object instanceof InterestPeriod_Impl))
        return false;
      InterestPeriod_Impl bo = (InterestPeriod_Impl)object;
      
      if(bo.getInterestTableId() == null) 
      {
        if(this.getInterestTableId() != null)
          return false;
      } 
      else if(!bo.getInterestTableId().equals(this.getInterestTableId()))
        return false;
      if(bo.getBookYear() != this.getBookYear())
        return false;
      if(bo.getPeriod() != this.getPeriod())
        return false;
      // Objects are equal only when they are the same class with the same key and the same
      // database id. The percentage is not compared.
      if(bo.getClass() != this.getClass())
        return false;
      if(bo.getDBId() != this.getDBId())
        return false;
      return true;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   *  update
   *  Update the data in the BusinessObject using the data bean
   *  @param bean InterestPeriodDataBean
   */
  public void update(InterestPeriodDataBean bean) throws Exception
  {
    set(bean);
  }
  
  /**
   *  set
   *  Fill in the data in the BusinessObject using the data bean
   *  @param bean InterestPeriodDataBean
   */
  public void set(InterestPeriodDataBean bean) throws Exception
  {
    // preSet runs before any field changes so the database image is captured while it still holds
    // the old values.
    preSet();
    boolean pre = holdUpdate;
    try {
        // While holdUpdate is set, each setter only marks the object dirty. The single autoUpdate
        // after the block then saves all four fields together.
        holdUpdate = true;
        setInterestTableId(bean.getInterestTableId());
        setBookYear(bean.getBookYear());
        setPeriod(bean.getPeriod());
        setPercentage(bean.getPercentage());
    } catch(Exception e) {
        throw e;
    } finally {
        // The caller's holdUpdate setting is restored even if a setter throws.
        holdUpdate = pre;
    }
    autoUpdate();
  }
  
  /**
   *  save
   *  Save the BusinessObject to the database
   */
  public void save() throws Exception
  {
    if(deleted)
      throw new InvalidStateException(-1, "InterestPeriod is deleted!");
    if(!stored)
      insert();
    else if(dirty)
      update();
    updateDefered = false;
  }
  
  private void update() throws Exception
  {
    ConnectionProvider provider = this.getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if(provider instanceof AtomicDBTransaction)
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    else
      dbc = provider.getConnection();
    
    DBImage image = currentDBImage;
    // This statement key is shared by every instance on the same connection, so the SQL text is
    // only built the first time.
    StringBuffer key = new StringBuffer("nl.quarara.fac.db.InterestPeriod").append(".save");
    try
    {
      PreparedStatement prep = dbc.getPreparedStatement(key.toString());
      if (prep == null)
        prep = dbc.getPreparedStatement(key.toString(),
          new StringBuilder(" UPDATE ")
          .append(provider.getPrefix())
          .append(pmd.getTableName(provider))
          .append( " SET ")
          .append(pmd.getFieldName("InterestTableId", provider))
          .append( " = ? ")
          .append( ", ")
          .append(pmd.getFieldName("BookYear", provider))
          .append( " = ? ")
          .append( ", ")
          .append(pmd.getFieldName("Period", provider))
          .append( " = ? ")
          .append( ", ")
          .append(pmd.getFieldName("Percentage", provider))
          .append( " = ? ")
          .append(" WHERE ")
          .append(pmd.getFieldName("InterestTableId", provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("BookYear", provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("Period", provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("Percentage", provider))
          .append(" = ? ")
          .toString());
      // Parameters 1-4 are the new values and 5-8 the values from the last known database image.
      // The row is only matched if nobody else changed it since it was read.
      int parmIndex = 1;
      prep.setObject(parmIndex++, interestTableId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++, new Integer(period), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++, percentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
      prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, new Integer(image.bookYear), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++, new Integer(image.period), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++, image.percentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
      
      int n = prep.executeUpdate();
      // Zero rows means the row no longer holds the imaged values, or no longer exists. The
      // object's fields are restored to the transaction-start image before the exception is
      // raised.
      if(n == 0)
      {
        rollback(true);
        throw new UpdateException("InterestPeriod modified by other user!", this);
      }
      updateDBImage();
      dirty = false;
      stored = true;
      // Registering as a listener ensures this object receives the transaction's commit or
      // rollback.
      if((provider instanceof AtomicDBTransaction) && !participatingInTransaction)
      {
        ((AtomicDBTransaction)provider).addListener(this);
        participatingInTransaction = true;
      }
    }
    catch(Exception e)
    {
      // JSQL exceptions are rethrown without logging. Any other exception is logged before it is
      // rethrown.
      if( !(e instanceof JSQLException))
        Log.error(e.getMessage());
      throw e;
    }
    finally
    {
      provider.returnConnection(dbc);
    }
  }
  
  private void insert() throws Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if(provider instanceof AtomicDBTransaction)
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    else
      dbc = provider.getConnection();
    // This is set before the INSERT runs so the getters called below, through assureStorage, do
    // not start a second insert. It is reset to false in both catch blocks when the insert fails.
    stored = true;

    try
    {
      PreparedStatement prep = dbc.getPreparedStatement( "nl.quarara.fac.db.InterestPeriod" + ".insert");
      if (prep == null)
        prep = dbc.getPreparedStatement("nl.quarara.fac.db.InterestPeriod" + ".insert",
          new StringBuilder()
          .append("INSERT INTO ")
          .append(provider.getPrefix())
          .append(pmd.getTableName(provider))
          .append(" ( ")
          .append(pmd.getFieldName("InterestTableId", provider))
          .append(", ")
          .append(pmd.getFieldName("BookYear", provider))
          .append(", ")
          .append(pmd.getFieldName("Period", provider))
          .append(", ")
          .append(pmd.getFieldName("Percentage", provider))
          .append(") VALUES (?,?,?,?)")
          .toString());
      
      prep.setObject(1, interestTableId, mapping.getJDBCTypeFor("String"));
      prep.setObject(2, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
      prep.setObject(3, new Integer(period), mapping.getJDBCTypeFor("int"));
      prep.setObject(4, percentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
      prep.executeUpdate();
          
      // The transaction image records the state from before this insert.
      stored = false;
      updateDBImage();
      stored = true;
      dirty = false;
      // The object is only registered in the persistence cache once the row has been written.
      DBPersistenceManager.cache(this);
      if((provider instanceof AtomicDBTransaction) && !participatingInTransaction)
      {
        ((AtomicDBTransaction)provider).addListener(this);
        participatingInTransaction = true;
      }
    }
    catch(CreateException e)
    {
      stored = false;
      throw e;
    }
    catch(Exception e)
    {
      stored = false;
      Log.error(e.getMessage());
      throw e;
    }
    finally
    {
      provider.returnConnection(dbc);
    }
  }
  
  /**
   *  preSet
   *  Checks if an update is needed for the BusinessObject
   */
  public void preSet() throws Exception
  {
    // Changes made while a constructor fills in the key fields neither validate the transaction
    // nor mark the object dirty.
    if(underConstruction) return;
    validateProvider();
    // The first change to a stored object snapshots the values as they are in the database.
    // update() uses that snapshot to find the row, which works even when key fields are being
    // changed.
    if(currentDBImage == null && stored == true)
      this.updateDBImage();
    dirty = true;
  }
  
  private void validateProvider() throws Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    // Modifying an object while a transaction is set but not started is refused before anything is
    // marked dirty.
    if((provider instanceof AtomicDBTransaction) && !((AtomicDBTransaction)provider).isActive())
      throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
  }
  
  /**
   *  updateTransactionImage
   *  Updates the BusinessObject's image
   */
  protected void updateTransactionImage() throws Exception
  {
    updateTransactionImage(false);
  }
  
  /**
   *  updateTransactionImage
   *  Updates the BusinessObject's image
   *  @param forse Boolean
   */
  protected void updateTransactionImage(boolean forse) throws Exception
  {
    ConnectionProvider provider = this.getConnectionProvider();
    // The transaction image is taken only the first time within a transaction, so it holds the
    // state at the start of the transaction. commit forces a refresh so the next transaction
    // starts from the committed state.
    if((transactionImage == null || forse) && (provider instanceof AtomicDBTransaction))
    {
      if(transactionImage == null)
        transactionImage = new TransactionImage();
      if(transactionImage.dbImage == null)
        transactionImage.dbImage = new DBImage();
      transactionImage.dbImage.interestTableId = currentDBImage.interestTableId;
      transactionImage.dbImage.bookYear = currentDBImage.bookYear;
      transactionImage.dbImage.period = currentDBImage.period;
      transactionImage.dbImage.percentage = currentDBImage.percentage;
      transactionImage.stored = stored;
      transactionImage.deleted = deleted;
    }
  }
  
  /**
   *  rollback
   *  Rollback the BusinessObject to the last commit
   *  @param includeBOFields Boolean
   */
  public void rollback(boolean includeBOFields) throws Exception
  {
    if(relationalCache != null)
      relationalCache.clear();
    updateDefered = false;
    // Not in a transaction and no rollback possible.
    if(transactionImage == null) return;
    currentDBImage.interestTableId = transactionImage.dbImage.interestTableId;
    currentDBImage.bookYear = transactionImage.dbImage.bookYear;
    currentDBImage.period = transactionImage.dbImage.period;
    currentDBImage.percentage = transactionImage.dbImage.percentage;
    // With false, only the database image is reset. The object's field values keep any uncommitted
    // edits.
    if(includeBOFields) 
    {
      this.interestTableId = transactionImage.dbImage.interestTableId;
      this.bookYear = transactionImage.dbImage.bookYear;
      this.period = transactionImage.dbImage.period;
      this.percentage = transactionImage.dbImage.percentage;
    }
    this.stored = transactionImage.stored;
    this.deleted = transactionImage.deleted;
    participatingInTransaction = false;
    // An object that was inserted within the rolled-back transaction is dropped from the
    // persistence cache.
    if(!stored)
      DBPersistenceManager.removeFromCache(this);
  }
  
  /**
   *  commit
   *  Commit the BusinessObject to the database
   */
  public void commit() throws Exception
  {
    // A deleted object leaves the persistence cache on commit. Any other object takes its
    // committed state as the new rollback point.
    if(this.deleted)
      DBPersistenceManager.removeFromCache(this);
    else
      updateTransactionImage(true);
    participatingInTransaction = false;
    updateDefered = false;
  }
  
  /**
   *  getPersistenceMetaData
   *  Gets the Peristence Meta Data for this BusinesssObject
   */
  public PersistenceMetaData getPersistenceMetaData()
  {
    return pmd;
  }
  
  /**
   *  isDeleted
   *  Returns a boolean if the BusinessObject is deleted
   */
  public boolean isDeleted()
  {
    return deleted;
  }
  
  /**
   *  getDBId
   *  Gets the DBId for this BusinesssObject
   */
  public int getDBId()
  {
    return dbd.getDBId();
  }
  
  /**
   *  getDBData
   *  Gets the DBData for this BusinesssObject
   */
  public DBData getDBData()
  {
    return dbd;
  }
  
  protected boolean deferUpdate() throws Exception
  {
    // Deferral only happens when it is configured and the provider is an AtomicDBTransaction. The
    // object registers itself with the transaction once and then reports deferred until save,
    // commit or rollback clears the flag.
    if(!deferUpdates)
      return false;
    if(updateDefered)
      return updateDefered;
    ConnectionProvider provider = getConnectionProvider();
    if(provider instanceof AtomicDBTransaction) {
      ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
      updateDefered = true;
    }
    return updateDefered;
  }
  
  /**
   *  isCachedRelation
   *  Returns a boolean if there is caches relation in this BusinesssObject
   *  @param relation String
   */
  protected boolean isCachedRelation(String relation)
  {
    return (relationalCache == null ? false : relationalCache.containsKey(relation));
  }
  
  /**
   *  addCachedRelationObject
   *  Adds cached relations to this BusinesssObject
   *  @param relation String
   *  @param object Object
   */
  public Object addCachedRelationObject(String relation, Object object)
  {
    if(!cacheRelations) return object;
    if(relationalCache == null)
      relationalCache = new HashMap();
    // The list is fixated before it is cached.
    if(object instanceof ArrayListImpl)
      ((ArrayListImpl)object).fixate();
    relationalCache.put(relation, object);
    return object;
  }
  
  /**
   *  getCachedRelationObject
   *  Gets cached relations of this BusinesssObject
   *  @param relation String
   */
  protected Object getCachedRelationObject(String relation)
  {
    if(relationalCache == null) return null;
    Object o = relationalCache.get(relation);
    // Cached objects deleted since they were cached are hidden. A cached object that has been
    // deleted comes back as null.
    if(o instanceof BusinessObject_Impl)
      return (((BusinessObject_Impl)o).isDeleted() ? null : o);
    if(o instanceof ArrayListImpl)
    {
      // Deleted entries are removed from a copy, so the cached list itself is never changed.
      ArrayList list = ((ArrayListImpl)o).getBaseCopy();
      for(int x=0;x<list.size();x++)
        if(((BusinessObject_Impl)list.get(x)).isDeleted())
          list.remove(x--);
      return list;
    }
    return o;
  }
  
  /**
   *  clearCachedRelation
   *  Clears cached relations of this BusinesssObject
   *  @param relation String
   */
  public void clearCachedRelation(String relation)
  {
    if(relationalCache!=null)
      relationalCache.remove(relation);
  }
  
  /**
   * This is the last known database values of the row, used in the WHERE clause of the update.
   */
  private final static class DBImage implements Serializable
  {
    private String interestTableId;
    private int bookYear;
    private int period;
    private java.math.BigDecimal percentage;
  }
  
  /**
   * This holds the state at the start of the transaction: the database values plus the stored and
   * deleted flags, restored on rollback.
   */
  private final static class TransactionImage implements Serializable
  {
    private DBImage dbImage;
    boolean stored;
    boolean deleted;
  }
}
