/*
 * Persistent record of accounting defaults for an asset type, identified by company id, type id
 * and accounting principle, with depreciation and interest settings and the ids of three lookup
 * tables. Setters normalise their input and call preSet, which checks the transaction and
 * snapshots the stored values into a DBImage, before assigning the field. They then call
 * autoUpdate, which saves at once unless set(bean) holds updates or the save is deferred to an
 * AtomicDBTransaction. save inserts a new object and otherwise runs an optimistic update whose
 * WHERE clause must match all 18 columns of the DBImage. Under a transaction provider the object
 * registers as a listener, keeps a TransactionImage from its first touch, and commit or rollback
 * refresh or restore it. Related tables and the owning asset type are found through their managers
 * and cached by relation name.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultPK;
import nl.quarara.fac.db.AssetTypePK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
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
 * Acts as a DBTransactionListener: update, insert and delete call addListener(this) on an
 * AtomicDBTransaction provider. The flags stored, dirty and deleted together decide whether save
 * inserts, updates or throws.
 */
public class AssetTypeAccountingPrincipleDefault_Impl implements AssetTypeAccountingPrincipleDefault, BusinessObject_Impl, DBTransactionListener {
	
	/**
	 * Application name used to pick the default DBData in the no-argument constructor.
	 */
	private static final String APPLICATION = "fac";
	
	/**
	 * Table and column names are taken from this metadata for each provider, so the SQL built
	 * below never spells them out itself.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance();
	/**
	 * Reflective accessor shared by all instances; the relation setters use it to read another
	 * object's "id" attribute and write this object's id fields by attribute name.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	
	protected static final boolean verbose = Log.debug(); 
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	protected static final boolean autoUpdate = true;
	/**
	 * Read once at class load; when false, addCachedRelationObject returns its argument without
	 * storing it, so each relation getter queries its manager again.
	 */
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * Also read once at class load; only when true can deferUpdate hand the save over to an
	 * AtomicDBTransaction.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	/**
	 * updateDefered: the save has been handed to the transaction; holdUpdate: setters must not
	 * save (used by set); dirty: fields differ from the last write; stored: a row exists or an
	 * insert is running; deleted: delete ran and saving now throws; underConstruction:
	 * constructors skip preSet and autoUpdate; participatingInTransaction: already a listener of
	 * the current transaction.
	 */
	protected boolean updateDefered, holdUpdate, dirty, stored, deleted, underConstruction, participatingInTransaction;
	/**
	 * Zero means not yet computed; hashCode fills it on first call and keeps it.
	 */
	protected int hashCode;
	/**
	 * Maps a relation name such as "InterestTable" to the object found for it; created lazily, not
	 * serialized, and emptied by refreshData and rollback.
	 */
	protected transient HashMap relationalCache;

	/**
	 * Copy of the DB image as it stood when the current transaction first touched this object,
	 * together with its stored and deleted flags; rollback restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Last values known to be in the row; update binds them in its WHERE clause to spot changes
	 * made by others. Stays null until a change, delete or reload needs it.
	 */
	private DBImage currentDBImage;
	/**
	 * Database selector passed to every manager and provider lookup; its id is also part of
	 * hashCode and equals.
	 */
	protected DBData dbd;
	
	protected String companyId;
	protected String typeId;
	protected int accountingPrinciple;
	protected boolean calculateDepreciation;
	protected boolean calculateInterest;
	protected int depreciationMethod;
	protected int startPeriodHandlingMethod;
	protected BigDecimal degressivePercentage;
	protected String yearPercentageTableId;
	protected BigDecimal annuityPercentage;
	protected String annuityInterestTableId;
	protected int depreciatableLife;
	protected BigDecimal residualValue;
	protected BigDecimal residualPercentage;
	protected int interestCalculationMethod;
	protected BigDecimal interestPercentage;
	protected String interestTableId;
	protected BigDecimal beyondEconomicLifePercentage;

	// Field used for internal cache logic
	protected transient InterestTable transientAnnuityInterestTable;
	/**
	 * These hold the last object given to the matching relation setter; being transient, they are
	 * dropped on serialization.
	 */
	protected transient InterestTable transientInterestTable;
	protected transient YearPercentageTable transientYearPercentageTable;
	
	/**
	 * Instantiates a new AssetTypeAccountingPrincipleDefault_Impl business object but only a default primary key is filled in.
	 */
	protected AssetTypeAccountingPrincipleDefault_Impl() throws Exception {
		// Uses the default DBData registered for the "fac" application; the object starts with all
		// defaults and is not stored.
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Instantiates a new AssetTypeAccountingPrincipleDefault_Impl business object on the given DBData but only a default primary key is filled in.
	 */
	protected AssetTypeAccountingPrincipleDefault_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		// All fields get defaults here; the key remains two empty strings and principle 0 until
		// set.
		initializeTheImplementationClass();
	}

	/**
	 * Instantiates a new AssetTypeAccountingPrincipleDefault_Impl business object.
	 */
	protected AssetTypeAccountingPrincipleDefault_Impl(DBData _dbd, String _companyId, String _typeId, int _accountingPrinciple) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();

