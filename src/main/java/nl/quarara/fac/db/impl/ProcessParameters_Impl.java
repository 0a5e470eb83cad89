/*
 * Keeps one row of per-company process settings, keyed by company id, as a business object that
 * writes itself to the database as its fields change. Each setter calls preSet, which checks the
 * transaction, takes a snapshot of the row and marks the object dirty. It then calls autoUpdate,
 * which saves at once unless the object is under construction, held or deferred to a transaction;
 * save then chooses insert or update. update is optimistic: its WHERE clause matches every column
 * against the snapshot in currentDBImage. Inside an AtomicDBTransaction the object registers as a
 * listener, and commit or rollback move or restore the transaction-start state held in
 * transactionImage.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.ProcessParametersDataBean;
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

public class ProcessParameters_Impl implements ProcessParameters, BusinessObject_Impl, DBTransactionListener {

	/**
	 * Application name passed to DBData.getDefaultDBData by the no-argument constructor to choose
	 * the default database.
	 */
	private final static String APPLICATION = "fac";
	/**
	 * Shared table and column mapping. Every SQL string and every ResultSet read resolves a
	 * logical name such as "CompanyId" through it, for the current connection provider.
	 */
	private final static PersistenceMetaData pmd = PersistenceMetaDataProcessParameters.getInstance();
	private final static AttributeAccessor generalAccessor = new AttributeAccessor();
	protected final static boolean verbose = Log.debug();
	protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	/**
	 * Constant true. autoUpdate therefore saves on each change unless holdUpdate or deferral stops
	 * it, and insert always takes a snapshot.
	 */
	protected final static boolean autoUpdate = true;
	/**
	 * When false, addCachedRelationObject stores nothing, so relation getters query again on every
	 * call.
	 */
	protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * When true and the provider is a transaction, a change is queued with the transaction instead
	 * of being saved at once; see deferUpdate.
	 */
	protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
	/**
	 * True once this object is registered with the transaction for a later save. save, commit,
	 * rollback and delete clear it.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set(bean) while it copies many fields. Each setter then marks the object dirty, but
	 * only one save follows.
	 */
	protected boolean holdUpdate;
	/**
	 * True when the fields may differ from the last written row. save runs an UPDATE only for a
	 * stored object that is dirty.
	 */
	protected boolean dirty;
	/**
	 * True once a row exists for this object; save uses it to choose between insert and update.
	 */
	protected boolean stored;
	protected boolean deleted;
	/**
	 * True while a constructor copies initial values. preSet and autoUpdate return at once, so no
	 * database work and no snapshot happen.
	 */
	protected boolean underConstruction;
	/**
	 * True after this object added itself as a listener of the current AtomicDBTransaction, which
	 * keeps it from being added twice. commit and rollback reset it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Cached result of hashCode; zero means not yet computed.
	 */
	protected int hashCode;
	/**
	 * Maps a relation name to the related object or list. It is transient, so it is not
	 * serialized, and refreshData and rollback empty it.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Row snapshot and flags as they were when this object first took part in the current
	 * transaction; rollback restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values as last read or written. update binds them in its WHERE clause, so they must
	 * equal what the database row holds.
	 */
	private DBImage currentDBImage;
	/**
	 * Selects the database; the connection provider, the manager instances, getDBId and the hash
	 * code all derive from it.
	 */
	protected DBData dbd;
	protected String companyId;
	protected boolean defaultValueInBookPeriod;
	protected boolean journalizeCurrentAssets;
	protected boolean autoUpdateBlockedPeriods;
	protected boolean useCorrectionCodeDC;
	protected int standardVoucherDate;
	protected boolean warningForDifferentType;
	protected boolean warningForDifferentDimensions;
	protected boolean autoConfirmIFT;
	protected int voucherDateIFTT;
	protected boolean summarizeOnKey;
	protected int voucherDateDIR;
	protected int startMonth;
	protected int calendarYearCorrection;
	protected boolean fullInterestIn1stPeriod;
	protected boolean useDifferentAcquisitionValues;
	protected boolean assetIdInDescription;
	protected boolean useRCTableForMOVIC;
	protected boolean use445Correction;
	protected boolean balanceAccountsOnIndividualLevel;
	protected boolean gLBookValueRegistration;
	protected boolean isTestCompany;
	protected boolean depreciateBeyondEconomicLife;
	protected boolean assetDescriptionInDescription;

	/**
	 * Uses the default database data of the application. All fields start at their defaults and
	 * nothing is stored.
	 */
	protected ProcessParameters_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * The object starts with default values and no row; it is inserted on its first save.
	 */
	protected ProcessParameters_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * Only the key is set. Because underConstruction is true, the setter neither takes a snapshot
	 * nor saves, so the object stays unstored until a later getCompanyId or change inserts it.
	 */
	protected ProcessParameters_Impl(DBData _dbd, String _companyId) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			underConstruction = true;
			setCompanyId( _companyId );
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Copies each bean value through its setter while underConstruction holds, so nothing is
	 * written and the object stays unstored.
	 */
	protected ProcessParameters_Impl(DBData _dbd, ProcessParametersDataBean bean) throws Exception {
		dbd = _dbd;
		// Compares the exact class name, so a subclass of the data bean is rejected as well as
		// unrelated types.
		if(!bean.getClass().getName().equals("nl.quarara.fac.db.ProcessParametersDataBean")) {
			throw new IllegalArgumentException("JSQL: " + "Tried to instantiate " + "ProcessParameters" + " with " + bean.getClass().getName() + "!! Use " + "nl.quarara.fac.db.ProcessParametersDataBean" + " instead !");
		}
		// Defaults are set before the copy, so each setter compares against false, 0 or the empty
		// string. A bean value equal to the default is left in place by the setter's early return.
		initializeTheImplementationClass();
		try {
			underConstruction = true;
			setCompanyId( bean.getCompanyId() );
			setDefaultValueInBookPeriod( bean.getDefaultValueInBookPeriod() );
			setJournalizeCurrentAssets( bean.getJournalizeCurrentAssets() );
			setAutoUpdateBlockedPeriods( bean.getAutoUpdateBlockedPeriods() );
			setUseCorrectionCodeDC( bean.getUseCorrectionCodeDC() );
			setStandardVoucherDate( bean.getStandardVoucherDate() );
			setWarningForDifferentType( bean.getWarningForDifferentType() );
			setWarningForDifferentDimensions( bean.getWarningForDifferentDimensions() );
			setAutoConfirmIFT( bean.getAutoConfirmIFT() );
			setVoucherDateIFTT( bean.getVoucherDateIFTT() );
			setSummarizeOnKey( bean.getSummarizeOnKey() );
			setVoucherDateDIR( bean.getVoucherDateDIR() );
			setStartMonth( bean.getStartMonth() );
			setCalendarYearCorrection( bean.getCalendarYearCorrection() );
			setFullInterestIn1stPeriod( bean.getFullInterestIn1stPeriod() );
			setUseDifferentAcquisitionValues( bean.getUseDifferentAcquisitionValues() );
			setAssetIdInDescription( bean.getAssetIdInDescription() );
			setUseRCTableForMOVIC( bean.getUseRCTableForMOVIC() );
			setUse445Correction( bean.getUse445Correction() );
			setBalanceAccountsOnIndividualLevel( bean.getBalanceAccountsOnIndividualLevel() );
			setGLBookValueRegistration( bean.getGLBookValueRegistration() );
			setIsTestCompany( bean.getIsTestCompany() );
			setDepreciateBeyondEconomicLife( bean.getDepreciateBeyondEconomicLife() );
			setAssetDescriptionInDescription( bean.getAssetDescriptionInDescription() );
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Builds an object for an existing row. stored is set after loading, and no snapshot exists
	 * until the first change calls preSet.
	 */
	public ProcessParameters_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}

	public void loadData(ResultSet rs) throws Exception {
		// Called by the ResultSet constructor and by refreshData. It resets every field to its
		// default, then reads each column from rs under its mapped name.
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
		// Per JDBC, getString gives null for an SQL NULL. This differs from setCompanyId, which
		// turns null into the empty string.
		companyId = rs.getString( pmd.getFieldName("CompanyId", provider) );
		defaultValueInBookPeriod = rs.getBoolean( pmd.getFieldName("DefaultValueInBookPeriod", provider) );
		journalizeCurrentAssets = rs.getBoolean( pmd.getFieldName("JournalizeCurrentAssets", provider) );
		autoUpdateBlockedPeriods = rs.getBoolean( pmd.getFieldName("AutoUpdateBlockedPeriods", provider) );
		useCorrectionCodeDC = rs.getBoolean( pmd.getFieldName("UseCorrectionCodeDC", provider) );
		standardVoucherDate = rs.getInt( pmd.getFieldName("StandardVoucherDate", provider) );
		warningForDifferentType = rs.getBoolean( pmd.getFieldName("WarningForDifferentType", provider) );
		warningForDifferentDimensions = rs.getBoolean( pmd.getFieldName("WarningForDifferentDimensions", provider) );
		autoConfirmIFT = rs.getBoolean( pmd.getFieldName("AutoConfirmIFT", provider) );
		voucherDateIFTT = rs.getInt( pmd.getFieldName("VoucherDateIFTT", provider) );
		summarizeOnKey = rs.getBoolean( pmd.getFieldName("SummarizeOnKey", provider) );
		voucherDateDIR = rs.getInt( pmd.getFieldName("VoucherDateDIR", provider) );
		startMonth = rs.getInt( pmd.getFieldName("StartMonth", provider) );
		calendarYearCorrection = rs.getInt( pmd.getFieldName("CalendarYearCorrection", provider) );
		fullInterestIn1stPeriod = rs.getBoolean( pmd.getFieldName("FullInterestIn1stPeriod", provider) );
		useDifferentAcquisitionValues = rs.getBoolean( pmd.getFieldName("UseDifferentAcquisitionValues", provider) );
		assetIdInDescription = rs.getBoolean( pmd.getFieldName("AssetIdInDescription", provider) );
		// The logical column name is UseRCTableForMOV_IC while the field is useRCTableForMOVIC;
		// update and insert use the same logical name.
		useRCTableForMOVIC = rs.getBoolean( pmd.getFieldName("UseRCTableForMOV_IC", provider) );
		use445Correction = rs.getBoolean( pmd.getFieldName("Use445Correction", provider) );
		balanceAccountsOnIndividualLevel = rs.getBoolean( pmd.getFieldName("BalanceAccountsOnIndividualLevel", provider) );
		gLBookValueRegistration = rs.getBoolean( pmd.getFieldName("GLBookValueRegistration", provider) );
		isTestCompany = rs.getBoolean( pmd.getFieldName("IsTestCompany", provider) );
		depreciateBeyondEconomicLife = rs.getBoolean( pmd.getFieldName("DepreciateBeyondEconomicLife", provider) );
		assetDescriptionInDescription = rs.getBoolean( pmd.getFieldName("AssetDescriptionInDescription", provider) );
		// Moves an existing row snapshot to these freshly loaded values, so the optimistic check
		// compares against this row. Without a snapshot, the next preSet takes one.
		if(currentDBImage != null) updateDBImage();
	}

	/**
	 * The provider is looked up from dbd on every call rather than kept in a field.
	 */
	protected ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	/**
	 * The company id is the only key column.
	 */
	public Object getPrimaryKey() throws Exception {
		return getCompanyId();
	}

	/**
	 * Of the getters, only this one calls assureStorage, so reading the key of an unstored object
	 * can insert it. setCompanyId, equals and getDataBean reach this path too.
	 */
	public String getCompanyId() throws Exception {
		assureStorage();
		return companyId;
	}

	public boolean getDefaultValueInBookPeriod() throws Exception {
		return defaultValueInBookPeriod;
	}

	public boolean getJournalizeCurrentAssets() throws Exception {
		return journalizeCurrentAssets;
	}

	public boolean getAutoUpdateBlockedPeriods() throws Exception {
		return autoUpdateBlockedPeriods;
	}

	public boolean getUseCorrectionCodeDC() throws Exception {
		return useCorrectionCodeDC;
	}

	public int getStandardVoucherDate() throws Exception {
		return standardVoucherDate;
	}

	public boolean getWarningForDifferentType() throws Exception {
		return warningForDifferentType;
	}

	public boolean getWarningForDifferentDimensions() throws Exception {
		return warningForDifferentDimensions;
	}

	public boolean getAutoConfirmIFT() throws Exception {
		return autoConfirmIFT;
	}

	public int getVoucherDateIFTT() throws Exception {
		return voucherDateIFTT;
	}

	public boolean getSummarizeOnKey() throws Exception {
		return summarizeOnKey;
	}

	public int getVoucherDateDIR() throws Exception {
		return voucherDateDIR;
	}

	public int getStartMonth() throws Exception {
		return startMonth;
	}

	public int getCalendarYearCorrection() throws Exception {
		return calendarYearCorrection;
	}

	public boolean getFullInterestIn1stPeriod() throws Exception {
		return fullInterestIn1stPeriod;
	}

	public boolean getUseDifferentAcquisitionValues() throws Exception {
		return useDifferentAcquisitionValues;
	}

	public boolean getAssetIdInDescription() throws Exception {
		return assetIdInDescription;
	}

	public boolean getUseRCTableForMOVIC() throws Exception {
		return useRCTableForMOVIC;
	}

	public boolean getUse445Correction() throws Exception {
		return use445Correction;
	}

	public boolean getBalanceAccountsOnIndividualLevel() throws Exception {
		return balanceAccountsOnIndividualLevel;
	}

	public boolean getGLBookValueRegistration() throws Exception {
		return gLBookValueRegistration;
	}

	public boolean getIsTestCompany() throws Exception {
		return isTestCompany;
	}

	public boolean getDepreciateBeyondEconomicLife() throws Exception {
		return depreciateBeyondEconomicLife;
	}

	public boolean getAssetDescriptionInDescription() throws Exception {
		return assetDescriptionInDescription;
	}

	/**
	 * Returns a cached lookup when one exists; that result is null if the cached company has since
	 * been deleted. A FinderException gives null without caching, so the next call searches again.
	 */
	public Company getOwnedByCompanyAsProcessParameters() throws Exception {
		if(isCachedRelation("ownedByCompanyAsProcessParameters")) return (Company) getCachedRelationObject("ownedByCompanyAsProcessParameters");
		// Only a null read from a row reaches this, since setCompanyId stores the empty string for
		// null.
		if(getCompanyId() == null) return null;
		try {
			return (Company) addCachedRelationObject("ownedByCompanyAsProcessParameters", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		} catch(FinderException fe) {
			return null;
		}
	}
	
	/**
	 * Company is the only owner type checked; the result is null when no company is found.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception {
		BusinessObject owningBusinessObject = null;
		if( (owningBusinessObject = getOwnedByCompanyAsProcessParameters()) != null) return owningBusinessObject;
		return owningBusinessObject;
	}

	/**
	 * Null becomes the empty string, so the key is never null once set through here. The
	 * comparison goes through getCompanyId, which may first insert an unstored object.
	 */
	public void setCompanyId(String _companyId) throws Exception {
		if(_companyId == null) _companyId = "";
		if(_companyId.equals(getCompanyId())) return;
		// preSet must run before the assignment. It takes the snapshot with the old key, and
		// update's WHERE clause needs that old key to find the row.
		preSet();
		companyId = _companyId;
		autoUpdate();
	}

	/**
	 * Same pattern as every setter below. An equal value returns without marking dirty and without
	 * a save. Otherwise preSet takes the snapshot before the field changes, and autoUpdate may
	 * save at once.
	 */
	public void setDefaultValueInBookPeriod(boolean _defaultValueInBookPeriod) throws Exception {
		if(_defaultValueInBookPeriod == getDefaultValueInBookPeriod()) return;
		preSet();
		defaultValueInBookPeriod = _defaultValueInBookPeriod;
		autoUpdate();
	}

	public void setJournalizeCurrentAssets(boolean _journalizeCurrentAssets) throws Exception {
		if(_journalizeCurrentAssets == getJournalizeCurrentAssets()) return;
		preSet();
		journalizeCurrentAssets = _journalizeCurrentAssets;
		autoUpdate();
	}

	public void setAutoUpdateBlockedPeriods(boolean _autoUpdateBlockedPeriods) throws Exception {
		if(_autoUpdateBlockedPeriods == getAutoUpdateBlockedPeriods()) return;
		preSet();
		autoUpdateBlockedPeriods = _autoUpdateBlockedPeriods;
		autoUpdate();
	}

	public void setUseCorrectionCodeDC(boolean _useCorrectionCodeDC) throws Exception {
		if(_useCorrectionCodeDC == getUseCorrectionCodeDC()) return;
		preSet();
		useCorrectionCodeDC = _useCorrectionCodeDC;
		autoUpdate();
	}

	/**
	 * Stored as given; no range is checked for this or for the other int settings.
	 */
	public void setStandardVoucherDate(int _standardVoucherDate) throws Exception {
		if(_standardVoucherDate == getStandardVoucherDate()) return;
		preSet();
		standardVoucherDate = _standardVoucherDate;
		autoUpdate();
	}

	public void setWarningForDifferentType(boolean _warningForDifferentType) throws Exception {
		if(_warningForDifferentType == getWarningForDifferentType()) return;
		preSet();
		warningForDifferentType = _warningForDifferentType;
		autoUpdate();
	}

	public void setWarningForDifferentDimensions(boolean _warningForDifferentDimensions) throws Exception {
		if(_warningForDifferentDimensions == getWarningForDifferentDimensions()) return;
		preSet();
		warningForDifferentDimensions = _warningForDifferentDimensions;
		autoUpdate();
	}

	public void setAutoConfirmIFT(boolean _autoConfirmIFT) throws Exception {
		if(_autoConfirmIFT == getAutoConfirmIFT()) return;
		preSet();
		autoConfirmIFT = _autoConfirmIFT;
		autoUpdate();
	}

	public void setVoucherDateIFTT(int _voucherDateIFTT) throws Exception {
		if(_voucherDateIFTT == getVoucherDateIFTT()) return;
		preSet();
		voucherDateIFTT = _voucherDateIFTT;
		autoUpdate();
	}

	public void setSummarizeOnKey(boolean _summarizeOnKey) throws Exception {
		if(_summarizeOnKey == getSummarizeOnKey()) return;
		preSet();
		summarizeOnKey = _summarizeOnKey;
		autoUpdate();
	}

	public void setVoucherDateDIR(int _voucherDateDIR) throws Exception {
		if(_voucherDateDIR == getVoucherDateDIR()) return;
		preSet();
		voucherDateDIR = _voucherDateDIR;
		autoUpdate();
	}

	/**
	 * Any int is accepted; for example 13 or -1 is stored and written as is.
	 */
	public void setStartMonth(int _startMonth) throws Exception {
		if(_startMonth == getStartMonth()) return;
		preSet();
		startMonth = _startMonth;
		autoUpdate();
	}

	public void setCalendarYearCorrection(int _calendarYearCorrection) throws Exception {
		if(_calendarYearCorrection == getCalendarYearCorrection()) return;
		preSet();
		calendarYearCorrection = _calendarYearCorrection;
		autoUpdate();
	}

	public void setFullInterestIn1stPeriod(boolean _fullInterestIn1stPeriod) throws Exception {
		if(_fullInterestIn1stPeriod == getFullInterestIn1stPeriod()) return;
		preSet();
		fullInterestIn1stPeriod = _fullInterestIn1stPeriod;
		autoUpdate();
	}

	public void setUseDifferentAcquisitionValues(boolean _useDifferentAcquisitionValues) throws Exception {
		if(_useDifferentAcquisitionValues == getUseDifferentAcquisitionValues()) return;
		preSet();
		useDifferentAcquisitionValues = _useDifferentAcquisitionValues;
		autoUpdate();
	}

	public void setAssetIdInDescription(boolean _assetIdInDescription) throws Exception {
		if(_assetIdInDescription == getAssetIdInDescription()) return;
		preSet();
		assetIdInDescription = _assetIdInDescription;
		autoUpdate();
	}

	public void setUseRCTableForMOVIC(boolean _useRCTableForMOVIC) throws Exception {
		if(_useRCTableForMOVIC == getUseRCTableForMOVIC()) return;
		preSet();
		useRCTableForMOVIC = _useRCTableForMOVIC;
		autoUpdate();
	}

	public void setUse445Correction(boolean _use445Correction) throws Exception {
		if(_use445Correction == getUse445Correction()) return;
		preSet();
		use445Correction = _use445Correction;
		autoUpdate();
	}

	public void setBalanceAccountsOnIndividualLevel(boolean _balanceAccountsOnIndividualLevel) throws Exception {
		if(_balanceAccountsOnIndividualLevel == getBalanceAccountsOnIndividualLevel()) return;
		preSet();
		balanceAccountsOnIndividualLevel = _balanceAccountsOnIndividualLevel;
		autoUpdate();
	}

	public void setGLBookValueRegistration(boolean _gLBookValueRegistration) throws Exception {
		if(_gLBookValueRegistration == getGLBookValueRegistration()) return;
		preSet();
		gLBookValueRegistration = _gLBookValueRegistration;
		autoUpdate();
	}

	public void setIsTestCompany(boolean _isTestCompany) throws Exception {
		if(_isTestCompany == getIsTestCompany()) return;
		preSet();
		isTestCompany = _isTestCompany;
		autoUpdate();
	}

	public void setDepreciateBeyondEconomicLife(boolean _depreciateBeyondEconomicLife) throws Exception {
		if(_depreciateBeyondEconomicLife == getDepreciateBeyondEconomicLife()) return;
		preSet();
		depreciateBeyondEconomicLife = _depreciateBeyondEconomicLife;
		autoUpdate();
	}

	public void setAssetDescriptionInDescription(boolean _assetDescriptionInDescription) throws Exception {
		if(_assetDescriptionInDescription == getAssetDescriptionInDescription()) return;
		preSet();
		assetDescriptionInDescription = _assetDescriptionInDescription;
		autoUpdate();
	}

	/**
	 * Defaults for every column: empty-string key, false flags and zero numbers. Constructors and
	 * loadData start from here.
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId = "";
		defaultValueInBookPeriod = false;
		journalizeCurrentAssets = false;
		autoUpdateBlockedPeriods = false;
		useCorrectionCodeDC = false;
		standardVoucherDate = 0;
		warningForDifferentType = false;
		warningForDifferentDimensions = false;
		autoConfirmIFT = false;
		voucherDateIFTT = 0;
		summarizeOnKey = false;
		voucherDateDIR = 0;
		startMonth = 0;
		calendarYearCorrection = 0;
		fullInterestIn1stPeriod = false;
		useDifferentAcquisitionValues = false;
		assetIdInDescription = false;
		useRCTableForMOVIC = false;
		use445Correction = false;
		balanceAccountsOnIndividualLevel = false;
		gLBookValueRegistration = false;
		isTestCompany = false;
		depreciateBeyondEconomicLife = false;
		assetDescriptionInDescription = false;
	}

	/**
	 * Copies every field into the snapshot, creating it on first use. It then lets
	 * updateTransactionImage record the snapshot as the transaction-start state if none is
	 * recorded yet. It runs after a successful insert or update, and from preSet on the first
	 * change of a stored object.
	 */
	protected void updateDBImage() throws Exception {
		if(currentDBImage == null) {
			currentDBImage = new DBImage();
		}
		currentDBImage.companyId = companyId;
		currentDBImage.defaultValueInBookPeriod = defaultValueInBookPeriod;
		currentDBImage.journalizeCurrentAssets = journalizeCurrentAssets;
		currentDBImage.autoUpdateBlockedPeriods = autoUpdateBlockedPeriods;
		currentDBImage.useCorrectionCodeDC = useCorrectionCodeDC;
		currentDBImage.standardVoucherDate = standardVoucherDate;
		currentDBImage.warningForDifferentType = warningForDifferentType;
		currentDBImage.warningForDifferentDimensions = warningForDifferentDimensions;
		currentDBImage.autoConfirmIFT = autoConfirmIFT;
		currentDBImage.voucherDateIFTT = voucherDateIFTT;
		currentDBImage.summarizeOnKey = summarizeOnKey;
		currentDBImage.voucherDateDIR = voucherDateDIR;
		currentDBImage.startMonth = startMonth;
		currentDBImage.calendarYearCorrection = calendarYearCorrection;
		currentDBImage.fullInterestIn1stPeriod = fullInterestIn1stPeriod;
		currentDBImage.useDifferentAcquisitionValues = useDifferentAcquisitionValues;
		currentDBImage.assetIdInDescription = assetIdInDescription;
		currentDBImage.useRCTableForMOVIC = useRCTableForMOVIC;
		currentDBImage.use445Correction = use445Correction;
		currentDBImage.balanceAccountsOnIndividualLevel = balanceAccountsOnIndividualLevel;
		currentDBImage.gLBookValueRegistration = gLBookValueRegistration;
		currentDBImage.isTestCompany = isTestCompany;
		currentDBImage.depreciateBeyondEconomicLife = depreciateBeyondEconomicLife;
		currentDBImage.assetDescriptionInDescription = assetDescriptionInDescription;
		updateTransactionImage();
	}

	/**
	 * Marks the object dirty, and saves only when three conditions all hold: not deferred to the
	 * transaction, autoUpdate on, and no holdUpdate. A deleted object throws instead of being
	 * saved again.
	 */
	private void autoUpdate() throws Exception {
		if(underConstruction) return;
		if(deleted) throw new InvalidStateException("ProcessParameters is deleted!");
		dirty = true;
		// deferUpdate runs first, so a deferred object is registered with the transaction even
		// when holdUpdate would block the save.
		if(!deferUpdate() && autoUpdate && !holdUpdate) save();
	}

	/**
	 * Forces the first insert of an unstored object even while holdUpdate is set: it clears the
	 * hold for one autoUpdate and restores it afterwards. A deferred object is left for the
	 * transaction to save. During construction autoUpdate returns at once, so nothing is written.
	 */
	public void assureStorage() throws Exception {
		if(!stored && !updateDefered) {
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

	/**
	 * A second call does nothing. A stored object registers with the transaction so that commit
	 * and rollback reach it, then the manager deletes the row by key. An unstored object is only
	 * flagged. After this, a changing setter and save throw InvalidStateException.
	 */
	public void delete() throws Exception {
		if(deleted)	return;
		if(stored) {
			ConnectionProvider provider = getConnectionProvider();
			if(!participatingInTransaction && provider instanceof AtomicDBTransaction) {
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			    // A pending deferred save is dropped, since the row is being removed.
			    updateDefered = false;
			}
			((ProcessParametersManager_Impl) ProcessParametersManager_Impl.getInstance(dbd)).removeByPrimaryKey(getCompanyId());
		}
		// Set only after the row removal returns, so a failing removal leaves the object not
		// deleted.
		deleted = true;
	}

	/**
	 * Writes pending changes first, then discards cached relations and reloads every column from
	 * the row. A FinderException means another user deleted the row, and it surfaces as
	 * DeletedException.
	 */
	public void refreshData() throws Exception {
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			// The key is read after save, so it is the key as stored.
			rs = ((ProcessParametersManager_Impl) ProcessParametersManager_Impl.getInstance(dbd)).getResultSet((String)getPrimaryKey());
			loadData(rs);
		} catch(FinderException e) {
			throw new DeletedException("Deleted by other user");
		} finally {
			// An error while closing is only logged, so it neither replaces the load result nor
			// hides an earlier exception.
			if(rs!=null) {
				try {
					rs.close();
				} catch(Exception e) {
					Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Computed from the database id and the company id on first use, then reused; a string hash of
	 * zero is computed again on each call. It reads the field directly, so unlike equals it never
	 * triggers storage.
	 */
	public int hashCode() {
		if(hashCode == 0) {
			try {
				hashCode = new String("1323839091_" + dbd.getDBId() + companyId ).hashCode();
			} catch(Exception e) {
				// hashCode cannot throw checked exceptions, so a failure from getDBId surfaces
				// unchecked.
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	/**
	 * Both public forms return a new bean filled from the current values.
	 */
	public ProcessParametersDataBean getDataBean() throws Exception {
		return getDataBean(null);
	}

	public ProcessParametersDataBean getProcessParametersDataBean() throws Exception {
		return getDataBean(null);
	}

	/**
	 * Fills the given bean, or a new one, through the getters. Calling getCompanyId first may
	 * insert an unstored object.
	 */
	private ProcessParametersDataBean getDataBean(ProcessParametersDataBean bean) throws Exception {
		if(bean == null) bean = new ProcessParametersDataBean();
		bean.setCompanyId( getCompanyId() );
		bean.setDefaultValueInBookPeriod( getDefaultValueInBookPeriod() );
		bean.setJournalizeCurrentAssets( getJournalizeCurrentAssets() );
		bean.setAutoUpdateBlockedPeriods( getAutoUpdateBlockedPeriods() );
		bean.setUseCorrectionCodeDC( getUseCorrectionCodeDC() );
		bean.setStandardVoucherDate( getStandardVoucherDate() );
		bean.setWarningForDifferentType( getWarningForDifferentType() );
		bean.setWarningForDifferentDimensions( getWarningForDifferentDimensions() );
		bean.setAutoConfirmIFT( getAutoConfirmIFT() );
		bean.setVoucherDateIFTT( getVoucherDateIFTT() );
		bean.setSummarizeOnKey( getSummarizeOnKey() );
		bean.setVoucherDateDIR( getVoucherDateDIR() );
		bean.setStartMonth( getStartMonth() );
		bean.setCalendarYearCorrection( getCalendarYearCorrection() );
		bean.setFullInterestIn1stPeriod( getFullInterestIn1stPeriod() );
		bean.setUseDifferentAcquisitionValues( getUseDifferentAcquisitionValues() );
		bean.setAssetIdInDescription( getAssetIdInDescription() );
		bean.setUseRCTableForMOVIC( getUseRCTableForMOVIC() );
		bean.setUse445Correction( getUse445Correction() );
		bean.setBalanceAccountsOnIndividualLevel( getBalanceAccountsOnIndividualLevel() );
		bean.setGLBookValueRegistration( getGLBookValueRegistration() );
		bean.setIsTestCompany( getIsTestCompany() );
		bean.setDepreciateBeyondEconomicLife( getDepreciateBeyondEconomicLife() );
		bean.setAssetDescriptionInDescription( getAssetDescriptionInDescription() );
		return bean;
	}

	/**
	 * Equal when the company id, the exact runtime class and the database id all match. A checked
	 * exception from getCompanyId is rethrown unchecked, because equals cannot declare it.
	 */
	public boolean equals(Object object) {
		try {
			if(object == null || !(object instanceof ProcessParameters_Impl)) return false;
			ProcessParameters_Impl bo = (ProcessParameters_Impl) object;
			if(bo.getCompanyId() == null) {
				if(getCompanyId() != null) return false;
			} else {
				if(!(bo.getCompanyId().equals(getCompanyId()))) return false;
			}
			// The instanceof test above admits subclasses; this check then requires the same class
			// on both sides.
			if(bo.getClass() != this.getClass()) return false;
			if(bo.getDBId() != this.getDBId()) return false;
			return true;
		} catch(Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Same as set(bean).
	 */
	public void update(ProcessParametersDataBean bean) throws Exception {
		set(bean);
	}

	/**
	 * Copies all values from the bean while holdUpdate stops each changing setter from saving, so
	 * the row is written once by the closing autoUpdate instead of once per field. The earlier
	 * holdUpdate is restored in finally, so an outer hold survives.
	 */
	public void set(ProcessParametersDataBean bean) throws Exception {
		// The snapshot is taken before any field changes, so update's WHERE clause still matches
		// the stored row.
		preSet();
		boolean pre = holdUpdate;
		try {
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setDefaultValueInBookPeriod(bean.getDefaultValueInBookPeriod());
			setJournalizeCurrentAssets(bean.getJournalizeCurrentAssets());
			setAutoUpdateBlockedPeriods(bean.getAutoUpdateBlockedPeriods());
			setUseCorrectionCodeDC(bean.getUseCorrectionCodeDC());
			setStandardVoucherDate(bean.getStandardVoucherDate());
			setWarningForDifferentType(bean.getWarningForDifferentType());
			setWarningForDifferentDimensions(bean.getWarningForDifferentDimensions());
			setAutoConfirmIFT(bean.getAutoConfirmIFT());
			setVoucherDateIFTT(bean.getVoucherDateIFTT());
			setSummarizeOnKey(bean.getSummarizeOnKey());
			setVoucherDateDIR(bean.getVoucherDateDIR());
			setStartMonth(bean.getStartMonth());
			setCalendarYearCorrection(bean.getCalendarYearCorrection());
			setFullInterestIn1stPeriod(bean.getFullInterestIn1stPeriod());
			setUseDifferentAcquisitionValues(bean.getUseDifferentAcquisitionValues());
			setAssetIdInDescription(bean.getAssetIdInDescription());
			setUseRCTableForMOVIC(bean.getUseRCTableForMOVIC());
			setUse445Correction(bean.getUse445Correction());
			setBalanceAccountsOnIndividualLevel(bean.getBalanceAccountsOnIndividualLevel());
			setGLBookValueRegistration(bean.getGLBookValueRegistration());
			setIsTestCompany(bean.getIsTestCompany());
			setDepreciateBeyondEconomicLife(bean.getDepreciateBeyondEconomicLife());
			setAssetDescriptionInDescription(bean.getAssetDescriptionInDescription());
		} catch(Exception e) {
			throw e;
		} finally {
			holdUpdate = pre;
		}
		// Runs after the hold is lifted and saves if allowed. It does so even when no field
		// differed from the bean, because preSet has already marked the object dirty.
		autoUpdate();
	}

	/**
	 * Inserts when no row exists, and updates when one exists and the object is dirty; otherwise
	 * it writes nothing. In every case a pending deferral ends.
	 */
	public void save() throws Exception {
		if(deleted) throw new InvalidStateException(-1,"ProcessParameters is deleted!");
		if(!stored) {
			insert();
		} else if(dirty) {
			update();
		}
		updateDefered = false;
	}

	/**
	 * Writes all 24 columns with an optimistic check. The 24 new values are bound first, then the
	 * same 24 columns are matched against the snapshot, for 48 parameters in all. If any column of
	 * the row differs from the snapshot, no row matches.
	 */
	private void update() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if(provider instanceof AtomicDBTransaction) {
			// Inside a transaction the connection comes from the transaction and is tied to this
			// object, so the write belongs to that transaction.
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		// The snapshot is read once here and must exist. preSet takes it on the first change of a
		// stored object, and loadData refreshes it when present.
		DBImage image = currentDBImage;
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.ProcessParameters.save");
		try {
			// The statement is cached on the connection under a fixed key. It is prepared with its
			// SQL only when the cache does not yet hold it.
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if(prep == null) {
				prep = dbc.getPreparedStatement(key.toString(),
					" UPDATE " +
						provider.getPrefix() + pmd.getTableName(provider) + " SET " + 
						
						pmd.getFieldName("CompanyId", provider) + " = ? " + ", " +
						pmd.getFieldName("DefaultValueInBookPeriod", provider) + " = ? " + ", " +
						pmd.getFieldName("JournalizeCurrentAssets", provider) + " = ? " + ", " +
						pmd.getFieldName("AutoUpdateBlockedPeriods", provider) + " = ? " + ", " +
						pmd.getFieldName("UseCorrectionCodeDC", provider) + " = ? " + ", " +
						pmd.getFieldName("StandardVoucherDate", provider) + " = ? " + ", " +
						pmd.getFieldName("WarningForDifferentType", provider) + " = ? " + ", " +
						pmd.getFieldName("WarningForDifferentDimensions", provider) + " = ? " + ", " +
						pmd.getFieldName("AutoConfirmIFT", provider) + " = ? " + ", " +
						pmd.getFieldName("VoucherDateIFTT", provider) + " = ? " + ", " +
						pmd.getFieldName("SummarizeOnKey", provider) + " = ? " + ", " +
						pmd.getFieldName("VoucherDateDIR", provider) + " = ? " + ", " +
						pmd.getFieldName("StartMonth", provider) + " = ? " + ", " +
						pmd.getFieldName("CalendarYearCorrection", provider) + " = ? " + ", " +
						pmd.getFieldName("FullInterestIn1stPeriod", provider) + " = ? " + ", " +
						pmd.getFieldName("UseDifferentAcquisitionValues", provider) + " = ? " + ", " +
						pmd.getFieldName("AssetIdInDescription", provider) + " = ? " + ", " +
						pmd.getFieldName("UseRCTableForMOV_IC", provider) + " = ? " + ", " +
						pmd.getFieldName("Use445Correction", provider) + " = ? " + ", " +
						pmd.getFieldName("BalanceAccountsOnIndividualLevel", provider) + " = ? " + ", " +
						pmd.getFieldName("GLBookValueRegistration", provider) + " = ? " + ", " +
						pmd.getFieldName("IsTestCompany", provider) + " = ? " + ", " +
						pmd.getFieldName("DepreciateBeyondEconomicLife", provider) + " = ? " + ", " +
						pmd.getFieldName("AssetDescriptionInDescription", provider) + " = ? " +  
				" WHERE " + 
					pmd.getFieldName("CompanyId", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("DefaultValueInBookPeriod", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("JournalizeCurrentAssets", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("AutoUpdateBlockedPeriods", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("UseCorrectionCodeDC", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("StandardVoucherDate", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("WarningForDifferentType", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("WarningForDifferentDimensions", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("AutoConfirmIFT", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("VoucherDateIFTT", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("SummarizeOnKey", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("VoucherDateDIR", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("StartMonth", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("CalendarYearCorrection", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("FullInterestIn1stPeriod", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("UseDifferentAcquisitionValues", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("AssetIdInDescription", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("UseRCTableForMOV_IC", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("Use445Correction", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("BalanceAccountsOnIndividualLevel", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("GLBookValueRegistration", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("IsTestCompany", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("DepreciateBeyondEconomicLife", provider) + " = ? " + 
					" AND  " + pmd.getFieldName("AssetDescriptionInDescription", provider) + " = ? " 
				);
			}

			// The binding order must follow the SET list exactly; parameters 1 to 24 carry the new
			// field values.
			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Boolean(defaultValueInBookPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(journalizeCurrentAssets), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(autoUpdateBlockedPeriods), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(useCorrectionCodeDC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(standardVoucherDate), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(warningForDifferentType), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(warningForDifferentDimensions), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(autoConfirmIFT), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(voucherDateIFTT), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(summarizeOnKey), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(voucherDateDIR), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(startMonth), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(calendarYearCorrection), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(fullInterestIn1stPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(assetIdInDescription), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(useRCTableForMOVIC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(use445Correction), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(balanceAccountsOnIndividualLevel), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(gLBookValueRegistration), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(isTestCompany), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(assetDescriptionInDescription), mapping.getJDBCTypeFor("boolean"));

			// Parameters 25 to 48 carry the snapshot values for the WHERE clause, in the same
			// column order as the SET list.
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Boolean(image.defaultValueInBookPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.journalizeCurrentAssets), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.autoUpdateBlockedPeriods), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.useCorrectionCodeDC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.standardVoucherDate), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.warningForDifferentType), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.warningForDifferentDimensions), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.autoConfirmIFT), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.voucherDateIFTT), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.summarizeOnKey), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.voucherDateDIR), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.startMonth), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.calendarYearCorrection), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.fullInterestIn1stPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.assetIdInDescription), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.useRCTableForMOVIC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.use445Correction), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.balanceAccountsOnIndividualLevel), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.gLBookValueRegistration), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.isTestCompany), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.assetDescriptionInDescription), mapping.getJDBCTypeFor("boolean"));
			int n = prep.executeUpdate();
			// A count of zero means the row has changed or been removed since the snapshot. The
			// object is rolled back to its transaction-start state, fields included, and the
			// conflict is reported.
			if(n==0) {
				rollback(true);
				throw new UpdateException("ProcessParameters modified by other user!", this);
			}
			// On success the snapshot moves to the written values, so the next update checks
			// against them.
			updateDBImage();
			dirty = false;
			stored = true;
			// Registers once with the transaction so that it can later call commit or rollback on
			// this object.
			if(provider instanceof AtomicDBTransaction && !participatingInTransaction) {
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			}
		} catch(Exception e) {
			// JSQL exceptions pass through without logging; any other exception is logged and then
			// rethrown.
			if(!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// The connection is returned whether or not the write succeeded.
			provider.returnConnection(dbc);
		}
	}
	 
	/**
	 * stored is set after the INSERT and the snapshot, so a rolled-back insert leaves the object
	 * unstored. Both catch blocks set it back to false if the insert fails.
	 */
	private void insert() throws Exception {
		// Writes a new row with all 24 columns. The placeholder count and the binding positions 1
		// to 24 must match the order of the column list.
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if(provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		try {
			// Cached on the connection under a fixed key, like the update statement.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.ProcessParameters.insert");
			if(prep == null) {
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.ProcessParameters.insert",
					"INSERT INTO " + 
						provider.getPrefix() + pmd.getTableName(provider) + " ( " + 
						pmd.getFieldName("CompanyId", provider) + ", " + 
						pmd.getFieldName("DefaultValueInBookPeriod", provider) + ", " + 
						pmd.getFieldName("JournalizeCurrentAssets", provider) + ", " + 
						pmd.getFieldName("AutoUpdateBlockedPeriods", provider) + ", " + 
						pmd.getFieldName("UseCorrectionCodeDC", provider) + ", " + 
						pmd.getFieldName("StandardVoucherDate", provider) + ", " + 
						pmd.getFieldName("WarningForDifferentType", provider) + ", " + 
						pmd.getFieldName("WarningForDifferentDimensions", provider) + ", " + 
						pmd.getFieldName("AutoConfirmIFT", provider) + ", " + 
						pmd.getFieldName("VoucherDateIFTT", provider) + ", " + 
						pmd.getFieldName("SummarizeOnKey", provider) + ", " + 
						pmd.getFieldName("VoucherDateDIR", provider) + ", " + 
						pmd.getFieldName("StartMonth", provider) + ", " + 
						pmd.getFieldName("CalendarYearCorrection", provider) + ", " + 
						pmd.getFieldName("FullInterestIn1stPeriod", provider) + ", " + 
						pmd.getFieldName("UseDifferentAcquisitionValues", provider) + ", " + 
						pmd.getFieldName("AssetIdInDescription", provider) + ", " + 
						pmd.getFieldName("UseRCTableForMOV_IC", provider) + ", " + 
						pmd.getFieldName("Use445Correction", provider) + ", " + 
						pmd.getFieldName("BalanceAccountsOnIndividualLevel", provider) + ", " + 
						pmd.getFieldName("GLBookValueRegistration", provider) + ", " + 
						pmd.getFieldName("IsTestCompany", provider) + ", " + 
						pmd.getFieldName("DepreciateBeyondEconomicLife", provider) + ", " + 
						pmd.getFieldName("AssetDescriptionInDescription", provider) + 
					") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}

			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, new Boolean(defaultValueInBookPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(3, new Boolean(journalizeCurrentAssets), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(4, new Boolean(autoUpdateBlockedPeriods), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(5, new Boolean(useCorrectionCodeDC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(6, new Integer(standardVoucherDate), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, new Boolean(warningForDifferentType), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(8, new Boolean(warningForDifferentDimensions), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(9, new Boolean(autoConfirmIFT), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(10, new Integer(voucherDateIFTT), mapping.getJDBCTypeFor("int"));
			prep.setObject(11, new Boolean(summarizeOnKey), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(12, new Integer(voucherDateDIR), mapping.getJDBCTypeFor("int"));
			prep.setObject(13, new Integer(startMonth), mapping.getJDBCTypeFor("int"));
			prep.setObject(14, new Integer(calendarYearCorrection), mapping.getJDBCTypeFor("int"));
			prep.setObject(15, new Boolean(fullInterestIn1stPeriod), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(16, new Boolean(useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(17, new Boolean(assetIdInDescription), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(18, new Boolean(useRCTableForMOVIC), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(19, new Boolean(use445Correction), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(20, new Boolean(balanceAccountsOnIndividualLevel), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(21, new Boolean(gLBookValueRegistration), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(22, new Boolean(isTestCompany), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(23, new Boolean(depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(24, new Boolean(assetDescriptionInDescription), mapping.getJDBCTypeFor("boolean"));
			// The row count is not checked; a failed insert surfaces as an exception.
			prep.executeUpdate();
			// The snapshot is taken right after the insert, so a later update can match the new
			// row.
			if(autoUpdate) updateDBImage();
			stored = true;
			dirty = false;
			// Adds the new object to the persistence manager's cache; rollback removes it again
			// when the insert is undone.
			DBPersistenceManager.cache(this);
			if(provider instanceof AtomicDBTransaction && !participatingInTransaction) {
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			}
		} catch(CreateException e) {
			stored = false;
			throw e;
		} catch(Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Every setter and set(bean) call this before changing a field. It checks that a transaction,
	 * when one is set, is active. It takes a snapshot on the first change of a stored object and
	 * marks the object dirty. During construction it returns at once.
	 */
	public void preSet() throws Exception {
		if(underConstruction) return;
		validateProvider();
		// Only a stored object gets a snapshot here; an unstored one has no row to compare against
		// and will be inserted instead.
		if(autoUpdate && currentDBImage == null && stored) updateDBImage();
		dirty = true;
	}
	
	/**
	 * A provider that is not a transaction passes without any check.
	 */
	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		if(provider instanceof AtomicDBTransaction && !((AtomicDBTransaction)provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}

	/**
	 * Records the transaction-start state only if none is recorded yet.
	 */
	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);
	}

	/**
	 * Acts only when the provider is an AtomicDBTransaction. Without force it records once, so
	 * later writes in the same transaction keep the earlier state that rollback returns to. commit
	 * forces it, so the committed state becomes the start of the next transaction. It copies from
	 * currentDBImage, which must already exist.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		if((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
			if(transactionImage==null) {
				transactionImage = new TransactionImage();
			}
			if(transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.defaultValueInBookPeriod = currentDBImage.defaultValueInBookPeriod;
			transactionImage.dbImage.journalizeCurrentAssets = currentDBImage.journalizeCurrentAssets;
			transactionImage.dbImage.autoUpdateBlockedPeriods = currentDBImage.autoUpdateBlockedPeriods;
			transactionImage.dbImage.useCorrectionCodeDC = currentDBImage.useCorrectionCodeDC;
			transactionImage.dbImage.standardVoucherDate = currentDBImage.standardVoucherDate;
			transactionImage.dbImage.warningForDifferentType = currentDBImage.warningForDifferentType;
			transactionImage.dbImage.warningForDifferentDimensions = currentDBImage.warningForDifferentDimensions;
			transactionImage.dbImage.autoConfirmIFT = currentDBImage.autoConfirmIFT;
			transactionImage.dbImage.voucherDateIFTT = currentDBImage.voucherDateIFTT;
			transactionImage.dbImage.summarizeOnKey = currentDBImage.summarizeOnKey;
			transactionImage.dbImage.voucherDateDIR = currentDBImage.voucherDateDIR;
			transactionImage.dbImage.startMonth = currentDBImage.startMonth;
			transactionImage.dbImage.calendarYearCorrection = currentDBImage.calendarYearCorrection;
			transactionImage.dbImage.fullInterestIn1stPeriod = currentDBImage.fullInterestIn1stPeriod;
			transactionImage.dbImage.useDifferentAcquisitionValues = currentDBImage.useDifferentAcquisitionValues;
			transactionImage.dbImage.assetIdInDescription = currentDBImage.assetIdInDescription;
			transactionImage.dbImage.useRCTableForMOVIC = currentDBImage.useRCTableForMOVIC;
			transactionImage.dbImage.use445Correction = currentDBImage.use445Correction;
			transactionImage.dbImage.balanceAccountsOnIndividualLevel = currentDBImage.balanceAccountsOnIndividualLevel;
			transactionImage.dbImage.gLBookValueRegistration = currentDBImage.gLBookValueRegistration;
			transactionImage.dbImage.isTestCompany = currentDBImage.isTestCompany;
			transactionImage.dbImage.depreciateBeyondEconomicLife = currentDBImage.depreciateBeyondEconomicLife;
			transactionImage.dbImage.assetDescriptionInDescription = currentDBImage.assetDescriptionInDescription;
			// The flags are kept so rollback can restore whether the row existed and whether the
			// object was deleted.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}	

	/**
	 * Restores the state from the start of the transaction. The relation cache and the deferred
	 * flag are always cleared. Without a transaction image only the deleted and participation
	 * flags are reset.
	 */
	public void rollback(boolean includeBOFields) throws Exception {
		// Cached relations may point at objects this rollback changes, so all of them are dropped.
		if(relationalCache != null) {
			relationalCache.clear();
		}
		updateDefered = false;
		// Without a snapshot only a delete took part in the transaction, so its flags are reset.
		if(transactionImage == null) {
			deleted = false;
			participatingInTransaction = false;
			return;
		}
		// The snapshot returns to the transaction-start row, so the next update's WHERE clause
		// matches what the database holds after its own rollback.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.defaultValueInBookPeriod = transactionImage.dbImage.defaultValueInBookPeriod;
		currentDBImage.journalizeCurrentAssets = transactionImage.dbImage.journalizeCurrentAssets;
		currentDBImage.autoUpdateBlockedPeriods = transactionImage.dbImage.autoUpdateBlockedPeriods;
		currentDBImage.useCorrectionCodeDC = transactionImage.dbImage.useCorrectionCodeDC;
		currentDBImage.standardVoucherDate = transactionImage.dbImage.standardVoucherDate;
		currentDBImage.warningForDifferentType = transactionImage.dbImage.warningForDifferentType;
		currentDBImage.warningForDifferentDimensions = transactionImage.dbImage.warningForDifferentDimensions;
		currentDBImage.autoConfirmIFT = transactionImage.dbImage.autoConfirmIFT;
		currentDBImage.voucherDateIFTT = transactionImage.dbImage.voucherDateIFTT;
		currentDBImage.summarizeOnKey = transactionImage.dbImage.summarizeOnKey;
		currentDBImage.voucherDateDIR = transactionImage.dbImage.voucherDateDIR;
		currentDBImage.startMonth = transactionImage.dbImage.startMonth;
		currentDBImage.calendarYearCorrection = transactionImage.dbImage.calendarYearCorrection;
		currentDBImage.fullInterestIn1stPeriod = transactionImage.dbImage.fullInterestIn1stPeriod;
		currentDBImage.useDifferentAcquisitionValues = transactionImage.dbImage.useDifferentAcquisitionValues;
		currentDBImage.assetIdInDescription = transactionImage.dbImage.assetIdInDescription;
		currentDBImage.useRCTableForMOVIC = transactionImage.dbImage.useRCTableForMOVIC;
		currentDBImage.use445Correction = transactionImage.dbImage.use445Correction;
		currentDBImage.balanceAccountsOnIndividualLevel = transactionImage.dbImage.balanceAccountsOnIndividualLevel;
		currentDBImage.gLBookValueRegistration = transactionImage.dbImage.gLBookValueRegistration;
		currentDBImage.isTestCompany = transactionImage.dbImage.isTestCompany;
		currentDBImage.depreciateBeyondEconomicLife = transactionImage.dbImage.depreciateBeyondEconomicLife;
		currentDBImage.assetDescriptionInDescription = transactionImage.dbImage.assetDescriptionInDescription;
		// Only with includeBOFields are the field values reset too; update passes true after a
		// failed optimistic check. With false, unsaved changes stay in the fields and are compared
		// against the restored snapshot.
		if(includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
			defaultValueInBookPeriod = transactionImage.dbImage.defaultValueInBookPeriod;
			journalizeCurrentAssets = transactionImage.dbImage.journalizeCurrentAssets;
			autoUpdateBlockedPeriods = transactionImage.dbImage.autoUpdateBlockedPeriods;
			useCorrectionCodeDC = transactionImage.dbImage.useCorrectionCodeDC;
			standardVoucherDate = transactionImage.dbImage.standardVoucherDate;
			warningForDifferentType = transactionImage.dbImage.warningForDifferentType;
			warningForDifferentDimensions = transactionImage.dbImage.warningForDifferentDimensions;
			autoConfirmIFT = transactionImage.dbImage.autoConfirmIFT;
			voucherDateIFTT = transactionImage.dbImage.voucherDateIFTT;
			summarizeOnKey = transactionImage.dbImage.summarizeOnKey;
			voucherDateDIR = transactionImage.dbImage.voucherDateDIR;
			startMonth = transactionImage.dbImage.startMonth;
			calendarYearCorrection = transactionImage.dbImage.calendarYearCorrection;
			fullInterestIn1stPeriod = transactionImage.dbImage.fullInterestIn1stPeriod;
			useDifferentAcquisitionValues = transactionImage.dbImage.useDifferentAcquisitionValues;
			assetIdInDescription = transactionImage.dbImage.assetIdInDescription;
			useRCTableForMOVIC = transactionImage.dbImage.useRCTableForMOVIC;
			use445Correction = transactionImage.dbImage.use445Correction;
			balanceAccountsOnIndividualLevel = transactionImage.dbImage.balanceAccountsOnIndividualLevel;
			gLBookValueRegistration = transactionImage.dbImage.gLBookValueRegistration;
			isTestCompany = transactionImage.dbImage.isTestCompany;
			depreciateBeyondEconomicLife = transactionImage.dbImage.depreciateBeyondEconomicLife;
			assetDescriptionInDescription = transactionImage.dbImage.assetDescriptionInDescription;
		}
		// For a row inserted during this transaction, the recorded flag is false, because the
		// object had no row when the image was taken.
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object whose insert was rolled back has no row, so it leaves the persistence cache.
		if(!stored) DBPersistenceManager.removeFromCache(this);
	}
	
	/**
	 * A deleted object leaves the cache. Otherwise the transaction image moves forward to the
	 * current snapshot. Both flags are cleared so that a later transaction registers the object
	 * again.
	 */
	public void commit() throws Exception {
		if(deleted) {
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
	 * Returns true when this object's save is left to the transaction. It needs deferUpdates on
	 * and a transaction provider. Registration happens only on the first call; after that the flag
	 * alone gives the answer. With a plain provider it returns false, so autoUpdate saves at once.
	 */
	protected boolean deferUpdate() throws Exception {
		if(!deferUpdates) return false;
		if(!updateDefered) {
			ConnectionProvider provider = getConnectionProvider();
			if(provider instanceof AtomicDBTransaction) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}
	
	/**
	 * A key stored with a null value still counts as cached.
	 */
	protected boolean isCachedRelation(String relation) {
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}
	
	/**
	 * Returns the given object, so callers can cache and return it in one step. A list is fixated
	 * before it is stored.
	 */
	public Object addCachedRelationObject(String relation, Object object) {
		if(!cacheRelations) return object;
		if(relationalCache == null) {
			relationalCache = new HashMap();
		}
		if(object instanceof ArrayListImpl) ((ArrayListImpl)object).fixate();
		relationalCache.put(relation, object);
		return object;
	}
	
	/**
	 * Filters out deleted objects. A deleted single object comes back as null. A list comes back
	 * as a copy without its deleted entries, so the cached list itself is left as it was.
	 */
	protected Object getCachedRelationObject(String relation) {
		if(relationalCache == null) return null;
		Object o = relationalCache.get(relation);
		if(o instanceof BusinessObject_Impl) {
			return ((BusinessObject_Impl)o).isDeleted() ? null : o;
		} else if(o instanceof ArrayListImpl) {
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for(int x=0; x<list.size(); x++) {
				if(((BusinessObject_Impl)list.get(x)).isDeleted()) {
					// The x-- keeps the index on the entry that moved into the removed slot.
					// Example: removing index 1 of [a, b, c] shifts c to index 1, which the next
					// pass checks.
					list.remove(x--);
				}
			}
			return list;
		}
		return o;
	}
	
	/**
	 * Makes the next relation getter query again.
	 */
	public void clearCachedRelation(String relation) {
		if(relationalCache != null) {
			relationalCache.remove(relation);
		}
	}

	/**
	 * Copy of the 24 column values as the row holds them. One instance serves the optimistic check
	 * in update; another, inside TransactionImage, keeps the transaction-start state.
	 */
	private final static class DBImage implements Serializable {
		private String companyId;
		private boolean defaultValueInBookPeriod;
		private boolean journalizeCurrentAssets;
		private boolean autoUpdateBlockedPeriods;
		private boolean useCorrectionCodeDC;
		private int standardVoucherDate;
		private boolean warningForDifferentType;
		private boolean warningForDifferentDimensions;
		private boolean autoConfirmIFT;
		private int voucherDateIFTT;
		private boolean summarizeOnKey;
		private int voucherDateDIR;
		private int startMonth;
		private int calendarYearCorrection;
		private boolean fullInterestIn1stPeriod;
		private boolean useDifferentAcquisitionValues;
		private boolean assetIdInDescription;
		private boolean useRCTableForMOVIC;
		private boolean use445Correction;
		private boolean balanceAccountsOnIndividualLevel;
		private boolean gLBookValueRegistration;
		private boolean isTestCompany;
		private boolean depreciateBeyondEconomicLife;
		private boolean assetDescriptionInDescription;
	}

	/**
	 * State at the start of the transaction: the row snapshot plus the stored and deleted flags.
	 */
	private final static class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
}
