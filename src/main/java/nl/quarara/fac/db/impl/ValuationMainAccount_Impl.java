package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.db.ValuationMainAccountDataBean;
import nl.quarara.fac.db.ValuationMainAccountPK;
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
 *
 * Implementation class for: nl.quarara.fac.db.ValuationMainAccount.
 * @see ValuationMainAccount
 */
public class ValuationMainAccount_Impl implements ValuationMainAccount, BusinessObject_Impl, DBTransactionListener {

  /**
   * Application name for DBData
   */
  private static final String APPLICATION = "fac";
  private static final PersistenceMetaData pmd = PersistenceMetaDataValuationMainAccount.getInstance();
  private static final AttributeAccessor generalAccessor = new AttributeAccessor();

  protected static final boolean verbose = Log.debug();
  protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  protected static final boolean autoUpdate = true;
  protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
  protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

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

protected String companyId;
protected String cora;
protected String assetId;
protected int accountingPrinciple;
protected int bookYearFrom;
protected int periodFrom;
protected String mainAccountId1;
protected String mainAccountId2;
protected String mainAccountId3;
protected String mainAccountId4;
protected String mainAccountId5;
protected String mainAccountId6;
protected String mainAccountId7;
protected String mainAccountId8;
protected String mainAccountId9;



  /**
   * Builds an instance against the default DBData of the "fac" application.
   */
  protected ValuationMainAccount_Impl() throws Exception {
    this(DBData.getDefaultDBData(APPLICATION));
  }

