/*
 * Keeps one row of the additional journaling data table in memory and writes it back. The row is
 * keyed by company, type, accounting principle, journaling term and process code. Setters mark the
 * object dirty and then call save, unless the object is under construction, its updates are
 * deferred or its updates are held. save inserts a row that is not yet stored; otherwise it runs
 * an UPDATE whose WHERE clause matches every column against the last known database image. Inside
 * an AtomicDBTransaction the object registers itself as a listener and snapshots its state in a
 * transaction image, which rollback copies back and commit refreshes. The owning asset type is
 * looked up by key and may be kept in a per-object relation cache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AdditionalJournalingDataDataBean;
import nl.quarara.fac.db.AdditionalJournalingDataPK;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypePK;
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
 * Implementation class for the nl.quarara.fac.db.AdditionalJournalingData business object.
 *
 */
public class AdditionalJournalingData_Impl
    implements AdditionalJournalingData,
               BusinessObject_Impl,
               DBTransactionListener
{
   //
   // Internal fields
   //
   /** The name of the JSQL configured application of which this business object is a part. */
   private static final String APPLICATION = "fac";

   /**  The <code>PersistenceMetaData</code> object for business object AdditionalJournalingData. */
   private static final PersistenceMetaData pmd = PersistenceMetaDataAdditionalJournalingData.getInstance();

   /** The general <code>AttributeAccessor</code> object. */
   private static final AttributeAccessor    generalAccessor = new AttributeAccessor();

   /** Whether debug logging is enabled. */
   protected static final boolean            verbose = Log.debug();

   /** The <code>DOMImplementation</code> instance to use. */
   protected final static DOMImplementation  domImplementation = DBConfig.getDOMImplementation();

   /**
    * If <code>true</code> then all set methods change the persistent state of the object directly.
    */
   protected final static boolean            autoUpdate = true;

   /** Caching object relations as configured. */
   protected static final boolean cacheRelations =  DBConfig.getCacheObjectRelations();

   /** Deferring updates as configured. */
   protected static final boolean deferUpdates =  DBConfig.getDeferUpdates();

   /** If <code>true</code> then current update to persistent storage is defered. */
   protected boolean updateDefered;

   /** If <code>true</code> then current update to persistent storage is being delayed. */
   protected boolean holdUpdate;

   /** The flag indicating that data has changed since it was read from the database. */
   protected boolean dirty;

   /** The flag indicating whether the data is stored in the database or not. */
   protected boolean stored;

   /** The flag indicating that the data is deleted. */
   protected boolean deleted;

   /** Flag indicating whether we are currently constructing a new instance of the <code>AdditionalJournalingData</code> object or not. */
   protected boolean underConstruction;

   /** Flag indicating whether this object is registered as listener of the current transaction. */
   protected boolean participatingInTransaction;

   /** The pre-calculated <code>hashCode</code> value of this object. */
   protected int hashCode;

   /** Used to hold related business objects. */
   protected transient HashMap relationalCache;

   //
   // Internal inner classes
   //

   /**
    * The business object image (as it is in the database).
    */
   private final static class DBImage implements Serializable
   {
      /**
       * Column values as last read from or written to the row; update binds them in its WHERE
       * clause, so the statement only matches a row whose columns still hold exactly these values.
       */
      private String companyId;
      private String typeId;
      private int accountingPrinciple;
      private int journalingTerm;
      private int processCode;
      private String fixedDimension1;
      private String fixedDimension2;
      private String fixedDimension3;
      private String fixedDimension4;
      private String fixedDimension5;
      private boolean suppressStatNumbers;
   }

   /**
    * State captured for the running transaction: a copy of the database image plus the stored and
    * deleted flags, which rollback copies back and commit refreshes.
    */
   private final static class TransactionImage implements Serializable
   {
      /**
       * Created together with its TransactionImage by updateTransactionImage, so rollback can read
       * it whenever transactionImage is set.
       */
      private DBImage dbImage;

      /** The flag indicating whether the data is stored in the database or not. */
      boolean stored;

      /** The flag indicating that the data is deleted. */
      boolean deleted;
   }

   //
   // Internal fields
   //

   /** The DB Data source for this business object instance. */
   protected DBData dbd;

   // Keyfields
   protected String companyId;

   /**
    * Together with companyId this identifies the owning asset type;
    * getOwnedByAssetTypeAsAdditionalJournalingData passes it as the asset type id.
    */
   protected String typeId;

   /**
    * The three int key parts start at 0 from initializeTheImplementationClass and are compared by
    * value in equals and hashCode.
    */
   protected int accountingPrinciple;

   protected int journalingTerm;

   protected int processCode;

   // Other fields
   protected String fixedDimension1;

   protected String fixedDimension2;

   protected String fixedDimension3;

   protected String fixedDimension4;

   protected String fixedDimension5;

   protected boolean suppressStatNumbers;

   /**
    * Null until the first updateDBImage call under an AtomicDBTransaction provider; after that
    * only a forced call from commit overwrites its content.
    */
   private TransactionImage transactionImage;
   /**
    * Null after construction and after loadData; preSet fills it from the current fields before
    * the first change of a stored object, and update and insert refill it after each successful
    * write.
    */
   private DBImage currentDBImage;

   /**
    * Constructor.
    * Constructs a new instance of <code>AdditionalJournalingData_Impl</code> with default DBData.
    *
    * @throws Exception on initialization error.
    */
   protected AdditionalJournalingData_Impl() throws Exception
   {
      // Resolves the default data source for the fac application before delegating.
      this(DBData.getDefaultDBData(APPLICATION));
   }

   /**
    * Constructor.
    * Constructs a new instance of <code>AdditionalJournalingData_Impl</code> with the specified DBData.
    *
    * @param _dbd The <code>DBData</code> reference for this <code>AdditionalJournalingData_Impl</code>.
    * @throws Exception on initialization error.
    */
   protected AdditionalJournalingData_Impl(DBData _dbd) throws Exception
   {
      dbd = _dbd;
      // Puts every field at its default: empty strings, zero ints and false.
      initializeTheImplementationClass();
   }

   /**
    * Constructor.
    * Constructs a new instance of <code>AdditionalJournalingData_Impl</code> using the specified
    * parameters and the this object store. The new instance is <b>not</b> in the persistent store.
    *
    * @param _dbd The <code>DBData</code> reference for this <code>AdditionalJournalingData_Impl</code>.
    * @param _companyId (key) The mandatory field <code>companyId</code> from the class <code>AdditionalJournalingData</code>.
    * @param _typeId (key) The mandatory field <code>typeId</code> from the class <code>AdditionalJournalingData</code>.
    * @param _accountingPrinciple (key) The mandatory field <code>accountingPrinciple</code> from the class <code>AdditionalJournalingData</code>.
    * @param _journalingTerm (key) The mandatory field <code>journalingTerm</code> from the class <code>AdditionalJournalingData</code>.
    * @param _processCode (key) The mandatory field <code>processCode</code> from the class <code>AdditionalJournalingData</code>.
    * @throws Exception on initialization error.
    */
   protected AdditionalJournalingData_Impl(DBData _dbd,
                                           String _companyId,
                                           String _typeId,
                                           int _accountingPrinciple,
                                           int _journalingTerm,
                                           int _processCode) throws Exception
   {
      this(_dbd);
      try
      {
         // Makes the setters skip preSet and autoUpdate, so the key values are assigned without a
         // transaction check, without marking the object dirty and without touching the database;
         // the instance stays unstored.
         underConstruction = true;
         setCompanyId(_companyId);
         setTypeId(_typeId);
         setAccountingPrinciple(_accountingPrinciple);
         setJournalingTerm(_journalingTerm);
         setProcessCode(_processCode);
      }
      finally
      {
         // Reset in finally so that a failing setter does not leave later setters silently
         // skipping persistence.
         underConstruction = false;
      }
   }

   /**
    * Constructor.
    * Constructs a new instance of <code>AdditionalJournalingData_Impl</code> using the specified parameters
    * and the this object store. The new instance is <b>not</b> in the persistent store.
    *
    * @param _dbd The <code>DBData</code> reference for this <code>AdditionalJournalingData_Impl</code>.
    * @param bean The <code>AdditionalJournalingDataDataBean</code> containing the data for this <code>AdditionalJournalingData_Impl</code> object.
    * @throws Exception on initialization error.
    */
   protected AdditionalJournalingData_Impl(DBData _dbd,
                                           AdditionalJournalingDataDataBean bean) throws Exception
   {
      dbd = _dbd;
      // Compares the exact class name, so a subclass of the data bean is rejected along with
      // unrelated types.
      if (!bean.getClass().getName().equals("nl.quarara.fac.db.AdditionalJournalingDataDataBean"))
      {
         throw new IllegalArgumentException("JSQL: Tried to instantiate AdditionalJournalingData with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.AdditionalJournalingDataDataBean instead !");
      }
      initializeTheImplementationClass();
      try
      {
         // As in the key constructor, the bean values are copied without saving; null strings from
         // the bean become empty strings through the setters.
         underConstruction = true;
         setCompanyId(bean.getCompanyId()); 
         setTypeId(bean.getTypeId()); 
         setAccountingPrinciple(bean.getAccountingPrinciple()); 
         setJournalingTerm(bean.getJournalingTerm()); 
         setProcessCode(bean.getProcessCode()); 
         setFixedDimension1(bean.getFixedDimension1()); 
         setFixedDimension2(bean.getFixedDimension2()); 
         setFixedDimension3(bean.getFixedDimension3()); 
         setFixedDimension4(bean.getFixedDimension4()); 
         setFixedDimension5(bean.getFixedDimension5()); 
         setSuppressStatNumbers(bean.getSuppressStatNumbers()); 
      }
      finally
      {
         underConstruction = false;
      }
   }

   /**
    * Constructor.
    * Constructs a new instance of <code>AdditionalJournalingData_Impl</code> using the current row
    * in the specified <code>ResultSet</code>.
    *
    * @param _dbd The <code>DBData</code> reference for this <code>AdditionalJournalingData_Impl</code>.
    * @param rs The <code>ResultSet</code> object, positioned at the desired row.
    * @throws Exception on initialization error.
    */
   public AdditionalJournalingData_Impl(DBData _dbd, ResultSet rs) throws Exception
   {
      dbd = _dbd;
      // Fields come straight from the row, so string columns may hold null here even though the
      // setters never store null.
      loadData(rs);
      // Marks the instance as already persisted, so its first change leads to an UPDATE rather
      // than an INSERT.
      stored = true;
   }

   /**
    * Loads the data for this instance using the current row in the specified <code>ResultSet</code>.
    *
    * @param rs The <code>ResultSet</code> object, positioned at the desired row.
    * @throws Exception on loading error.
    */
   public void loadData(ResultSet rs) throws Exception
   {
      // Resets all fields first, then overwrites each from the column whose name
      // PersistenceMetaData gives for the current provider.
      initializeTheImplementationClass();
      ConnectionProvider provider = getConnectionProvider();
      companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
      typeId = rs.getString(pmd.getFieldName("TypeId", provider));
      accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
      journalingTerm = rs.getInt(pmd.getFieldName("JournalingTerm", provider));
      processCode = rs.getInt(pmd.getFieldName("ProcessCode", provider));
      fixedDimension1 = rs.getString(pmd.getFieldName("FixedDimension1", provider));
      fixedDimension2 = rs.getString(pmd.getFieldName("FixedDimension2", provider));
      fixedDimension3 = rs.getString(pmd.getFieldName("FixedDimension3", provider));
      fixedDimension4 = rs.getString(pmd.getFieldName("FixedDimension4", provider));
      fixedDimension5 = rs.getString(pmd.getFieldName("FixedDimension5", provider));
      suppressStatNumbers = rs.getBoolean(pmd.getFieldName("SuppressStatNumbers", provider));
      // Drops the previous image so that preSet snapshots the freshly loaded values before the
      // next change; the WHERE clause of update then matches the row just read.
      currentDBImage = null;
   }

   protected ConnectionProvider getConnectionProvider() throws Exception 
   {
       // Asked anew on each call, so every operation uses whatever provider the persistence
       // manager returns for this data source at that moment.
       return DBPersistenceManager.getConnectionProvider(dbd);
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getPrimaryKey()
    */
   public Object getPrimaryKey() throws Exception
   {
      // Built through the key getters, so calling this on an unstored instance outside
      // construction first inserts it via assureStorage.
      AdditionalJournalingDataPK key = new AdditionalJournalingDataPK();
      key.setCompanyId(getCompanyId());
      key.setTypeId(getTypeId());
      key.setAccountingPrinciple(getAccountingPrinciple());
      key.setJournalingTerm(getJournalingTerm());
      key.setProcessCode(getProcessCode());

      return key;
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getCompanyId()
    */
   public String getCompanyId() throws Exception
   {
      // Before a key value is returned, assureStorage saves an unstored instance outside
      // construction; the other four key getters do the same.
      assureStorage();
      return companyId; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getTypeId()
    */
   public String getTypeId() throws Exception
   {
      assureStorage();
      return typeId; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getAccountingPrinciple()
    */
   public int getAccountingPrinciple() throws Exception
   {
      assureStorage();
      return accountingPrinciple; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getJournalingTerm()
    */
   public int getJournalingTerm() throws Exception
   {
      assureStorage();
      return journalingTerm; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getProcessCode()
    */
   public int getProcessCode() throws Exception
   {
      assureStorage();
      return processCode; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getFixedDimension1()
    */
   public String getFixedDimension1() throws Exception
   {
      // Non-key getters skip assureStorage and just return the field, which may be null after
      // loadData.
      return fixedDimension1; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getFixedDimension2()
    */
   public String getFixedDimension2() throws Exception
   {
      return fixedDimension2; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getFixedDimension3()
    */
   public String getFixedDimension3() throws Exception
   {
      return fixedDimension3; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getFixedDimension4()
    */
   public String getFixedDimension4() throws Exception
   {
      return fixedDimension4; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getFixedDimension5()
    */
   public String getFixedDimension5() throws Exception
   {
      return fixedDimension5; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getSuppressStatNumbers()
    */
   public boolean getSuppressStatNumbers() throws Exception
   {
      return suppressStatNumbers; 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#getOwnedByAssetTypeAsAdditionalJournalingData()
    */
   public AssetType getOwnedByAssetTypeAsAdditionalJournalingData() throws Exception
   {
      // Answers from the cache only when cacheRelations is on; otherwise the map is never filled
      // and every call queries the asset type manager.
      if (isCachedRelation("ownedByAssetTypeAsAdditionalJournalingData"))
      {
         return (AssetType) getCachedRelationObject("ownedByAssetTypeAsAdditionalJournalingData");
      }
      // The asset type is searched by this row's company id, with typeId used as the asset type
      // id.
      AssetTypePK primaryKey = new AssetTypePK();
      primaryKey.setCompanyId(getCompanyId());
      primaryKey.setId(getTypeId());

      try
      {
         // The found object is stored in the relation cache and returned in the same step.
         return (AssetType) addCachedRelationObject("ownedByAssetTypeAsAdditionalJournalingData", ((AssetTypeManager_Impl) AssetTypeManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
      }
      catch (FinderException fe)
      {
         // A missing asset type yields null and nothing is cached, so the next call searches
         // again.
         return null;
      }
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#ownedByBusinessObject()
    */
   public BusinessObject ownedByBusinessObject() throws Exception
   {
      BusinessObject owningBusinessObject = null;
      // The asset type is the only owner relation checked; both return paths give the same value,
      // the asset type or null.
      if ((owningBusinessObject = getOwnedByAssetTypeAsAdditionalJournalingData()) != null) 
      {
         return owningBusinessObject;
      }
      return owningBusinessObject;
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setCompanyId(java.lang.String)
    */
   public void setCompanyId(String _companyId) throws Exception 
   { 
      // Null is replaced by an empty string, so the setters never leave a string field null.
      if (_companyId == null) 
         _companyId = "";
      // An unchanged value returns early without marking the object dirty or saving. This getter
      // also calls assureStorage, so setting a key on an unstored instance outside construction
      // inserts the current values first.
      if (_companyId.equals(getCompanyId()))
         return;
      // preSet snapshots the database image before the field changes, so the later UPDATE can
      // still find the row by its old key.
      preSet(); 
      companyId = _companyId; 
      // Saves at once unless updates are deferred, held by set, or the object is still under
      // construction; throws if the object is deleted.
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setTypeId(java.lang.String)
    */
   public void setTypeId(String _typeId) throws Exception 
   { 
      if (_typeId == null) 
         _typeId = "";
      if (_typeId.equals(getTypeId()))
         return;
      preSet(); 
      typeId = _typeId; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setAccountingPrinciple(int)
    */
   public void setAccountingPrinciple(int _accountingPrinciple) throws Exception 
   { 
      // Ints are compared by value; the same value returns early with no save.
      if (_accountingPrinciple == getAccountingPrinciple())
         return;
      preSet(); 
      accountingPrinciple = _accountingPrinciple; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setJournalingTerm(int)
    */
   public void setJournalingTerm(int _journalingTerm) throws Exception 
   { 
      if (_journalingTerm == getJournalingTerm())
         return;
      preSet(); 
      journalingTerm = _journalingTerm; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setProcessCode(int)
    */
   public void setProcessCode(int _processCode) throws Exception 
   { 
      if (_processCode == getProcessCode())
         return;
      preSet(); 
      processCode = _processCode; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setFixedDimension1(java.lang.String)
    */
   public void setFixedDimension1(String _fixedDimension1) throws Exception 
   { 
      if (_fixedDimension1 == null) 
         _fixedDimension1 = "";
      // Unlike in the key setters, this comparison does not call assureStorage, so it causes no
      // insert.
      if (_fixedDimension1.equals(getFixedDimension1()))
         return;
      preSet(); 
      fixedDimension1 = _fixedDimension1; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setFixedDimension2(java.lang.String)
    */
   public void setFixedDimension2(String _fixedDimension2) throws Exception 
   { 
      if (_fixedDimension2 == null) 
         _fixedDimension2 = "";
      if (_fixedDimension2.equals(getFixedDimension2()))
         return;
      preSet(); 
      fixedDimension2 = _fixedDimension2; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setFixedDimension3(java.lang.String)
    */
   public void setFixedDimension3(String _fixedDimension3) throws Exception 
   { 
      if (_fixedDimension3 == null) 
         _fixedDimension3 = "";
      if (_fixedDimension3.equals(getFixedDimension3()))
         return;
      preSet(); 
      fixedDimension3 = _fixedDimension3; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setFixedDimension4(java.lang.String)
    */
   public void setFixedDimension4(String _fixedDimension4) throws Exception 
   { 
      if (_fixedDimension4 == null) 
         _fixedDimension4 = "";
      if (_fixedDimension4.equals(getFixedDimension4()))
         return;
      preSet(); 
      fixedDimension4 = _fixedDimension4; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setFixedDimension5(java.lang.String)
    */
   public void setFixedDimension5(String _fixedDimension5) throws Exception 
   { 
      if (_fixedDimension5 == null) 
         _fixedDimension5 = "";
      if (_fixedDimension5.equals(getFixedDimension5()))
         return;
      preSet(); 
      fixedDimension5 = _fixedDimension5; 
      autoUpdate(); 
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#setSuppressStatNumbers(boolean)
    */
   public void setSuppressStatNumbers(boolean _suppressStatNumbers) throws Exception 
   { 
      if (_suppressStatNumbers == getSuppressStatNumbers())
         return;
      preSet(); 
      suppressStatNumbers = _suppressStatNumbers; 
      autoUpdate(); 
   }

   /**
    * Initialization of class fields.
    */
   private void initializeTheImplementationClass() throws Exception
   {
      // Defaults that the constructors and loadData start from; loadData then overwrites every one
      // of them from the row.
      companyId = ""; 
      typeId = ""; 
      accountingPrinciple = 0; 
      journalingTerm = 0; 
      processCode = 0; 
      fixedDimension1 = ""; 
      fixedDimension2 = ""; 
      fixedDimension3 = ""; 
      fixedDimension4 = ""; 
      fixedDimension5 = ""; 
      suppressStatNumbers = false; 
   }

   /**
    * Update <code>DBImage</code>.
    */
   protected void updateDBImage() throws Exception
   {
      // Created lazily, then refilled in place from the current fields, so it mirrors what was
      // just written or what is about to be changed.
      if (currentDBImage == null)
         currentDBImage = new DBImage();
      currentDBImage.companyId = companyId;
      currentDBImage.typeId = typeId;
      currentDBImage.accountingPrinciple = accountingPrinciple;
      currentDBImage.journalingTerm = journalingTerm;
      currentDBImage.processCode = processCode;
      currentDBImage.fixedDimension1 = fixedDimension1;
      currentDBImage.fixedDimension2 = fixedDimension2;
      currentDBImage.fixedDimension3 = fixedDimension3;
      currentDBImage.fixedDimension4 = fixedDimension4;
      currentDBImage.fixedDimension5 = fixedDimension5;
      currentDBImage.suppressStatNumbers = suppressStatNumbers;
      // Copies the image into the transaction snapshot; without force this only takes effect when
      // no snapshot exists yet.
      updateTransactionImage();
   }

   /**
    * Method responsible for synching state to persistent storage automatically when setting a field.
    */
   private void autoUpdate() throws Exception
   {
      // Constructors assign fields through the setters with this flag set, so nothing is checked
      // or saved until construction ends.
      if( underConstruction ) 
         return;
      // Changing a deleted object is refused here, before dirty is set.
      if (deleted)
      {
         throw new InvalidStateException("AdditionalJournalingData is deleted!");
      }      
      // Set before the save decision, so a deferred or held change is still written by the next
      // save.
      dirty = true;
      // deferUpdate runs first and may register the object with the transaction; holdUpdate is
      // true while set copies a whole bean.
      if (!deferUpdate() && !holdUpdate)
      {
         save();
      }
   }

   /**
    * Gives an unstored instance a row before one of its key values is read; instances with a
    * deferred update are left alone, because the transaction already holds them for saving.
    */
   public void assureStorage() throws Exception
   {
      if( !stored && !updateDefered )
      {
         // holdUpdate is cleared for this call so the insert happens even inside set, then
         // restored to its previous value.
         boolean pre = holdUpdate;
         holdUpdate = false;
         autoUpdate();
         holdUpdate = pre;
      }
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#delete()
    */
   public void delete() throws Exception
   {
      // Deleting twice is a no-op.
      if (deleted)
      {
         return;
      }
      // An instance that was never stored only gets the deleted flag; no statement is run.
      if (stored)
      {
         ConnectionProvider provider = getConnectionProvider();
         // Registers with the transaction so that commit and rollback reach this object, and drops
         // any deferred update since the row is being removed.
         if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
         {
            ((AtomicDBTransaction) provider).addListener(this);
            participatingInTransaction = true;
            updateDefered = false;
         }
         // Removal goes through the manager, using the current values of the five key fields.
         AdditionalJournalingDataPK key = new AdditionalJournalingDataPK();
         key.setCompanyId(getCompanyId());
         key.setTypeId(getTypeId());
         key.setAccountingPrinciple(getAccountingPrinciple());
         key.setJournalingTerm(getJournalingTerm());
         key.setProcessCode(getProcessCode());
         ((AdditionalJournalingDataManager_Impl) AdditionalJournalingDataManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
      }

      // Set only after the removal call, so if the manager throws, the instance is not marked
      // deleted.
      deleted = true;
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#refreshData()
    */
   public void refreshData() throws Exception
   {
      // Pending changes are written first; on a deleted object save throws InvalidStateException
      // before anything is reloaded.
      save();
      // Cached relations are dropped so they are looked up again against the reloaded values.
      relationalCache = null;
      ResultSet rs = null;
      try
      {
         // Reads the row back by the current primary key; a row that cannot be found is reported
         // as deleted by another user.
         rs = ((AdditionalJournalingDataManager_Impl) AdditionalJournalingDataManager_Impl.getInstance(dbd)).getResultSet((AdditionalJournalingDataPK) getPrimaryKey());
         loadData(rs);
      }
      catch (FinderException e)
      {
         throw new DeletedException("Deleted by other user");
      }
      finally
      {
         // The result set is closed in every case; a failure to close is logged, not thrown, so it
         // cannot replace the outcome of the load.
         if (rs != null)
         {
            try
            {
               rs.close();
            }
            catch (Exception e)
            {
               Log.error(e.getMessage());
            }
         }
      }
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   public int hashCode()
   {
      // Computed from the data source id and the five key fields, each part preceded by a NUL
      // separator, then kept for later calls. For example, id 1, company A, type B and ints 2, 3
      // and 4 hash the string of the prefix with 1, then A, B, 2, 3 and 4 after NULs. Fields are
      // read directly, so no insert is triggered. A result of 0 looks uncomputed and is
      // recalculated on every call. Once non-zero, the value is kept even if key fields change
      // afterwards.
      if( hashCode == 0 )
      {
         try
         {
            hashCode = new String(
               "2078436770_" + dbd.getDBId() +
               "\0" + String.valueOf(companyId) +
               "\0" + String.valueOf(typeId) +
               "\0" + String.valueOf(accountingPrinciple) +
               "\0" + String.valueOf(journalingTerm) +
               "\0" + String.valueOf(processCode)).hashCode();
         }
         catch (Exception e)
         {
            // hashCode cannot throw checked exceptions, so any failure here is rethrown as a
            // RuntimeException carrying only its message.
            throw new RuntimeException(e.getMessage());
         }
      }
      return hashCode;
   }

   public AdditionalJournalingDataDataBean getDataBean() throws Exception
   {
      // Always fills a new bean; getAdditionalJournalingDataDataBean gives the same result.
      return getDataBean(null);
   }

   public AdditionalJournalingDataDataBean getAdditionalJournalingDataDataBean() throws Exception
   {
      return getDataBean(null);
   }

   private AdditionalJournalingDataDataBean getDataBean(AdditionalJournalingDataDataBean bean) throws Exception
   {
      // Fills the given bean or a fresh one; the key getters it calls can insert an unstored
      // instance.
      if (bean == null)
      {
         bean = new AdditionalJournalingDataDataBean();
      }
      bean.setCompanyId(getCompanyId()); 
      bean.setTypeId(getTypeId()); 
      bean.setAccountingPrinciple(getAccountingPrinciple()); 
      bean.setJournalingTerm(getJournalingTerm()); 
      bean.setProcessCode(getProcessCode()); 
      bean.setFixedDimension1(getFixedDimension1()); 
      bean.setFixedDimension2(getFixedDimension2()); 
      bean.setFixedDimension3(getFixedDimension3()); 
      bean.setFixedDimension4(getFixedDimension4()); 
      bean.setFixedDimension5(getFixedDimension5()); 
      bean.setSuppressStatNumbers(getSuppressStatNumbers()); 
      return bean;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object object)
   {
      try
      {
         // Compares the key parts first, then the exact runtime class and finally the data source
         // id, so equal keys from different databases are not equal.
         if (object == null || !(object instanceof AdditionalJournalingData_Impl))
         {
            return false;
         }
         AdditionalJournalingData_Impl bo = (AdditionalJournalingData_Impl) object;
         // Null keys are compared null-safely, since values read by loadData can be null even
         // though the setters never store null.
         if (bo.getCompanyId() == null)
         { 
            if (getCompanyId() != null)
            {
               return false;
            }
         }
         else
         {
            if (!bo.getCompanyId().equals(getCompanyId()))
            {
               return false;
            }
         }
         if (bo.getTypeId() == null)
         { 
            if (getTypeId() != null)
            {
               return false;
            }
         }
         else
         {
            if (!bo.getTypeId().equals(getTypeId()))
            {
               return false;
            }
         }
         if (bo.getAccountingPrinciple() != getAccountingPrinciple())
         { 
            return false;
         }
         if (bo.getJournalingTerm() != getJournalingTerm())
         { 
            return false;
         }
         if (bo.getProcessCode() != getProcessCode())
         { 
            return false;
         }
         if (bo.getClass() != this.getClass())
         {
            return false;
         }
         if (bo.getDBId() == getDBId())
         {
            return true;
         }
         return false;
      }
      catch (Exception e)
      {
         // equals cannot throw checked exceptions, so getter failures, including a failed insert
         // through assureStorage, surface as RuntimeException.
         throw new RuntimeException(e.getMessage());
      }
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#update(nl.quarara.fac.db.AdditionalJournalingDataDataBean)
    */
   public void update(AdditionalJournalingDataDataBean bean) throws Exception
   {
      set(bean);
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#set(nl.quarara.fac.db.AdditionalJournalingDataDataBean)
    */
   public void set(AdditionalJournalingDataDataBean bean) throws Exception
   {
      // preSet runs once up front, so the transaction check and the image snapshot happen before
      // any field changes.
      preSet();
      boolean pre = holdUpdate;
      try
      {
         // With holdUpdate set, each changed field is marked dirty but not saved, so a bean with
         // several changes leads to one statement instead of one per field.
         holdUpdate = true;
         setCompanyId(bean.getCompanyId()); 
         setTypeId(bean.getTypeId()); 
         setAccountingPrinciple(bean.getAccountingPrinciple()); 
         setJournalingTerm(bean.getJournalingTerm()); 
         setProcessCode(bean.getProcessCode()); 
         setFixedDimension1(bean.getFixedDimension1()); 
         setFixedDimension2(bean.getFixedDimension2()); 
         setFixedDimension3(bean.getFixedDimension3()); 
         setFixedDimension4(bean.getFixedDimension4()); 
         setFixedDimension5(bean.getFixedDimension5()); 
         setSuppressStatNumbers(bean.getSuppressStatNumbers()); 
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         // Restored in finally so that an exception does not leave later setters holding their
         // updates.
         holdUpdate = pre;
      }
      // One save covers the whole bean. autoUpdate sets dirty whether or not any setter changed a
      // value, so a stored object is updated even when the bean matches it.
      autoUpdate();
   }

   /* (non-Javadoc)
    * @see nl.quarara.fac.db.AdditionalJournalingData#save()
    */
   public void save() throws Exception
   {
      // Writing a deleted object is refused with InvalidStateException.
      if( deleted ) 
      {
         throw new InvalidStateException(-1, "AdditionalJournalingData is deleted!");
      }
      // Unstored objects are inserted with all their fields; stored ones are updated only if
      // something has marked them dirty.
      if (!stored)
      {
         insert();
      }
      else
      {
         if (dirty)
         {
            update();
         }
      }
      // Cleared after either branch so that a later change may be deferred again.
      updateDefered = false;
   }

   private void update() throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      DBMapping mapping = provider.getDBMapping();
      DBConnection dbc;
      // Inside an AtomicDBTransaction the connection is requested for this object through the
      // transaction; otherwise it comes from the provider directly.
      if (provider instanceof AtomicDBTransaction) 
      {
          dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
      }
      else
      {
          dbc = provider.getConnection(); 
      }
      // The old values bound in the WHERE clause come from the image taken before the changes.
      DBImage image = currentDBImage;
      StringBuffer key = new StringBuffer("nl.quarara.fac.db.AdditionalJournalingData.save");
      try
      {
         // The prepared statement is looked up on the connection by a fixed key and built only on
         // first use, so the column order in the SQL must match the bind order below.
         PreparedStatement prep = dbc.getPreparedStatement(key.toString());
         if (prep == null)
         {
            prep = dbc.getPreparedStatement(key.toString()
               , " UPDATE "
               + provider.getPrefix() + pmd.getTableName(provider) + " SET "
               + pmd.getFieldName("CompanyId", provider) + " = ? " + ", "
               + pmd.getFieldName("TypeId", provider) + " = ? " + ", "
               + pmd.getFieldName("AccountingPrinciple", provider) + " = ? " + ", "
               + pmd.getFieldName("JournalingTerm", provider) + " = ? " + ", "
               + pmd.getFieldName("ProcessCode", provider) + " = ? " + ", "
               + pmd.getFieldName("FixedDimension1", provider) + " = ? " + ", "
               + pmd.getFieldName("FixedDimension2", provider) + " = ? " + ", "
               + pmd.getFieldName("FixedDimension3", provider) + " = ? " + ", "
               + pmd.getFieldName("FixedDimension4", provider) + " = ? " + ", "
               + pmd.getFieldName("FixedDimension5", provider) + " = ? " + ", "
               + pmd.getFieldName("SuppressStatNumbers", provider) + " = ? "
               + " WHERE " + pmd.getFieldName("CompanyId", provider) + " = ? "
               + " AND  " + pmd.getFieldName("TypeId", provider) + " = ? "
               + " AND  " + pmd.getFieldName("AccountingPrinciple", provider) + " = ? "
               + " AND  " + pmd.getFieldName("JournalingTerm", provider) + " = ? "
               + " AND  " + pmd.getFieldName("ProcessCode", provider) + " = ? "
               + " AND  " + pmd.getFieldName("FixedDimension1", provider) + " = ? "
               + " AND  " + pmd.getFieldName("FixedDimension2", provider) + " = ? "
               + " AND  " + pmd.getFieldName("FixedDimension3", provider) + " = ? "
               + " AND  " + pmd.getFieldName("FixedDimension4", provider) + " = ? "
               + " AND  " + pmd.getFieldName("FixedDimension5", provider) + " = ? "
               + " AND  " + pmd.getFieldName("SuppressStatNumbers", provider) + " = ? ");
         }
         // Parameters 1 to 11 carry the new field values in SET order, and 12 to 22 the image
         // values in WHERE order; ints and the boolean are boxed and typed through the provider's
         // DBMapping.
         int parmIndex = 1;
         prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, typeId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(journalingTerm), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(processCode), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, fixedDimension1, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, fixedDimension2, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, fixedDimension3, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, fixedDimension4, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, fixedDimension5, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Boolean(suppressStatNumbers), mapping.getJDBCTypeFor("boolean"));
         prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.typeId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(image.journalingTerm), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(image.processCode), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, image.fixedDimension1, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.fixedDimension2, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.fixedDimension3, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.fixedDimension4, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.fixedDimension5, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Boolean(image.suppressStatNumbers), mapping.getJDBCTypeFor("boolean"));
         // Zero affected rows means no row still had all the old values, so another user changed
         // or removed it.
         int n = prep.executeUpdate();
         if (n == 0)
         {
            // Restores the image and the fields to the transaction snapshot before reporting the
            // conflict.
            rollback(true);
            throw new UpdateException("AdditionalJournalingData modified by other user!", this);
         }
         // Only after a successful write does the image take the new values and the dirty flag
         // clear.
         updateDBImage();
         dirty = false;
         stored = true;
         // Registers with the transaction once, so that it receives commit and rollback.
         if (provider instanceof AtomicDBTransaction)
         {
            if (!participatingInTransaction)
            {
               ((AtomicDBTransaction) provider).addListener(this);
               participatingInTransaction = true;
            }
         }
      }
      catch (Exception e)
      { 
         // JSQL exceptions pass through unlogged; other exceptions are logged, then rethrown
         // unchanged.
         if (!(e instanceof JSQLException)) Log.error(e.getMessage());
         throw e;
      }
      finally
      {
         // The connection is returned on every path, including the conflict exception.
         provider.returnConnection(dbc);
      }
   }

   private void insert() throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      DBMapping mapping = provider.getDBMapping();
      DBConnection dbc;
      if (provider instanceof AtomicDBTransaction) 
      {
          dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
      }
      else
      {
          dbc = provider.getConnection(); 
      }
      // Set before the statement runs, so updateDBImage and the transaction snapshot see the
      // object as stored; both catch blocks reset it on failure.
      stored = true;
      try
      {
         // Same caching scheme as update: the statement is built on first use under a fixed key,
         // with the 11 placeholders in the order of the column list.
         PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AdditionalJournalingData.insert");
         if (prep == null)
         {
            prep = dbc.getPreparedStatement("nl.quarara.fac.db.AdditionalJournalingData.insert"
               , "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( "
                  + pmd.getFieldName("CompanyId", provider) + ", "
                  + pmd.getFieldName("TypeId", provider) + ", "
                  + pmd.getFieldName("AccountingPrinciple", provider) + ", "
                  + pmd.getFieldName("JournalingTerm", provider) + ", "
                  + pmd.getFieldName("ProcessCode", provider) + ", "
                  + pmd.getFieldName("FixedDimension1", provider) + ", "
                  + pmd.getFieldName("FixedDimension2", provider) + ", "
                  + pmd.getFieldName("FixedDimension3", provider) + ", "
                  + pmd.getFieldName("FixedDimension4", provider) + ", "
                  + pmd.getFieldName("FixedDimension5", provider) + ", "
                  + pmd.getFieldName("SuppressStatNumbers", provider) + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)");
         }
         // Bind positions 1 to 11 follow the column list above, typed through the provider's
         // DBMapping.
         prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(2, typeId, mapping.getJDBCTypeFor("String"));
         prep.setObject(3, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
         prep.setObject(4, new Integer(journalingTerm), mapping.getJDBCTypeFor("int"));
         prep.setObject(5, new Integer(processCode), mapping.getJDBCTypeFor("int"));
         prep.setObject(6, fixedDimension1, mapping.getJDBCTypeFor("String"));
         prep.setObject(7, fixedDimension2, mapping.getJDBCTypeFor("String"));
         prep.setObject(8, fixedDimension3, mapping.getJDBCTypeFor("String"));
         prep.setObject(9, fixedDimension4, mapping.getJDBCTypeFor("String"));
         prep.setObject(10, fixedDimension5, mapping.getJDBCTypeFor("String"));
         prep.setObject(11, new Boolean(suppressStatNumbers), mapping.getJDBCTypeFor("boolean"));
         prep.executeUpdate();
         // The image is taken from the inserted values, so the next update can match the row.
         updateDBImage();
         dirty = false;
         // Adds the now stored instance to the persistence manager cache; commit and rollback
         // remove it when it ends up deleted or unstored.
         DBPersistenceManager.cache(this);
         if (provider instanceof AtomicDBTransaction)
         {  // Only add listener if it is not already added
            if (!participatingInTransaction)
            {
               ((AtomicDBTransaction) provider).addListener(this);
               participatingInTransaction = true;
            }
         }
      }
      catch (CreateException e)
      {
         // The stored flag set before the attempt is undone. CreateException is rethrown without
         // logging; any other exception is logged first.
         stored = false;
         throw e;
      }
      catch (Exception e)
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
    * Runs before each field change: it checks the transaction, snapshots the database image and
    * marks the object dirty; it is skipped during construction.
    */
   public void preSet() throws Exception
   {
      if( underConstruction ) 
         return;
      validateProvider();
      // Only the first change after a load or an insert takes the snapshot, so several changes in
      // a row keep the original values for the WHERE clause.
      if (currentDBImage == null && stored)
         updateDBImage();
      dirty = true;
   }

   private void validateProvider() throws Exception
   {
      // Modifying an object while a transaction provider is set but not active fails with a plain
      // Exception before any field changes.
      ConnectionProvider provider = getConnectionProvider();
      if (provider instanceof AtomicDBTransaction)
         if (!((AtomicDBTransaction) provider).isActive())
            throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
   }

   /**
    * Captures the transaction snapshot only if none exists yet.
    */
   protected void updateTransactionImage() throws Exception
   {
      updateTransactionImage(false);
   }

   protected void updateTransactionImage(boolean forse) throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      // Without force, the first snapshot survives until commit refreshes it. Providers that are
      // not an AtomicDBTransaction never get one, so rollback has nothing to restore for them.
      if (transactionImage == null || forse)
      {
         if (provider instanceof AtomicDBTransaction)
         {
            if (transactionImage == null)
               transactionImage = new TransactionImage();
            if (transactionImage.dbImage == null)
               transactionImage.dbImage = new DBImage();
            // Copies from currentDBImage, which updateDBImage has just filled when it is the
            // caller.
            transactionImage.dbImage.companyId = currentDBImage.companyId;
            transactionImage.dbImage.typeId = currentDBImage.typeId;
            transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
            transactionImage.dbImage.journalingTerm = currentDBImage.journalingTerm;
            transactionImage.dbImage.processCode = currentDBImage.processCode;
            transactionImage.dbImage.fixedDimension1 = currentDBImage.fixedDimension1;
            transactionImage.dbImage.fixedDimension2 = currentDBImage.fixedDimension2;
            transactionImage.dbImage.fixedDimension3 = currentDBImage.fixedDimension3;
            transactionImage.dbImage.fixedDimension4 = currentDBImage.fixedDimension4;
            transactionImage.dbImage.fixedDimension5 = currentDBImage.fixedDimension5;
            transactionImage.dbImage.suppressStatNumbers = currentDBImage.suppressStatNumbers;
            // The stored and deleted flags are saved alongside the values and restored by
            // rollback.
            transactionImage.stored = stored;
            transactionImage.deleted = deleted;
         }
      }
   }

   /**
    * Also called by update on a conflict, with includeBOFields set to true.
    */
   public void rollback(boolean includeBOFields) throws Exception
   {
      // The relation cache is cleared even when there is no snapshot to restore.
      if (relationalCache != null)
         relationalCache.clear();
      updateDefered = false;
      if (transactionImage == null)
         return;
      // The database image goes back to the snapshot, so the WHERE clause of the next UPDATE uses
      // the snapshot values.
      currentDBImage.companyId = transactionImage.dbImage.companyId;
      currentDBImage.typeId = transactionImage.dbImage.typeId;
      currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
      currentDBImage.journalingTerm = transactionImage.dbImage.journalingTerm;
      currentDBImage.processCode = transactionImage.dbImage.processCode;
      currentDBImage.fixedDimension1 = transactionImage.dbImage.fixedDimension1;
      currentDBImage.fixedDimension2 = transactionImage.dbImage.fixedDimension2;
      currentDBImage.fixedDimension3 = transactionImage.dbImage.fixedDimension3;
      currentDBImage.fixedDimension4 = transactionImage.dbImage.fixedDimension4;
      currentDBImage.fixedDimension5 = transactionImage.dbImage.fixedDimension5;
      currentDBImage.suppressStatNumbers = transactionImage.dbImage.suppressStatNumbers;
      // With includeBOFields the visible field values are reverted as well; without it, only the
      // database image and the flags change.
      if (includeBOFields)
      {
         companyId = transactionImage.dbImage.companyId;
         typeId = transactionImage.dbImage.typeId;
         accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
         journalingTerm = transactionImage.dbImage.journalingTerm;
         processCode = transactionImage.dbImage.processCode;
         fixedDimension1 = transactionImage.dbImage.fixedDimension1;
         fixedDimension2 = transactionImage.dbImage.fixedDimension2;
         fixedDimension3 = transactionImage.dbImage.fixedDimension3;
         fixedDimension4 = transactionImage.dbImage.fixedDimension4;
         fixedDimension5 = transactionImage.dbImage.fixedDimension5;
         suppressStatNumbers = transactionImage.dbImage.suppressStatNumbers;
      }

      stored = transactionImage.stored;
      deleted = transactionImage.deleted;
      // Participation ends here; the next write registers the object with a transaction again.
      participatingInTransaction = false;
      // An object that is no longer stored after the rollback is removed from the persistence
      // manager cache.
      if (!stored)
      {
         DBPersistenceManager.removeFromCache(this);
      }
   }

   public void commit() throws Exception
   {
      // A committed delete removes the object from the cache; otherwise the snapshot is forced to
      // the committed state, so a later rollback returns to it.
      if (deleted)
      {
         DBPersistenceManager.removeFromCache(this);
      }
      else
         updateTransactionImage(true);
      participatingInTransaction = false;
      updateDefered = false;
   }

   public PersistenceMetaData getPersistenceMetaData()
   {
      return pmd;
   }

   public boolean isDeleted()
   {
      return deleted;
   }

   public int getDBId()
   {
      return dbd.getDBId();
   }

   public DBData getDBData()
   {
      return dbd;
   }

   /**
    * If {@link #deferUpdates} is configured <code>true</code> then this method will set
    * the current ConnectionProvider as defered for update.<br>
    * This metod must be used in all updating methods except for delete().
    * @return <code>true</code> if the update is defered, <code>false</code> otherwise.
    * @throws Exception
    */
   protected boolean deferUpdate() throws Exception
   {
      // Without configured deferral every change is saved immediately.
      if (!deferUpdates)
         return false;
      // Registers with the transaction only once; outside an AtomicDBTransaction the flag stays
      // false and the change is saved at once.
      if (!updateDefered)
      {
         ConnectionProvider provider = getConnectionProvider();
         if (provider instanceof AtomicDBTransaction)
         {
            ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
            updateDefered = true;
         }
      }
      return updateDefered;
   }

   // Relational cache enhancements
   /**
    * Checks if a specific relation is available in the cache
    * @return <code>true</code> if found in the cache, <code>false</code> if not found or cache is not used.
    */
   protected boolean isCachedRelation(String relation)
   {
      // False whenever the cache map has not been created, which is the case while cacheRelations
      // is off.
      return relationalCache == null ? false : relationalCache.containsKey(relation);
   }

   /**
    * Adds a specific relation and BusinessObject(s) to the cache if cache is used.
    * @return The given object.
    */
   public Object addCachedRelationObject(String relation, Object object)
   {
      // With caching off the object is passed through unchanged and nothing is stored.
      if (!cacheRelations)
         return object;
      if (relationalCache == null)
         relationalCache = new HashMap();
      if (object instanceof ArrayListImpl)
         ((ArrayListImpl) object).fixate();
      relationalCache.put(relation, object);
      return object;
   }

   /**
    * Retrieves a object from relation cache.
    * @param relation The relation object to search for.
    * @return The non-deleted object, <code>null</code> if not found or deleted.
    */
   protected Object getCachedRelationObject(String relation)
   {
      if (relationalCache == null)
         return null;
      Object o = relationalCache.get(relation);

      // is this a BusinessObject
      if (o instanceof BusinessObject_Impl)
         return ((BusinessObject_Impl) o).isDeleted() ? null : o;

      // here if object is a collection
      if (o instanceof ArrayListImpl)
      {
         // Deleted entries are filtered out of the list from getBaseCopy. x-- keeps the index on
         // the element that moved into the freed slot: for a deleted A followed by B, A is removed
         // at 0 and B is then checked at 0.
         ArrayList list = ((ArrayListImpl) o).getBaseCopy();
         for (int x = 0; x < list.size(); x++)
            if (((BusinessObject_Impl) list.get(x)).isDeleted())
               list.remove(x--);
         return list;
      }

      // Anything else stored under the relation is returned unchanged.
      return o;
   }

   /**
    * remove cache with this relation if any
    * @param relation
    */
   public void clearCachedRelation(String relation)
   {
      // Afterwards isCachedRelation reports false for this relation, so the next lookup goes back
      // to its manager.
      if (relationalCache != null)
         relationalCache.remove(relation);
   }
}