		try {
			// underConstruction makes preSet and autoUpdate return at once, so these setters
			// neither check the transaction nor save; the object stays unstored until a save or a
			// key getter stores it.
			underConstruction = true;
			setCompanyId(_companyId);
			setTypeId(_typeId);
			setAccountingPrinciple(_accountingPrinciple);

		} finally {
			// Reset in finally so a failing setter cannot leave the object suppressing its own
			// saves.
			underConstruction = false;
		}
	}
	
	/**
	 * Instantiates a new AssetTypeAccountingPrincipleDefault_Impl business object.
	 */
	protected AssetTypeAccountingPrincipleDefault_Impl(DBData _dbd, AssetTypeAccountingPrincipleDefaultDataBean bean) throws Exception {
		dbd = _dbd;
		// The exact class name is compared, so even a subclass of the data bean is rejected with
		// an IllegalArgumentException.
		if(!bean.getClass().getName().equals("nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean")) throw new IllegalArgumentException("JSQL: Tried to instantiate AssetTypeAccountingPrincipleDefault with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean instead !");;
		initializeTheImplementationClass();

		try {
			// Each value goes through its setter so nulls are normalised as in later updates, e.g.
			// a null residual value becomes 0.00 and a null company id becomes "".
			underConstruction = true;
			setCompanyId(bean.getCompanyId());
			setTypeId(bean.getTypeId());
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setCalculateDepreciation(bean.getCalculateDepreciation());
			setCalculateInterest(bean.getCalculateInterest());
			setDepreciationMethod(bean.getDepreciationMethod());
			setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
			setDegressivePercentage(bean.getDegressivePercentage());
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setAnnuityPercentage(bean.getAnnuityPercentage());
			setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
			setDepreciatableLife(bean.getDepreciatableLife());
			setResidualValue(bean.getResidualValue());
			setResidualPercentage(bean.getResidualPercentage());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestTableId(bean.getInterestTableId());
			setBeyondEconomicLifePercentage(bean.getBeyondEconomicLifePercentage());
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Instantiates a new AssetTypeAccountingPrincipleDefault_Impl business object based on a dataset. 
	 * Useful for finder actions where first a dataset is retrieved which is used to instantiate the BusinessObject.
	 */
	public AssetTypeAccountingPrincipleDefault_Impl(DBData _dbd, ResultSet rs) throws Exception {
		// The row already exists, so stored is set only after loading; no DB image exists yet and
		// preSet takes one on the first change.
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}

	/**
	 * Fields are reset to their defaults before the columns are read. Column names come from the
	 * metadata for the current provider. An image that was already taken is set to these freshly
	 * loaded values.
	 */
	public void loadData(ResultSet rs) throws Exception {
		// Defaults are applied before the columns are read, so the object never mixes values from
		// an earlier state with the new row.
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		typeId = rs.getString(pmd.getFieldName("TypeId", provider));
		accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
		calculateDepreciation = rs.getBoolean(pmd.getFieldName("CalculateDepreciation", provider));
		calculateInterest = rs.getBoolean(pmd.getFieldName("CalculateInterest", provider));
		depreciationMethod = rs.getInt(pmd.getFieldName("DepreciationMethod", provider));
		startPeriodHandlingMethod = rs.getInt(pmd.getFieldName("StartPeriodHandlingMethod", provider));
		// ResultSet.getInt and getBoolean give 0 and false for SQL NULL, but getBigDecimal gives
		// null, so a NULL decimal column leaves the field null rather than the setters' zero.
		degressivePercentage = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider));
		yearPercentageTableId = rs.getString(pmd.getFieldName("YearPercentageTableId", provider));
		annuityPercentage = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider));
		annuityInterestTableId = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider));
		depreciatableLife = rs.getInt(pmd.getFieldName("DepreciatableLife", provider));
		residualValue = rs.getBigDecimal(pmd.getFieldName("ResidualValue", provider));
		residualPercentage = rs.getBigDecimal(pmd.getFieldName("ResidualPercentage", provider));
		interestCalculationMethod = rs.getInt(pmd.getFieldName("InterestCalculationMethod", provider));
		interestPercentage = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider));
		interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider));
		beyondEconomicLifePercentage = rs.getBigDecimal(pmd.getFieldName("BeyondEconomicLifePercentage", provider));
		// Only an image already taken is refreshed, so after refreshData the next update compares
		// against the freshly read row; updateDBImage may also seed the transaction image.
		if (currentDBImage != null) updateDBImage();
	}

	protected ConnectionProvider getConnectionProvider() throws Exception {
		// Resolved through DBPersistenceManager on each call rather than kept in a field.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	/**
	 * Builds a new key object on each call; since the key getters call assureStorage, asking an
	 * unstored object for its key can insert it first.
	 */
	public Object getPrimaryKey() throws Exception {
		AssetTypeAccountingPrincipleDefaultPK key = new AssetTypeAccountingPrincipleDefaultPK();
		key.setCompanyId(getCompanyId());
		key.setTypeId(getTypeId());
		key.setAccountingPrinciple(getAccountingPrinciple());
		return key;
	}
	
	public String getCompanyId() throws Exception {
		// Only the three key getters call assureStorage: for an object neither stored nor deferred
		// it runs autoUpdate, which inserts the row or defers the save before the value is
		// returned. The other getters return their field directly.
		assureStorage();
		return companyId;
	}

	public String getTypeId() throws Exception {
		assureStorage();
		return typeId;
	}

	public int getAccountingPrinciple() throws Exception {
		assureStorage();
		return accountingPrinciple;
	}

	public boolean getCalculateDepreciation() throws Exception {
		return calculateDepreciation;
	}

	public boolean getCalculateInterest() throws Exception {
		return calculateInterest;
	}

	public int getDepreciationMethod() throws Exception {
		return depreciationMethod;
	}

	public int getStartPeriodHandlingMethod() throws Exception {
		return startPeriodHandlingMethod;
	}

	public BigDecimal getDegressivePercentage() throws Exception {
		return degressivePercentage;
	}

	public String getYearPercentageTableId() throws Exception {
		return yearPercentageTableId;
	}

	public BigDecimal getAnnuityPercentage() throws Exception {
		return annuityPercentage;
	}

	public String getAnnuityInterestTableId() throws Exception {
		return annuityInterestTableId;
	}

	public int getDepreciatableLife() throws Exception {
		return depreciatableLife;
	}

	public BigDecimal getResidualValue() throws Exception {
		return residualValue;
	}

	public BigDecimal getResidualPercentage() throws Exception {
		return residualPercentage;
	}

	public int getInterestCalculationMethod() throws Exception {
		return interestCalculationMethod;
	}

	public BigDecimal getInterestPercentage() throws Exception {
		return interestPercentage;
	}

	public String getInterestTableId() throws Exception {
		return interestTableId;
	}

	public BigDecimal getBeyondEconomicLifePercentage() throws Exception {
		return beyondEconomicLifePercentage;
	}

	/**
	 * A cached entry wins; a null id caches null; otherwise the manager finds the table by id and
	 * the result is cached. A FinderException returns null without caching, so the next call looks
	 * again.
	 */
	public InterestTable getAnnuityInterestTable () throws Exception {
		if(isCachedRelation("AnnuityInterestTable")) return (InterestTable) getCachedRelationObject("AnnuityInterestTable");
		if (getAnnuityInterestTableId() == null) return (InterestTable) addCachedRelationObject("AnnuityInterestTable", null);
		try {
			return (InterestTable) addCachedRelationObject("AnnuityInterestTable", ((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getAnnuityInterestTableId())); 
		} catch(FinderException fe) {
			return null;
		}
	}

	/**
	 * Same lookup pattern as getAnnuityInterestTable, driven by interestTableId.
	 */
	public InterestTable getInterestTable () throws Exception {
		if(isCachedRelation("InterestTable")) return (InterestTable) getCachedRelationObject("InterestTable");
		if (getInterestTableId() == null) return (InterestTable) addCachedRelationObject("InterestTable", null);
		try {
			return (InterestTable) addCachedRelationObject("InterestTable", ((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getInterestTableId())); 
		} catch(FinderException fe) {
			return null;
		}
	}

	/**
	 * Same lookup pattern again, driven by yearPercentageTableId and the year percentage table
	 * manager.
	 */
	public YearPercentageTable getYearPercentageTable () throws Exception {
		if(isCachedRelation("YearPercentageTable")) return (YearPercentageTable) getCachedRelationObject("YearPercentageTable");
		if (getYearPercentageTableId() == null) return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", null);
		try {
			return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", ((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getYearPercentageTableId())); 
		} catch(FinderException fe) {
			return null;
		}
	}

	/**
	 * Gets null if the relation was not assigned or the corresponding AssetType business object at runtime.
	 */
	public AssetType getOwnedByAssetTypeAsAccountingPrincipleDefaults () throws Exception {
		// The owning asset type is found by companyId and typeId, which become its AssetTypePK;
		// reading them may first store this object. Not found yields null and is not cached.
		if(isCachedRelation("ownedByAssetTypeAsAccountingPrincipleDefaults")) return (AssetType) getCachedRelationObject("ownedByAssetTypeAsAccountingPrincipleDefaults");
		AssetTypePK primaryKey = new AssetTypePK();
		primaryKey.setCompanyId(getCompanyId());
		primaryKey.setId(getTypeId());
		try {
			return (AssetType) addCachedRelationObject("ownedByAssetTypeAsAccountingPrincipleDefaults", ((AssetTypeManager_Impl)AssetTypeManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey)); 
		} catch(FinderException fe) {
			return null;
		}
	}

	/**
	 * Returns null or runtime type of owning Business Object.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception {
		// The asset type is the only owner looked up here, so the result is that asset type or
		// null.
		BusinessObject owningBusinessObject = null;
		if((owningBusinessObject = getOwnedByAssetTypeAsAccountingPrincipleDefaults()) != null) return owningBusinessObject;
		return owningBusinessObject;
	}

	public void setCompanyId(String _companyId) throws Exception {
		// Null becomes the empty string, the same as the default, so clearing an already empty key
		// counts as no change.
		if (_companyId == null) _companyId = "";
		// getCompanyId runs assureStorage first, so outside construction an unstored, undeferred
		// object is inserted with the old key here, and the new key is then written by update,
		// whose WHERE uses the old one.
		if(_companyId.equals(getCompanyId())) return;
		// preSet must run before the field changes: it checks that any transaction is active and,
		// on the first change of a stored object, snapshots the old values that update needs in
		// its WHERE clause.
		preSet();
		companyId = _companyId;
		autoUpdate();
	}

	public void setTypeId(String _typeId) throws Exception {
		if (_typeId == null) _typeId = "";
		if(_typeId.equals(getTypeId())) return;
		preSet();
		typeId = _typeId;
		autoUpdate();
	}

	/**
	 * The int key is compared with ==, and getAccountingPrinciple also runs assureStorage, like
	 * the string keys.
	 */
	public void setAccountingPrinciple(int _accountingPrinciple) throws Exception {
		if(_accountingPrinciple == getAccountingPrinciple()) return;
		preSet();
		accountingPrinciple = _accountingPrinciple;
		autoUpdate();
	}

	public void setCalculateDepreciation(boolean _calculateDepreciation) throws Exception {
		if(_calculateDepreciation == getCalculateDepreciation()) return;
		preSet();
		calculateDepreciation = _calculateDepreciation;
		autoUpdate();
	}

	public void setCalculateInterest(boolean _calculateInterest) throws Exception {
		if(_calculateInterest == getCalculateInterest()) return;
		preSet();
		calculateInterest = _calculateInterest;
		autoUpdate();
	}

	public void setDepreciationMethod(int _depreciationMethod) throws Exception {
		if(_depreciationMethod == getDepreciationMethod()) return;
		preSet();
		depreciationMethod = _depreciationMethod;
		autoUpdate();
	}

	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception {
		if(_startPeriodHandlingMethod == getStartPeriodHandlingMethod()) return;
		preSet();
		startPeriodHandlingMethod = _startPeriodHandlingMethod;
		autoUpdate();
	}

	public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception {
		// Null becomes 0.00 at scale 2. BigDecimal.equals also compares scale, so setting 5.0 when
		// 5.00 is held counts as a change and triggers a save.
		if(_degressivePercentage == null) _degressivePercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_degressivePercentage.equals(getDegressivePercentage())) return;
		preSet();
		degressivePercentage = _degressivePercentage;
		autoUpdate();
	}

	public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception {
		// Id fields keep null, meaning no linked table; the comparison is null-safe, so null over
		// null returns early without a save.
		if(_yearPercentageTableId == null ? getYearPercentageTableId() == null : _yearPercentageTableId.equals(getYearPercentageTableId())) return;
		preSet();
		yearPercentageTableId = _yearPercentageTableId;
		autoUpdate();
	}

	public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception {
		// Annuity and interest percentages use scale 3 (0.000) while the other decimals use scale
		// 2, the same scales insert and update pass to setObject.
		if(_annuityPercentage == null) _annuityPercentage = (new BigDecimal("0.000")).setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if(_annuityPercentage.equals(getAnnuityPercentage())) return;
		preSet();
		annuityPercentage = _annuityPercentage;
		autoUpdate();
	}

	public void setAnnuityInterestTableId(String _annuityInterestTableId) throws Exception {
		if(_annuityInterestTableId == null ? getAnnuityInterestTableId() == null : _annuityInterestTableId.equals(getAnnuityInterestTableId())) return;
		preSet();
		annuityInterestTableId = _annuityInterestTableId;
		autoUpdate();
	}

	public void setDepreciatableLife(int _depreciatableLife) throws Exception {
		if(_depreciatableLife == getDepreciatableLife()) return;
		preSet();
		depreciatableLife = _depreciatableLife;
		autoUpdate();
	}

	public void setResidualValue(BigDecimal _residualValue) throws Exception {
		if(_residualValue == null) _residualValue = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_residualValue.equals(getResidualValue())) return;
		preSet();
		residualValue = _residualValue;
		autoUpdate();
	}

	public void setResidualPercentage(BigDecimal _residualPercentage) throws Exception {
		if(_residualPercentage == null) _residualPercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_residualPercentage.equals(getResidualPercentage())) return;
		preSet();
		residualPercentage = _residualPercentage;
		autoUpdate();
	}

	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception {
		if(_interestCalculationMethod == getInterestCalculationMethod()) return;
		preSet();
		interestCalculationMethod = _interestCalculationMethod;
		autoUpdate();
	}

	public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception {
		if(_interestPercentage == null) _interestPercentage = (new BigDecimal("0.000")).setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if(_interestPercentage.equals(getInterestPercentage())) return;
		preSet();
		interestPercentage = _interestPercentage;
		autoUpdate();
	}

	public void setInterestTableId(String _interestTableId) throws Exception {
		if(_interestTableId == null ? getInterestTableId() == null : _interestTableId.equals(getInterestTableId())) return;
		preSet();
		interestTableId = _interestTableId;
		autoUpdate();
	}

	public void setBeyondEconomicLifePercentage(BigDecimal _beyondEconomicLifePercentage) throws Exception {
		if(_beyondEconomicLifePercentage == null) _beyondEconomicLifePercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_beyondEconomicLifePercentage.equals(getBeyondEconomicLifePercentage())) return;
		preSet();
		beyondEconomicLifePercentage = _beyondEconomicLifePercentage;
		autoUpdate();
	}

	public void setAnnuityInterestTable(InterestTable object) throws Exception {
		// Unlike setAnnuityInterestTableId there is no equality check, so this always runs preSet
		// and autoUpdate, even when the id stays the same.
		transientAnnuityInterestTable = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "annuityInterestTableId", null);
		} else {
			((BusinessObject) object).assureStorage();
			// assureStorage on the target comes first, so a new table object is stored or deferred
			// before its id is copied. The id is written by attribute name through the shared
			// accessor, not through setAnnuityInterestTableId.
			generalAccessor.setAttribute(this, "annuityInterestTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();
		// Caching after the save lets the next getAnnuityInterestTable return this object, or null
		// for null, without a lookup.
		addCachedRelationObject("AnnuityInterestTable", object);
	}

	/**
	 * Same steps as setAnnuityInterestTable, writing interestTableId and caching under
	 * "InterestTable".
	 */
	public void setInterestTable(InterestTable object) throws Exception {
		transientInterestTable = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "interestTableId", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();
		addCachedRelationObject("InterestTable", object);
	}

	/**
	 * Same steps as setAnnuityInterestTable, writing yearPercentageTableId and caching under
	 * "YearPercentageTable".
	 */
	public void setYearPercentageTable(YearPercentageTable object) throws Exception {
		transientYearPercentageTable = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "yearPercentageTableId", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "yearPercentageTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();
		addCachedRelationObject("YearPercentageTable", object);
	}

	/**
	 * Sets all fields to their default values.
	 */
	private void initializeTheImplementationClass() throws Exception {
		// Both key strings start empty, matching the null handling of their setters. The three
		// table ids are not reset here; a fresh object has them null.
		companyId = "";
		typeId = "";
		accountingPrinciple = 0;
		calculateDepreciation = false;
		calculateInterest = false;
		depreciationMethod = 0;
		startPeriodHandlingMethod = 0;
		// Decimal defaults use the same values and scales as the setters' null replacement, so a
		// null given to a setter on a fresh object equals the default and returns early.
		degressivePercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		annuityPercentage = (new BigDecimal("0.000")).setScale(3, BigDecimal.ROUND_HALF_EVEN);
		depreciatableLife = 0;
		residualValue = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		residualPercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		interestCalculationMethod = 0;
		interestPercentage = (new BigDecimal("0.000")).setScale(3, BigDecimal.ROUND_HALF_EVEN);
		beyondEconomicLifePercentage = (new BigDecimal("0.00")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}
	
	/**
	 * Creates the image on first use and copies each field, recording them as the values now in
	 * the row. References are shared; String and BigDecimal are immutable.
	 */
	protected void updateDBImage() throws Exception {
		if (currentDBImage == null) currentDBImage = new DBImage();
		currentDBImage.companyId = companyId;
		currentDBImage.typeId = typeId;
		currentDBImage.accountingPrinciple = accountingPrinciple;
		currentDBImage.calculateDepreciation = calculateDepreciation;
		currentDBImage.calculateInterest = calculateInterest;
		currentDBImage.depreciationMethod = depreciationMethod;
		currentDBImage.startPeriodHandlingMethod = startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = degressivePercentage;
		currentDBImage.yearPercentageTableId = yearPercentageTableId;
		currentDBImage.annuityPercentage = annuityPercentage;
		currentDBImage.annuityInterestTableId = annuityInterestTableId;
		currentDBImage.depreciatableLife = depreciatableLife;
		currentDBImage.residualValue = residualValue;
		currentDBImage.residualPercentage = residualPercentage;
		currentDBImage.interestCalculationMethod = interestCalculationMethod;
		currentDBImage.interestPercentage = interestPercentage;
		currentDBImage.interestTableId = interestTableId;
		currentDBImage.beyondEconomicLifePercentage = beyondEconomicLifePercentage;
		// Seeds the transaction image only if none exists yet, so it keeps the state from the
		// transaction's first touch.
		updateTransactionImage();
	}

	/**
	 * Each setter ends here. Nothing happens during construction and a deleted object throws;
	 * otherwise the object is marked dirty and saved unless the save is deferred or held.
	 * deferUpdate runs before holdUpdate is checked, so a held change can still register for
	 * deferral.
	 */
	private void autoUpdate() throws Exception {
		if (underConstruction) return;
		if (deleted) throw new InvalidStateException("AssetTypeAccountingPrincipleDefault is deleted!");
		dirty = true;
		if (!deferUpdate() && !holdUpdate) save();
	}

	/**
	 * Returns at once if a row exists or the save is already deferred. Otherwise it lifts
	 * holdUpdate only for this call so autoUpdate can insert even inside set(bean), then restores
	 * the caller's value.
	 */
	public void assureStorage() throws Exception {
		if (stored || updateDefered) return;
		boolean pre = holdUpdate;
		holdUpdate = false;
		autoUpdate();
		holdUpdate = pre;
	}

	/**
	 * Does nothing once deleted. For a stored object it makes sure an image exists and that the
	 * transaction image was seeded, so rollback can undo the delete, joins the transaction as
	 * listener, and removes the row by key through the manager. An unstored object is only
	 * flagged.
	 */
	public void delete() throws Exception {
		if(deleted) return;
		if(stored) {
			ConnectionProvider provider = getConnectionProvider();
			if (currentDBImage == null) updateDBImage();
			else updateTransactionImage();
			if (!participatingInTransaction && (provider instanceof AtomicDBTransaction)) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			AssetTypeAccountingPrincipleDefaultPK key = new AssetTypeAccountingPrincipleDefaultPK();
			key.setCompanyId(getCompanyId());
			key.setTypeId(getTypeId());
			key.setAccountingPrinciple(getAccountingPrinciple());
			((AssetTypeAccountingPrincipleDefaultManager_Impl)AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		// Set even when no row existed; from now on save and autoUpdate throw
		// InvalidStateException.
		deleted = true;
	}
	
	public void refreshData() throws Exception {
		// save runs first, so pending changes are written, or InvalidStateException is thrown for
		// a deleted object, before the row is read back over the fields.
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			// A missing row surfaces as FinderException and is reported as DeletedException.
			rs = ((AssetTypeAccountingPrincipleDefaultManager_Impl)AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd)).getResultSet((AssetTypeAccountingPrincipleDefaultPK)getPrimaryKey());
			loadData(rs);
		} catch(FinderException e) {
			throw new DeletedException("Deleted by other user");
		} finally {
			// A close failure is only logged, so it cannot replace the result or exception of the
			// reload.
			if(rs != null)	try { rs.close(); } catch(Exception e) { Log.error(e.getMessage()); }
		}
	}
	
	public int hashCode() {
		if(hashCode == 0) {
			try {
				// Computed once from the fixed prefix with the DB id, then companyId, typeId and
				// accountingPrinciple joined by NUL characters, e.g. DB id 1, company "C1", type
				// "T", principle 2. Fields are read directly, without assureStorage. Because 0
				// means not computed, a text hashing to 0 is rehashed on each call.
				hashCode = (new String("-91048450_" + dbd.getDBId() + "\0" + companyId + "\0" + typeId + "\0" + accountingPrinciple)).hashCode();
			}catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}
	
	public AssetTypeAccountingPrincipleDefaultDataBean getDataBean() throws Exception {
		return getDataBean(null);
	}

	public AssetTypeAccountingPrincipleDefaultDataBean getAssetTypeAccountingPrincipleDefaultDataBean() throws Exception {
		return getDataBean(null);
	}

	/**
	 * Fills the given bean, or a new one when null; both public variants pass null. The key
	 * getters may store the object first.
	 */
	private AssetTypeAccountingPrincipleDefaultDataBean getDataBean(AssetTypeAccountingPrincipleDefaultDataBean bean) throws Exception {
		if (bean == null) bean = new AssetTypeAccountingPrincipleDefaultDataBean();
		bean.setCompanyId(getCompanyId());
		bean.setTypeId(getTypeId());
		bean.setAccountingPrinciple(getAccountingPrinciple());
		bean.setCalculateDepreciation(getCalculateDepreciation());
		bean.setCalculateInterest(getCalculateInterest());
		bean.setDepreciationMethod(getDepreciationMethod());
		bean.setStartPeriodHandlingMethod(getStartPeriodHandlingMethod());
		bean.setDegressivePercentage(getDegressivePercentage());
		bean.setYearPercentageTableId(getYearPercentageTableId());
		bean.setAnnuityPercentage(getAnnuityPercentage());
		bean.setAnnuityInterestTableId(getAnnuityInterestTableId());
		bean.setDepreciatableLife(getDepreciatableLife());
		bean.setResidualValue(getResidualValue());
		bean.setResidualPercentage(getResidualPercentage());
		bean.setInterestCalculationMethod(getInterestCalculationMethod());
		bean.setInterestPercentage(getInterestPercentage());
		bean.setInterestTableId(getInterestTableId());
		bean.setBeyondEconomicLifePercentage(getBeyondEconomicLifePercentage());
		return bean;
	}
	
	/**
	 * Equal only for the same class, equal key values and the same DB id. The key getters may
	 * trigger a save, and any exception is wrapped in a RuntimeException because equals cannot
	 * throw checked ones.
	 */
	public boolean equals(Object object) {
		try {
			if (object == null) return false;
			if(!(object instanceof AssetTypeAccountingPrincipleDefault_Impl)) return false;
			AssetTypeAccountingPrincipleDefault_Impl bo = (AssetTypeAccountingPrincipleDefault_Impl)object;
			if(bo.getCompanyId() == null){ 
				if(!(getCompanyId() == null)) return false;
			} else if(!bo.getCompanyId().equals(this.getCompanyId())) return false;
			if(bo.getTypeId() == null){ 
				if(!(getTypeId() == null)) return false;
			} else if(!bo.getTypeId().equals(this.getTypeId())) return false;
			if(bo.getAccountingPrinciple() != this.getAccountingPrinciple()) return false;
			if(bo.getClass() != this.getClass()) return false;
			if(bo.getDBId() == this.getDBId()) return true;
			return false;
		} catch(Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void update(AssetTypeAccountingPrincipleDefaultDataBean bean) throws Exception {
		set(bean);
	}

	/**
	 * Applies a whole bean and ends with one autoUpdate: holdUpdate stops the single setters from
	 * saving, and the previous hold is restored in finally so a caller already holding keeps its
	 * hold.
	 */
	public void set(AssetTypeAccountingPrincipleDefaultDataBean bean) throws Exception {
		boolean pre = holdUpdate;
		// preSet runs once up front, and the final autoUpdate marks the object dirty, so the row
		// is written even when every field was equal.
		preSet();
		try {
			holdUpdate = true;
			// The key setters call the key getters, whose assureStorage lifts holdUpdate, so an
			// unstored object can be inserted here before the remaining fields are applied.
			setCompanyId(bean.getCompanyId());
			setTypeId(bean.getTypeId());
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setCalculateDepreciation(bean.getCalculateDepreciation());
			setCalculateInterest(bean.getCalculateInterest());
			setDepreciationMethod(bean.getDepreciationMethod());
			setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
			setDegressivePercentage(bean.getDegressivePercentage());
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setAnnuityPercentage(bean.getAnnuityPercentage());
			setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
			setDepreciatableLife(bean.getDepreciatableLife());
			setResidualValue(bean.getResidualValue());
			setResidualPercentage(bean.getResidualPercentage());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestTableId(bean.getInterestTableId());
			setBeyondEconomicLifePercentage(bean.getBeyondEconomicLifePercentage());
		} catch(Exception e) {
			throw e;
		} finally {
			holdUpdate = pre;
		}
		autoUpdate();
	}
	
	//Storage logic

	public void save() throws Exception {
		// Inserts a new object, updates only if something changed; clearing updateDefered makes
		// deferUpdate register again on the next change.
		if (deleted) throw new InvalidStateException(-1, "AssetTypeAccountingPrincipleDefault is deleted!");
		if (!stored)
			insert();
		else if (dirty)
			update();
		updateDefered = false;
	}

	/**
	 * Optimistic update: SET writes the current fields and WHERE requires each column to still
	 * hold the DB image value, so a row changed by someone else matches nothing.
	 */
	private void update() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		// Inside an AtomicDBTransaction the connection is obtained from the transaction for this
		// object; otherwise a plain connection is taken from the provider.
		if (provider instanceof AtomicDBTransaction)
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		else
			dbc = provider.getConnection();
		DBImage image = currentDBImage;
		// Prepared statements are cached on the connection by key. The three suffix digits record
		// which nullable ids are null in the image, since those use IS NULL and change the SQL;
		// e.g. only annuityInterestTableId null gives suffix 101.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault.save");
		key.append(image.yearPercentageTableId == null ? "0" : "1");
		key.append(image.annuityInterestTableId == null ? "0" : "1");
		key.append(image.interestTableId == null ? "0" : "1");

		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null)
				prep = dbc
						.getPreparedStatement(
								key.toString(),
								(new StringBuilder())
										.append(" UPDATE ")
										.append(provider.getPrefix())
										.append(pmd.getTableName(provider))
										.append(" SET ")
										.append(pmd.getFieldName("CompanyId", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("TypeId", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("AccountingPrinciple", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("CalculateDepreciation", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("CalculateInterest", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("DepreciationMethod", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("StartPeriodHandlingMethod", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("DegressivePercentage", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("YearPercentageTableId", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("AnnuityPercentage", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("AnnuityInterestTableId", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("DepreciatableLife", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("ResidualValue", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("ResidualPercentage", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("InterestCalculationMethod", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("InterestPercentage", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("InterestTableId", provider))
										.append(" = ? ")
										.append(", ")
										.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider))
										.append(" = ? ")
										.append(" WHERE ")
										.append(pmd.getFieldName("CompanyId", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("TypeId", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("AccountingPrinciple", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("CalculateDepreciation", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("CalculateInterest", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("DepreciationMethod", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("StartPeriodHandlingMethod", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("DegressivePercentage", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("YearPercentageTableId", provider))
										.append(image.yearPercentageTableId == null ? " IS NULL" : " = ?").append(" AND  ")
										.append(pmd.getFieldName("AnnuityPercentage", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("AnnuityInterestTableId", provider))
										.append(image.annuityInterestTableId == null ? " IS NULL" : " = ?").append(" AND  ")
										.append(pmd.getFieldName("DepreciatableLife", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("ResidualValue", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("ResidualPercentage", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("InterestCalculationMethod", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("InterestPercentage", provider))
										.append(" = ? ").append(" AND  ")
										.append(pmd.getFieldName("InterestTableId", provider))
										.append(image.interestTableId == null ? " IS NULL" : " = ?").append(" AND  ")
										.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider))
										.append(" = ? ").toString());
			// Parameters are the 18 SET values from the fields, then the WHERE values from the
			// image, skipping each id whose image value is null; with all three ids null that is
			// 18 + 15 = 33 placeholders.
			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, typeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em degressivePercentage...
			prep.setObject(parmIndex++, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// In SET a null id is bound as SQL NULL, while in WHERE it has no placeholder at all.
			if(yearPercentageTableId == null){
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			// Set parameter BigDecimal em annuityPercentage...
			prep.setObject(parmIndex++, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(annuityInterestTableId == null){
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(depreciatableLife), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em residualValue...
			prep.setObject(parmIndex++, residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// Set parameter BigDecimal em residualPercentage...
			prep.setObject(parmIndex++, residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em interestPercentage...
			prep.setObject(parmIndex++, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(interestTableId == null){
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, interestTableId, mapping.getJDBCTypeFor("String"));
			}
			// Set parameter BigDecimal em beyondEconomicLifePercentage...
			prep.setObject(parmIndex++, beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// From here on the values come from the image, not the fields, so a changed key still
			// finds the old row.
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.typeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em degressivePercentage...
			prep.setObject(parmIndex++, image.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// Bound only when not null, matching the placeholder left out for IS NULL when the SQL
			// was built.
			if(image.yearPercentageTableId != null) {
				prep.setObject(parmIndex++, image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			// Set parameter BigDecimal em annuityPercentage...
			prep.setObject(parmIndex++, image.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(image.annuityInterestTableId != null) {
				prep.setObject(parmIndex++, image.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(image.depreciatableLife), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em residualValue...
			prep.setObject(parmIndex++, image.residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// Set parameter BigDecimal em residualPercentage...
			prep.setObject(parmIndex++, image.residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			// Set parameter BigDecimal em interestPercentage...
			prep.setObject(parmIndex++, image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(image.interestTableId != null) {
				prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
			}
			// Set parameter BigDecimal em beyondEconomicLifePercentage...
			prep.setObject(parmIndex++, image.beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			int n = prep.executeUpdate();
			// No matching row means the row was changed or removed since it was read;
			// rollback(true) restores fields and image from the transaction image before
			// UpdateException is thrown.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("AssetTypeAccountingPrincipleDefault modified by other user!", this);
			}
			// After a successful write the image takes the new values, so the next update's WHERE
			// matches this row.
			updateDBImage();
			dirty = false;
			stored = true;
			// Registers as transaction listener once; participatingInTransaction keeps it from
			// being added twice.
			if ((provider instanceof AtomicDBTransaction) && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (Exception e) {
			// JSQLException types such as UpdateException are rethrown unlogged; other failures
			// are logged first.
			if (!(e instanceof JSQLException)) Log.error(e.getMessage());
			throw e;
		} finally {
			// The connection is handed back on every path, including failures.
			provider.returnConnection(dbc);
		}
	}
	
	/**
	 * Writes all 18 columns with one INSERT in fixed column order; null ids are bound as SQL NULL.
	 */
	private void insert() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction)
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		else
			dbc = provider.getConnection();
		// Marked stored before the write, so any assureStorage reached meanwhile returns early;
		// both catch blocks set it back to false on failure.
		stored = true;

		try {
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault.insert");
			if (prep == null)
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault.insert",
										(new StringBuilder("INSERT INTO ")).append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ")
										.append(pmd.getFieldName("CompanyId", provider)).append(", ")
										.append(pmd.getFieldName("TypeId", provider)).append(", ")
										.append(pmd.getFieldName("AccountingPrinciple", provider)).append(", ")
										.append(pmd.getFieldName("CalculateDepreciation", provider)).append(", ")
										.append(pmd.getFieldName("CalculateInterest", provider)).append(", ")
										.append(pmd.getFieldName("DepreciationMethod", provider)).append(", ")
										.append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(", ")
										.append(pmd.getFieldName("DegressivePercentage", provider)).append(", ")
										.append(pmd.getFieldName("YearPercentageTableId", provider)).append(", ")
										.append(pmd.getFieldName("AnnuityPercentage", provider)).append(", ")
										.append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(", ")
										.append(pmd.getFieldName("DepreciatableLife", provider)).append(", ")
										.append(pmd.getFieldName("ResidualValue", provider)).append(", ")
										.append(pmd.getFieldName("ResidualPercentage", provider)).append(", ")
										.append(pmd.getFieldName("InterestCalculationMethod", provider)).append(", ")
										.append(pmd.getFieldName("InterestPercentage", provider)).append(", ")
										.append(pmd.getFieldName("InterestTableId", provider)).append(", ")
										.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString());
			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, typeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, Boolean.valueOf(calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(5, Boolean.valueOf(calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(6, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(8, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			if(yearPercentageTableId == null){
				prep.setNull(9, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(9, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(10, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(annuityInterestTableId == null){
				prep.setNull(11, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(11, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(12, new Integer(depreciatableLife), mapping.getJDBCTypeFor("int"));
			prep.setObject(13, residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(14, residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(15, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(16, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if(interestTableId == null){
				prep.setNull(17, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(17, interestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(18, beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.executeUpdate();
			// The transaction image records the state from before this insert.
			stored = false;
			// With stored false at this moment, a newly seeded transaction image carries stored
			// false, so rolling back the transaction drops this object from the cache.
			updateDBImage();
			stored = true;
			dirty = false;
			// Only a successfully inserted object enters the persistence cache.
			DBPersistenceManager.cache(this);
			if ((provider instanceof AtomicDBTransaction) && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (CreateException e) {
			// CreateException is rethrown unlogged; any other failure is logged before being
			// rethrown.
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
		// Skipped during construction. The image is taken only for a stored object that has none
		// yet, so it holds the values from before this first change.
		if (underConstruction) return;
		validateProvider();
		if (currentDBImage == null && stored) updateDBImage();
		dirty = true;
	}

	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// Changing an object while its DBData carries an inactive transaction is refused before
		// any field changes.
		if ((provider instanceof AtomicDBTransaction) && !((AtomicDBTransaction) provider).isActive())
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
	}
	
	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);
	}

	/**
	 * Without force the image is copied only the first time in a transaction; commit passes true
	 * to overwrite it with the committed state. Outside an AtomicDBTransaction nothing is copied,
	 * so rollback finds no image and returns early.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		if ((transactionImage == null || forse) && (provider instanceof AtomicDBTransaction)) {
			if (transactionImage == null) transactionImage = new TransactionImage();
			if (transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.typeId = currentDBImage.typeId;
			transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
			transactionImage.dbImage.calculateDepreciation = currentDBImage.calculateDepreciation;
			transactionImage.dbImage.calculateInterest = currentDBImage.calculateInterest;
			transactionImage.dbImage.depreciationMethod = currentDBImage.depreciationMethod;
			transactionImage.dbImage.startPeriodHandlingMethod = currentDBImage.startPeriodHandlingMethod;
			transactionImage.dbImage.degressivePercentage = currentDBImage.degressivePercentage;
			transactionImage.dbImage.yearPercentageTableId = currentDBImage.yearPercentageTableId;
			transactionImage.dbImage.annuityPercentage = currentDBImage.annuityPercentage;
			transactionImage.dbImage.annuityInterestTableId = currentDBImage.annuityInterestTableId;
			transactionImage.dbImage.depreciatableLife = currentDBImage.depreciatableLife;
			transactionImage.dbImage.residualValue = currentDBImage.residualValue;
			transactionImage.dbImage.residualPercentage = currentDBImage.residualPercentage;
			transactionImage.dbImage.interestCalculationMethod = currentDBImage.interestCalculationMethod;
			transactionImage.dbImage.interestPercentage = currentDBImage.interestPercentage;
			transactionImage.dbImage.interestTableId = currentDBImage.interestTableId;
			transactionImage.dbImage.beyondEconomicLifePercentage = currentDBImage.beyondEconomicLifePercentage;
			// The flags are captured as well, so rollback can undo an insert (stored false) or a
			// delete.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}
	
	public void rollback(boolean includeBOFields) throws Exception {
		// Cached relations and any deferral are dropped even when there is no transaction image to
		// restore.
		if(relationalCache != null) relationalCache.clear();
		updateDefered = false;
		if (transactionImage == null)
			return;

		// The DB image always returns to the transaction-start state; update's conflict path
		// passes true so the fields follow, while false keeps the fields' edits.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.typeId = transactionImage.dbImage.typeId;
		currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
		currentDBImage.calculateDepreciation = transactionImage.dbImage.calculateDepreciation;
		currentDBImage.calculateInterest = transactionImage.dbImage.calculateInterest;
		currentDBImage.depreciationMethod = transactionImage.dbImage.depreciationMethod;
		currentDBImage.startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = transactionImage.dbImage.degressivePercentage;
		currentDBImage.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
		currentDBImage.annuityPercentage = transactionImage.dbImage.annuityPercentage;
		currentDBImage.annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
		currentDBImage.depreciatableLife = transactionImage.dbImage.depreciatableLife;
		currentDBImage.residualValue = transactionImage.dbImage.residualValue;
		currentDBImage.residualPercentage = transactionImage.dbImage.residualPercentage;
		currentDBImage.interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
		currentDBImage.interestPercentage = transactionImage.dbImage.interestPercentage;
		currentDBImage.interestTableId = transactionImage.dbImage.interestTableId;
		currentDBImage.beyondEconomicLifePercentage = transactionImage.dbImage.beyondEconomicLifePercentage;

		if(includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
			typeId = transactionImage.dbImage.typeId;
			accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
			calculateDepreciation = transactionImage.dbImage.calculateDepreciation;
			calculateInterest = transactionImage.dbImage.calculateInterest;
			depreciationMethod = transactionImage.dbImage.depreciationMethod;
			startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
			degressivePercentage = transactionImage.dbImage.degressivePercentage;
			yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
			annuityPercentage = transactionImage.dbImage.annuityPercentage;
			annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
			depreciatableLife = transactionImage.dbImage.depreciatableLife;
			residualValue = transactionImage.dbImage.residualValue;
			residualPercentage = transactionImage.dbImage.residualPercentage;
			interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
			interestPercentage = transactionImage.dbImage.interestPercentage;
			interestTableId = transactionImage.dbImage.interestTableId;
			beyondEconomicLifePercentage = transactionImage.dbImage.beyondEconomicLifePercentage;
		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object that was not stored at transaction start leaves the persistence cache.
		if (!stored) DBPersistenceManager.removeFromCache(this);
	}
	
	/**
	 * A deleted object leaves the cache; otherwise the transaction image is forced to the
	 * committed image, so a later rollback returns to this point.
	 */
	public void commit() throws Exception {
		if (deleted)
			DBPersistenceManager.removeFromCache(this);
		else
			updateTransactionImage(true);
		participatingInTransaction = false;
		updateDefered = false;
	}

	/**
	 * Returns the current persistence meta data
	 */
	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/**
	 * Returns true if the current object is set for deletion
	 */
    public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Returns the current DBEntity ID
	 */
	public int getDBId() {
		// Used by equals and hashCode; comes from the DBData given at construction.
		return dbd.getDBId();
	}
	
	public DBData getDBData() {
		return dbd;
	}

    protected boolean deferUpdate() throws Exception {
        // Returns true only when deferral is enabled and the provider is an AtomicDBTransaction;
        // the object is registered with setDeferedForUpdate once, and the flag stays until save,
        // commit or rollback clears it.
        if (!deferUpdates) return false;
        if (!updateDefered) {
            ConnectionProvider provider = getConnectionProvider();
            if (provider instanceof AtomicDBTransaction) {
                ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }

	protected boolean isCachedRelation(String relation) {
		// Uses containsKey, so a cached null counts as cached and the relation getter returns null
		// without a query.
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	public	Object addCachedRelationObject(String relation, Object object) {
		// With relation caching off the object passes straight through. ArrayListImpl results are
		// fixated before being stored; null is stored too.
		if(!cacheRelations) return object;
		  if(relationalCache == null) relationalCache = new HashMap();
		  if(object instanceof ArrayListImpl) ((ArrayListImpl) object).fixate();
		  relationalCache.put(relation, object);
		  return object;
	}

	protected Object getCachedRelationObject(String relation) {
		if(relationalCache == null) return null;
		Object o = relationalCache.get(relation);
		// A cached object that has since been deleted reads as null.
		if(o instanceof BusinessObject_Impl) return ((BusinessObject_Impl) o).isDeleted() ? null : o;
		if(o instanceof ArrayListImpl) {
			// A cached list is returned as a base copy with deleted members removed, leaving the
			// cached list unchanged; x-- keeps the index on the element that moved into the
			// removed slot.
			ArrayList list = ((ArrayListImpl) o).getBaseCopy();
			for(int x=0; x < list.size(); x++ )
				if(((BusinessObject_Impl) list.get(x)).isDeleted()) list.remove(x--);
			return list;
		}
		return o;
	}

	public void clearCachedRelation(String relation) {
		// The next getter call for that name queries its manager again.
		if(relationalCache != null) relationalCache.remove(relation);
	}

    /**
     * Holds all 18 column values; one instance is the last written state, another lives in
     * TransactionImage.
     */
    private final static class DBImage implements Serializable {
		private String companyId;
		private String typeId;
		private int accountingPrinciple;
		private boolean calculateDepreciation;
		private boolean calculateInterest;
		private int depreciationMethod;
		private int startPeriodHandlingMethod;
		private BigDecimal degressivePercentage;
		private String yearPercentageTableId;
		private BigDecimal annuityPercentage;
		private String annuityInterestTableId;
		private int depreciatableLife;
		private BigDecimal residualValue;
		private BigDecimal residualPercentage;
		private int interestCalculationMethod;
		private BigDecimal interestPercentage;
		private String interestTableId;
		private BigDecimal beyondEconomicLifePercentage;
    }

    /**
     * Pairs the transaction-start DB image with the stored and deleted flags of that moment.
     */
    private final static class TransactionImage implements Serializable {
    	private DBImage dbImage;
    	boolean stored, deleted;
    }

}