  protected ValuationMainAccount_Impl(DBData _dbd) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
  }


  protected ValuationMainAccount_Impl(DBData _dbd, String _companyId,String _cora,String _assetId,int _accountingPrinciple,int _bookYearFrom,int _periodFrom)
       throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
    try {
      // underConstruction stops the setters from saving or touching transaction state while the
      // initial values are applied.
      underConstruction = true;
	  setCompanyId(_companyId);
	  setCora(_cora);
	  setAssetId(_assetId);
	  setAccountingPrinciple(_accountingPrinciple);
	  setBookYearFrom(_bookYearFrom);
	  setPeriodFrom(_periodFrom);
    } finally {
      underConstruction = false;
    }
  }

  protected ValuationMainAccount_Impl(DBData _dbd, ValuationMainAccountDataBean bean) throws Exception {
    dbd = _dbd;
    // Only the exact bean class is accepted; subclasses are rejected by this class-name
    // comparison.
    if (! bean.getClass().getName().equals("nl.quarara.fac.db.ValuationMainAccountDataBean")) {
      throw new IllegalArgumentException("JSQL: Tried to instantiate ValuationMainAccount with " +
                                        bean.getClass().getName() +
                                        "!! Use nl.quarara.fac.db.ValuationMainAccountDataBean instead !");
    }
    initializeTheImplementationClass();
    try {
      underConstruction = true;
	  setCompanyId(bean.getCompanyId());
	  setCora(bean.getCora());
	  setAssetId(bean.getAssetId());
	  setAccountingPrinciple(bean.getAccountingPrinciple());
	  setBookYearFrom(bean.getBookYearFrom());
	  setPeriodFrom(bean.getPeriodFrom());
	  setMainAccountId1(bean.getMainAccountId1());
	  setMainAccountId2(bean.getMainAccountId2());
	  setMainAccountId3(bean.getMainAccountId3());
	  setMainAccountId4(bean.getMainAccountId4());
	  setMainAccountId5(bean.getMainAccountId5());
	  setMainAccountId6(bean.getMainAccountId6());
	  setMainAccountId7(bean.getMainAccountId7());
	  setMainAccountId8(bean.getMainAccountId8());
	  setMainAccountId9(bean.getMainAccountId9());
    } finally {
      underConstruction = false;
    }
  }



   public ValuationMainAccount_Impl(DBData _dbd, ResultSet rs) throws Exception {
    dbd = _dbd;
    loadData(rs);
    stored = true;
  }



  /**
   * Fields are reset to defaults before reading, and the cached database image is dropped, so a
   * refreshed instance does not keep old values as the WHERE image.
   */
  public void loadData(ResultSet rs) throws Exception {
    initializeTheImplementationClass();
    ConnectionProvider provider = getConnectionProvider();
companyId=rs.getString(pmd.getFieldName("CompanyId",provider));
cora=rs.getString(pmd.getFieldName("Cora",provider));
assetId=rs.getString(pmd.getFieldName("AssetId",provider));
accountingPrinciple=rs.getInt(pmd.getFieldName("AccountingPrinciple",provider));
bookYearFrom=rs.getInt(pmd.getFieldName("BookYearFrom",provider));
periodFrom=rs.getInt(pmd.getFieldName("PeriodFrom",provider));
mainAccountId1=rs.getString(pmd.getFieldName("MainAccountId1",provider));
mainAccountId2=rs.getString(pmd.getFieldName("MainAccountId2",provider));
mainAccountId3=rs.getString(pmd.getFieldName("MainAccountId3",provider));
mainAccountId4=rs.getString(pmd.getFieldName("MainAccountId4",provider));
mainAccountId5=rs.getString(pmd.getFieldName("MainAccountId5",provider));
mainAccountId6=rs.getString(pmd.getFieldName("MainAccountId6",provider));
mainAccountId7=rs.getString(pmd.getFieldName("MainAccountId7",provider));
mainAccountId8=rs.getString(pmd.getFieldName("MainAccountId8",provider));
mainAccountId9=rs.getString(pmd.getFieldName("MainAccountId9",provider));

	//In case loadData() is called for a previously filled instance
	currentDBImage = null;
  }

  protected ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  //PK

  public Object getPrimaryKey() throws Exception {
    ValuationMainAccountPK key = new ValuationMainAccountPK();
    key.setCompanyId(getCompanyId());
    key.setCora(getCora());
    key.setAssetId(getAssetId());
    key.setAccountingPrinciple(getAccountingPrinciple());
    key.setBookYearFrom(getBookYearFrom());
    key.setPeriodFrom(getPeriodFrom());
    return key;
  }

  //Field getters

   public String getCompanyId() throws Exception {
    // Key getters force storage first, so reading a key on a new object may insert it; the main
    // account getters do not.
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
   public int getAccountingPrinciple() throws Exception {
    assureStorage();
    return accountingPrinciple;
  }
   public int getBookYearFrom() throws Exception {
    assureStorage();
    return bookYearFrom;
  }
   public int getPeriodFrom() throws Exception {
    assureStorage();
    return periodFrom;
  }
   public String getMainAccountId1() throws Exception {
    return mainAccountId1;
  }
   public String getMainAccountId2() throws Exception {
    return mainAccountId2;
  }
   public String getMainAccountId3() throws Exception {
    return mainAccountId3;
  }
   public String getMainAccountId4() throws Exception {
    return mainAccountId4;
  }
   public String getMainAccountId5() throws Exception {
    return mainAccountId5;
  }
   public String getMainAccountId6() throws Exception {
    return mainAccountId6;
  }
   public String getMainAccountId7() throws Exception {
    return mainAccountId7;
  }
   public String getMainAccountId8() throws Exception {
    return mainAccountId8;
  }
   public String getMainAccountId9() throws Exception {
    return mainAccountId9;
  }


  //Relational getters

  public Company getOwnedByCompanyAsValuationMainAccounts() throws Exception {
    if (isCachedRelation("ownedByCompanyAsValuationMainAccounts")) {
      return (Company) getCachedRelationObject("ownedByCompanyAsValuationMainAccounts");
	}
    if (getCompanyId() == null) {
      return null;
    }
    try {
      return 
          (Company) addCachedRelationObject("ownedByCompanyAsValuationMainAccounts",
             ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId())
          );
    } catch (FinderException fe) {
        //return null for nullable relations
        return null;
    }
 }



  public BusinessObject ownedByBusinessObject() throws Exception {
    BusinessObject owningBusinessObject = null;
    if ((owningBusinessObject = getOwnedByCompanyAsValuationMainAccounts()) != null) {
      return owningBusinessObject;
	}

    return owningBusinessObject;
  }


  //Setters

   public void setCompanyId(String _companyId) throws Exception {
    if( _companyId == null) {
      _companyId = "";
    }
    if ( _companyId.equals(getCompanyId()) ) {
      return;
    }
    preSet();
    companyId = _companyId;
    autoUpdate();
  }
   public void setCora(String _cora) throws Exception {
    if( _cora == null) {
      _cora = "";
    }
    if ( _cora.equals(getCora()) ) {
      return;
    }
    preSet();
    cora = _cora;
    autoUpdate();
  }
   public void setAssetId(String _assetId) throws Exception {
    if( _assetId == null) {
      _assetId = "";
    }
    if ( _assetId.equals(getAssetId()) ) {
      return;
    }
    preSet();
    assetId = _assetId;
    autoUpdate();
  }
   public void setAccountingPrinciple(int _accountingPrinciple) throws Exception {
    if (_accountingPrinciple == getAccountingPrinciple()) {
      return;
    }
    preSet();
    accountingPrinciple = _accountingPrinciple;
    autoUpdate();
  }
   public void setBookYearFrom(int _bookYearFrom) throws Exception {
    if (_bookYearFrom == getBookYearFrom()) {
      return;
    }
    preSet();
    bookYearFrom = _bookYearFrom;
    autoUpdate();
  }
   public void setPeriodFrom(int _periodFrom) throws Exception {
    if (_periodFrom == getPeriodFrom()) {
      return;
    }
    preSet();
    periodFrom = _periodFrom;
    autoUpdate();
  }
   public void setMainAccountId1(String _mainAccountId1) throws Exception {
    if( _mainAccountId1 == null) {
      _mainAccountId1 = "";
    }
    if ( _mainAccountId1.equals(getMainAccountId1()) ) {
      return;
    }
    preSet();
    mainAccountId1 = _mainAccountId1;
    autoUpdate();
  }
   public void setMainAccountId2(String _mainAccountId2) throws Exception {
    if( _mainAccountId2 == null) {
      _mainAccountId2 = "";
    }
    if ( _mainAccountId2.equals(getMainAccountId2()) ) {
      return;
    }
    preSet();
    mainAccountId2 = _mainAccountId2;
    autoUpdate();
  }
   public void setMainAccountId3(String _mainAccountId3) throws Exception {
    if( _mainAccountId3 == null) {
      _mainAccountId3 = "";
    }
    if ( _mainAccountId3.equals(getMainAccountId3()) ) {
      return;
    }
    preSet();
    mainAccountId3 = _mainAccountId3;
    autoUpdate();
  }
   public void setMainAccountId4(String _mainAccountId4) throws Exception {
    if( _mainAccountId4 == null) {
      _mainAccountId4 = "";
    }
    if ( _mainAccountId4.equals(getMainAccountId4()) ) {
      return;
    }
    preSet();
    mainAccountId4 = _mainAccountId4;
    autoUpdate();
  }
   public void setMainAccountId5(String _mainAccountId5) throws Exception {
    if( _mainAccountId5 == null) {
      _mainAccountId5 = "";
    }
    if ( _mainAccountId5.equals(getMainAccountId5()) ) {
      return;
    }
    preSet();
    mainAccountId5 = _mainAccountId5;
    autoUpdate();
  }
   public void setMainAccountId6(String _mainAccountId6) throws Exception {
    if( _mainAccountId6 == null) {
      _mainAccountId6 = "";
    }
    if ( _mainAccountId6.equals(getMainAccountId6()) ) {
      return;
    }
    preSet();
    mainAccountId6 = _mainAccountId6;
    autoUpdate();
  }
   public void setMainAccountId7(String _mainAccountId7) throws Exception {
    if( _mainAccountId7 == null) {
      _mainAccountId7 = "";
    }
    if ( _mainAccountId7.equals(getMainAccountId7()) ) {
      return;
    }
    preSet();
    mainAccountId7 = _mainAccountId7;
    autoUpdate();
  }
   public void setMainAccountId8(String _mainAccountId8) throws Exception {
    if( _mainAccountId8 == null) {
      _mainAccountId8 = "";
    }
    if ( _mainAccountId8.equals(getMainAccountId8()) ) {
      return;
    }
    preSet();
    mainAccountId8 = _mainAccountId8;
    autoUpdate();
  }
   public void setMainAccountId9(String _mainAccountId9) throws Exception {
    if( _mainAccountId9 == null) {
      _mainAccountId9 = "";
    }
    if ( _mainAccountId9.equals(getMainAccountId9()) ) {
      return;
    }
    preSet();
    mainAccountId9 = _mainAccountId9;
    autoUpdate();
  }

  private void initializeTheImplementationClass() throws Exception {
companyId ="";
cora ="";
assetId ="";
accountingPrinciple =0;
bookYearFrom =0;
periodFrom =0;
mainAccountId1 ="";
mainAccountId2 ="";
mainAccountId3 ="";
mainAccountId4 ="";
mainAccountId5 ="";
mainAccountId6 ="";
mainAccountId7 ="";
mainAccountId8 ="";
mainAccountId9 ="";

  }

  protected void updateDBImage() throws Exception {
    if (currentDBImage == null) {
      currentDBImage = new DBImage();
    }
    currentDBImage.companyId = companyId;
    currentDBImage.cora = cora;
    currentDBImage.assetId = assetId;
    currentDBImage.accountingPrinciple = accountingPrinciple;
    currentDBImage.bookYearFrom = bookYearFrom;
    currentDBImage.periodFrom = periodFrom;
    currentDBImage.mainAccountId1 = mainAccountId1;
    currentDBImage.mainAccountId2 = mainAccountId2;
    currentDBImage.mainAccountId3 = mainAccountId3;
    currentDBImage.mainAccountId4 = mainAccountId4;
    currentDBImage.mainAccountId5 = mainAccountId5;
    currentDBImage.mainAccountId6 = mainAccountId6;
    currentDBImage.mainAccountId7 = mainAccountId7;
    currentDBImage.mainAccountId8 = mainAccountId8;
    currentDBImage.mainAccountId9 = mainAccountId9;
    updateTransactionImage();
  }

  /**
   * Runs after each field change. During construction nothing is saved. Otherwise the object is
   * marked dirty and saved at once unless the update is deferred to the transaction or held by
   * set(bean).
   */
  private void autoUpdate() throws Exception {
    if (underConstruction) {
      return;
    }
    if (deleted) {
      throw new InvalidStateException("ValuationMainAccount is deleted!");
    }
    dirty = true;
    if (! deferUpdate()) {
      if (autoUpdate) {
        if (!holdUpdate) {
			save();
        }
      }
    }
  }



  public void assureStorage() throws Exception {
    // Reading a key field on an object that was never stored and is not queued for a deferred
    // update forces a save; holdUpdate is cleared for that one call so a pending set(bean) does
    // not block it, then restored.
    if (!stored && !updateDefered) {
      boolean pre = holdUpdate;
      holdUpdate = false;
      autoUpdate();
      holdUpdate = pre;
    }
  }

  /**
   * Deleting an object that was never stored only marks it deleted. A stored object joins the
   * active transaction before its row is removed, so a rollback can restore it. Deleting twice
   * does nothing.
   */
  public void delete() throws Exception {
    if (deleted) {
      return;
    }
    if (stored) {
      ConnectionProvider  provider = getConnectionProvider();
      if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
		 ((AtomicDBTransaction) provider).addListener(this);
		 participatingInTransaction = true;
		 updateDefered = false;
	  }
 	  ValuationMainAccountPK key = new ValuationMainAccountPK();
      key.setCompanyId(getCompanyId());
      key.setCora(getCora());
      key.setAssetId(getAssetId());
      key.setAccountingPrinciple(getAccountingPrinciple());
      key.setBookYearFrom(getBookYearFrom());
      key.setPeriodFrom(getPeriodFrom());
	  ((ValuationMainAccountManager_Impl) ValuationMainAccountManager_Impl.getInstance(dbd)).
        removeByPrimaryKey(key);
	}
    deleted = true;
  }


  /**
   * Pending changes are saved first, then the fields are reloaded from the row with the same key;
   * a missing row is reported as a deletion by another user.
   */
  public void refreshData() throws Exception {
	save();
	relationalCache = null;
	ResultSet rs = null;
	try {
        rs = ((ValuationMainAccountManager_Impl) ValuationMainAccountManager_Impl.getInstance(dbd)).
          getResultSet((ValuationMainAccountPK) getPrimaryKey());
        loadData(rs);
    } catch (FinderException e) {
        throw new DeletedException("Deleted by other user");
    } finally {
       if (rs != null) {
          try {
            rs.close();
          } catch (Exception e) {
            Log.error(e.getMessage());
          }
      }
    }
  }


  /**
   * The hash is computed once from the database id and the six key fields and then cached; a
   * computed value of 0 is recomputed on each call. Changing a key field afterwards does not
   * change the cached hash.
   */
  public int hashCode() {

    if (hashCode == 0) {
     try {
         hashCode =
           (new String(new StringBuilder("711536249_").append(dbd.getDBId()).append("\0").append(companyId).append("\0").append(cora).append("\0").append(assetId).append("\0").append(accountingPrinciple).append("\0").append(bookYearFrom).append("\0").append(periodFrom).toString()))
           .hashCode();
      } catch (Exception e) {
        throw new RuntimeException(e.getMessage());
      }
    }
    return hashCode;
  }


  public ValuationMainAccountDataBean getDataBean() throws Exception {
    return getDataBean(null);
  }

  public ValuationMainAccountDataBean getValuationMainAccountDataBean() throws Exception {
    return getDataBean(null);
  }

  private ValuationMainAccountDataBean getDataBean(ValuationMainAccountDataBean bean) throws Exception {
    if (bean == null) {
      bean = new ValuationMainAccountDataBean();
    }
    bean.setCompanyId(getCompanyId());
    bean.setCora(getCora());
    bean.setAssetId(getAssetId());
    bean.setAccountingPrinciple(getAccountingPrinciple());
    bean.setBookYearFrom(getBookYearFrom());
    bean.setPeriodFrom(getPeriodFrom());
    bean.setMainAccountId1(getMainAccountId1());
    bean.setMainAccountId2(getMainAccountId2());
    bean.setMainAccountId3(getMainAccountId3());
    bean.setMainAccountId4(getMainAccountId4());
    bean.setMainAccountId5(getMainAccountId5());
    bean.setMainAccountId6(getMainAccountId6());
    bean.setMainAccountId7(getMainAccountId7());
    bean.setMainAccountId8(getMainAccountId8());
    bean.setMainAccountId9(getMainAccountId9());
    return bean;
  }

  /**
   * Two instances are equal when all six key fields, the runtime class and the database id match;
   * the main account fields are ignored.
   */
  public boolean equals(Object object) {
    try {
      if (object == null || !(object instanceof ValuationMainAccount_Impl)) {
        return false;
      }
      ValuationMainAccount_Impl bo = (ValuationMainAccount_Impl)object;

      // PK: CompanyId
      if (bo.getCompanyId() == null) {
        if (getCompanyId() != null) {
          return false;
        }
      } else if (! bo.getCompanyId().equals(getCompanyId())) {
        return false;
      }
      // PK: Cora
      if (bo.getCora() == null) {
        if (getCora() != null) {
          return false;
        }
      } else if (! bo.getCora().equals(getCora())) {
        return false;
      }
      // PK: AssetId
      if (bo.getAssetId() == null) {
        if (getAssetId() != null) {
          return false;
        }
      } else if (! bo.getAssetId().equals(getAssetId())) {
        return false;
      }
      // PK: AccountingPrinciple
      if (bo.getAccountingPrinciple() !=  getAccountingPrinciple()) {
        return false;
      }
      // PK: BookYearFrom
      if (bo.getBookYearFrom() !=  getBookYearFrom()) {
        return false;
      }
      // PK: PeriodFrom
      if (bo.getPeriodFrom() !=  getPeriodFrom()) {
        return false;
      }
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

  public void update(ValuationMainAccountDataBean bean) throws Exception {
    set(bean);
  }

  /**
   * Applies all fields from the bean with holdUpdate set, so the individual setters only mark the
   * object dirty, then performs a single autoUpdate and save at the end; the previous holdUpdate
   * value is restored even when a setter fails.
   */
  public void set(ValuationMainAccountDataBean bean) throws Exception {
      preSet();
      boolean pre = holdUpdate;
      try {
      holdUpdate = true;
	  setCompanyId(bean.getCompanyId());
	  setCora(bean.getCora());
	  setAssetId(bean.getAssetId());
	  setAccountingPrinciple(bean.getAccountingPrinciple());
	  setBookYearFrom(bean.getBookYearFrom());
	  setPeriodFrom(bean.getPeriodFrom());
	  setMainAccountId1(bean.getMainAccountId1());
	  setMainAccountId2(bean.getMainAccountId2());
	  setMainAccountId3(bean.getMainAccountId3());
	  setMainAccountId4(bean.getMainAccountId4());
	  setMainAccountId5(bean.getMainAccountId5());
	  setMainAccountId6(bean.getMainAccountId6());
	  setMainAccountId7(bean.getMainAccountId7());
	  setMainAccountId8(bean.getMainAccountId8());
	  setMainAccountId9(bean.getMainAccountId9());
    } catch(Exception e) {
      throw e;
    } finally {
      holdUpdate = pre;
    }
	autoUpdate();
  }



  /**
   * Inserts when the object has never been stored; otherwise writes only if dirty. Saving a
   * deleted object is an error.
   */
  public void save() throws Exception {
    if (deleted) {
      throw new InvalidStateException(-1,"ValuationMainAccount is deleted!");
    }
    if (! stored) {
      // insert
      insert();
    } else if (dirty) {
      // update
      update();
    }
    updateDefered = false;
  }


  private void update() throws Exception {
    ConnectionProvider  provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc = null;
    if (provider instanceof AtomicDBTransaction) {
      dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
    } else {
      dbc = provider.getConnection();
    }
    DBImage image = currentDBImage;
    StringBuffer key = new StringBuffer("nl.quarara.fac.db.ValuationMainAccount.save");
    try {
      PreparedStatement prep = null;
      prep = dbc.getPreparedStatement(key.toString());
      if (prep == null) {
        prep = dbc.getPreparedStatement(key.toString(),
        new StringBuilder()
          .append(" UPDATE ")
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
          .append(pmd.getFieldName("AccountingPrinciple",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("BookYearFrom",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("PeriodFrom",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId1",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId2",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId3",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId4",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId5",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId6",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId7",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId8",provider))
          .append(" = ? ")
          .append(", ")
          .append(pmd.getFieldName("MainAccountId9",provider))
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
          .append(pmd.getFieldName("AccountingPrinciple",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("BookYearFrom",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("PeriodFrom",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId1",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId2",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId3",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId4",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId5",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId6",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId7",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId8",provider))
          .append(" = ? ")
          .append(" AND  ")
          .append(pmd.getFieldName("MainAccountId9",provider))
          .append(" = ? ")
           .toString());
      }
      // Parameter order must follow the SQL text exactly: the fifteen SET columns first, then the
      // fifteen WHERE columns, for thirty placeholders in total.
      int parmIndex = 1;
	  prep.setObject(parmIndex++,companyId,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,cora,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,assetId,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,new Integer( accountingPrinciple),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,new Integer( bookYearFrom),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,new Integer( periodFrom),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,mainAccountId1,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId2,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId3,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId4,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId5,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId6,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId7,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId8,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,mainAccountId9,mapping.getJDBCTypeFor("String"));
	  // Parameters 16 to 30 bind the old values from currentDBImage for the WHERE clause; their
	  // order must match the column order of the SET list, and the first fifteen bind the new
	  // values.
	  prep.setObject(parmIndex++,image.companyId,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.cora,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.assetId,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,new Integer( image.accountingPrinciple),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,new Integer( image.bookYearFrom),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,new Integer( image.periodFrom),mapping.getJDBCTypeFor("int"));
	  prep.setObject(parmIndex++,image.mainAccountId1,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId2,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId3,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId4,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId5,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId6,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId7,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId8,mapping.getJDBCTypeFor("String"));
	  prep.setObject(parmIndex++,image.mainAccountId9,mapping.getJDBCTypeFor("String"));

      // The WHERE clause matches every column against the last known database image, so zero rows
      // updated means another writer changed or removed the row since it was read; the in-memory
      // fields are then rolled back to the transaction image before the exception is raised.
      int n = prep.executeUpdate();
      if (n == 0) {
        rollback(true);
        throw new UpdateException("ValuationMainAccount modified by other user!",this);
      }
      updateDBImage();
      dirty = false;
      stored = true;
      if (provider instanceof AtomicDBTransaction && ! participatingInTransaction) {
         ((AtomicDBTransaction) provider).addListener(this);
         participatingInTransaction = true;
      }
    } catch (Exception e) {
      if (! (e instanceof JSQLException)) {
  		Log.error(e.getMessage());
      }
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  private void insert() throws Exception {
    ConnectionProvider  provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc = null;
    if (provider instanceof AtomicDBTransaction) {
      dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
    } else {
      dbc = provider.getConnection();
    }
    // stored is set before the insert runs so that the getters called while preparing the
    // statement do not trigger assureStorage and a second insert; both catch blocks reset it to
    // false if the insert fails.
    stored = true;
    try {
      PreparedStatement prep = null;
      prep = dbc.getPreparedStatement("nl.quarara.fac.db.ValuationMainAccount.insert");
      if (prep == null) {
        prep = dbc.getPreparedStatement("nl.quarara.fac.db.ValuationMainAccount.insert",
        new StringBuilder()
          .append("INSERT INTO ")
          .append(provider.getPrefix())
          .append( pmd.getTableName(provider) )
          .append(" ( ")
          .append(pmd.getFieldName("CompanyId",provider))
          .append(", ")
          .append(pmd.getFieldName("Cora",provider))
          .append(", ")
          .append(pmd.getFieldName("AssetId",provider))
          .append(", ")
          .append(pmd.getFieldName("AccountingPrinciple",provider))
          .append(", ")
          .append(pmd.getFieldName("BookYearFrom",provider))
          .append(", ")
          .append(pmd.getFieldName("PeriodFrom",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId1",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId2",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId3",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId4",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId5",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId6",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId7",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId8",provider))
          .append(", ")
          .append(pmd.getFieldName("MainAccountId9",provider))
          .append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
          .toString());
      }
      prep.setObject(1,companyId,mapping.getJDBCTypeFor("String"));
      prep.setObject(2,cora,mapping.getJDBCTypeFor("String"));
      prep.setObject(3,assetId,mapping.getJDBCTypeFor("String"));
      prep.setObject(4,new Integer( accountingPrinciple),mapping.getJDBCTypeFor("int"));
      prep.setObject(5,new Integer( bookYearFrom),mapping.getJDBCTypeFor("int"));
      prep.setObject(6,new Integer( periodFrom),mapping.getJDBCTypeFor("int"));
      prep.setObject(7,mainAccountId1,mapping.getJDBCTypeFor("String"));
      prep.setObject(8,mainAccountId2,mapping.getJDBCTypeFor("String"));
      prep.setObject(9,mainAccountId3,mapping.getJDBCTypeFor("String"));
      prep.setObject(10,mainAccountId4,mapping.getJDBCTypeFor("String"));
      prep.setObject(11,mainAccountId5,mapping.getJDBCTypeFor("String"));
      prep.setObject(12,mainAccountId6,mapping.getJDBCTypeFor("String"));
      prep.setObject(13,mainAccountId7,mapping.getJDBCTypeFor("String"));
      prep.setObject(14,mainAccountId8,mapping.getJDBCTypeFor("String"));
      prep.setObject(15,mainAccountId9,mapping.getJDBCTypeFor("String"));
      prep.executeUpdate();
      updateDBImage();
      dirty = false;
      // The object enters the persistence cache only after a successful insert and after the image
      // is recorded.
      DBPersistenceManager.cache(this);
      if (provider instanceof AtomicDBTransaction && ! participatingInTransaction) {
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
    * Must run before a field is overwritten: it takes the database image from the still-unchanged
    * fields the first time a stored object is modified, so update() can later locate the row by
    * its old values.
    */
   public  void preSet() throws Exception {
    //if we are in a transaction make sure we handle the transaction adds and rollback
    //note: avoid unnescesary calls by checking underConstruction first
     if (underConstruction) {
       return;
     }
    validateProvider();
    if (currentDBImage == null) {
      if (stored) {
		 updateDBImage();
      }
    }
    // dirty is raised before the field changes, so a failure partway through still leaves the
    // object marked for saving.
    dirty = true; //set dirty befor actual set!
     return;
  }

  /**
   * Inside an AtomicDBTransaction, objects may only be changed while that transaction is active.
   */
  private void validateProvider() throws Exception {
    ConnectionProvider  provider = getConnectionProvider();
    if (provider instanceof AtomicDBTransaction) {
      if (!((AtomicDBTransaction) provider).isActive()) {
        throw new Exception("Current transaction set but not active! " +
                "Start transaction before modifying BusinessObjects!");
      }
    }
  }

  protected void updateTransactionImage() throws Exception {
    updateTransactionImage(false);
  }

  /**
   * The transaction image records the state at the start of participation and is normally written
   * only once; commit passes true to take the committed state as the new baseline. Outside an
   * AtomicDBTransaction no image is kept.
   */
  protected void updateTransactionImage(boolean forse) throws Exception {
    ConnectionProvider  provider = getConnectionProvider();
    if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
      if (transactionImage == null) {
        transactionImage = new TransactionImage();
      }
      if (transactionImage.dbImage == null) {
        transactionImage.dbImage = new DBImage();
      }
      transactionImage.dbImage.companyId = currentDBImage.companyId;
      transactionImage.dbImage.cora = currentDBImage.cora;
      transactionImage.dbImage.assetId = currentDBImage.assetId;
      transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
      transactionImage.dbImage.bookYearFrom = currentDBImage.bookYearFrom;
      transactionImage.dbImage.periodFrom = currentDBImage.periodFrom;
      transactionImage.dbImage.mainAccountId1 = currentDBImage.mainAccountId1;
      transactionImage.dbImage.mainAccountId2 = currentDBImage.mainAccountId2;
      transactionImage.dbImage.mainAccountId3 = currentDBImage.mainAccountId3;
      transactionImage.dbImage.mainAccountId4 = currentDBImage.mainAccountId4;
      transactionImage.dbImage.mainAccountId5 = currentDBImage.mainAccountId5;
      transactionImage.dbImage.mainAccountId6 = currentDBImage.mainAccountId6;
      transactionImage.dbImage.mainAccountId7 = currentDBImage.mainAccountId7;
      transactionImage.dbImage.mainAccountId8 = currentDBImage.mainAccountId8;
      transactionImage.dbImage.mainAccountId9 = currentDBImage.mainAccountId9;
      transactionImage.stored = stored;
      transactionImage.deleted = deleted;
     }
  }

  //DBTransactionListener methods

  public void rollback(boolean includeBOFields) throws Exception {
    if (relationalCache != null) {
      relationalCache.clear();
    }
    updateDefered = false;
    if (transactionImage == null ) {
      return;
    }

    //current
    currentDBImage.companyId = transactionImage.dbImage.companyId;
    currentDBImage.cora = transactionImage.dbImage.cora;
    currentDBImage.assetId = transactionImage.dbImage.assetId;
    currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
    currentDBImage.bookYearFrom = transactionImage.dbImage.bookYearFrom;
    currentDBImage.periodFrom = transactionImage.dbImage.periodFrom;
    currentDBImage.mainAccountId1 = transactionImage.dbImage.mainAccountId1;
    currentDBImage.mainAccountId2 = transactionImage.dbImage.mainAccountId2;
    currentDBImage.mainAccountId3 = transactionImage.dbImage.mainAccountId3;
    currentDBImage.mainAccountId4 = transactionImage.dbImage.mainAccountId4;
    currentDBImage.mainAccountId5 = transactionImage.dbImage.mainAccountId5;
    currentDBImage.mainAccountId6 = transactionImage.dbImage.mainAccountId6;
    currentDBImage.mainAccountId7 = transactionImage.dbImage.mainAccountId7;
    currentDBImage.mainAccountId8 = transactionImage.dbImage.mainAccountId8;
    currentDBImage.mainAccountId9 = transactionImage.dbImage.mainAccountId9;

    //object
    if (includeBOFields) {
    companyId = transactionImage.dbImage.companyId;
    cora = transactionImage.dbImage.cora;
    assetId = transactionImage.dbImage.assetId;
    accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
    bookYearFrom = transactionImage.dbImage.bookYearFrom;
    periodFrom = transactionImage.dbImage.periodFrom;
    mainAccountId1 = transactionImage.dbImage.mainAccountId1;
    mainAccountId2 = transactionImage.dbImage.mainAccountId2;
    mainAccountId3 = transactionImage.dbImage.mainAccountId3;
    mainAccountId4 = transactionImage.dbImage.mainAccountId4;
    mainAccountId5 = transactionImage.dbImage.mainAccountId5;
    mainAccountId6 = transactionImage.dbImage.mainAccountId6;
    mainAccountId7 = transactionImage.dbImage.mainAccountId7;
    mainAccountId8 = transactionImage.dbImage.mainAccountId8;
    mainAccountId9 = transactionImage.dbImage.mainAccountId9;
  }

    stored = transactionImage.stored;
    deleted = transactionImage.deleted;

    participatingInTransaction = false;
    if (!stored) {
      DBPersistenceManager.removeFromCache(this);
    }
  }

  /**
   * A deleted object leaves the cache; any other object takes its committed state as the rollback
   * point for the next transaction.
   */
  public void commit() throws Exception {
    if (deleted) {
      DBPersistenceManager.removeFromCache(this);
    } else {
      updateTransactionImage(true);
    }
    participatingInTransaction = false;
    updateDefered = false;
  }


  //BusinessObject methods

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
   * With deferred updates enabled, the first change inside an AtomicDBTransaction registers this
   * object with the transaction once; saving then happens when the transaction decides. Without a
   * transaction, updates are never deferred.
   */
  protected boolean deferUpdate() throws Exception {
    if (!deferUpdates) {
      return false;
    }
    if (!updateDefered) {
      ConnectionProvider  provider = getConnectionProvider();
      if (provider instanceof AtomicDBTransaction) {
       ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
       updateDefered = true;
      }
    }
    return updateDefered;
  }



  protected boolean isCachedRelation(String relation) {
    return relationalCache == null ? false : relationalCache.containsKey(relation);
  }

  public Object addCachedRelationObject(String relation, Object object) {
    if (! cacheRelations) {
      return object;
    }
    if (relationalCache == null) {
      relationalCache = new HashMap();
    }
    // Lists are fixated before caching so the cached content does not change afterwards.
    if (object instanceof ArrayListImpl) {
      ((ArrayListImpl) object).fixate();
    }
    relationalCache.put(relation, object);
    return object;
  }

  /**
   * Cached objects that have been deleted since caching are hidden: a single object becomes null,
   * and a list is returned as a copy without the deleted entries.
   */
  protected Object getCachedRelationObject(String relation) {
    if (relationalCache == null) {
      return null;
    }
    Object o = relationalCache.get(relation);
    if (o instanceof BusinessObject_Impl) {
      return ((BusinessObject_Impl) o).isDeleted() ? null : o; //return null if deleted
    } else if (o instanceof ArrayListImpl) {
      ArrayList list = ((ArrayListImpl) o).getBaseCopy();
      for (int x = 0; x < list.size(); x++) {
        if (((BusinessObject_Impl) list.get(x)).isDeleted()) {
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

  // Inner class used to backup values in case of rollback or update failure
  private final static class DBImage implements Serializable {

private String companyId;
private String cora;
private String assetId;
private int accountingPrinciple;
private int bookYearFrom;
private int periodFrom;
private String mainAccountId1;
private String mainAccountId2;
private String mainAccountId3;
private String mainAccountId4;
private String mainAccountId5;
private String mainAccountId6;
private String mainAccountId7;
private String mainAccountId8;
private String mainAccountId9;


    private DBImage() {
    }

  }

  /**
   * Snapshot taken when the object joins a transaction, used by rollback to restore values and the
   * stored and deleted flags.
   */
  private final static class TransactionImage implements Serializable {
    private DBImage dbImage;
    boolean stored;
    boolean deleted;
  }

}
