/*
 * Keeps one persisted record of thirteen fields, keyed by the int accountingPrinciple, in step
 * with a database table whose table and column names come from pmd for each connection provider.
 * Each scalar setter skips unchanged values, then calls preSet to check the transaction and
 * snapshot the last-known database values, then autoUpdate, which saves at once unless the object
 * is under construction, held by set(bean), or deferred to an AtomicDBTransaction. save inserts a
 * new row or runs an UPDATE whose WHERE clause matches every column against that snapshot, so a
 * concurrent change makes zero rows match and raises UpdateException. Inside an
 * AtomicDBTransaction the object registers itself with addListener and keeps a second snapshot, so
 * rollback can restore fields and flags and commit can move that restore point forward. The three
 * table ids also resolve lazily to related objects through their managers, and the results are
 * kept in a per-object relation cache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultDataBean;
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

public class EnvironmentAccountingPrincipleDefault_Impl implements EnvironmentAccountingPrincipleDefault, BusinessObject_Impl, DBTransactionListener
{
	private final static String APPLICATION = "fac";
	/**
	 * Supplies the table name and each column name for a given ConnectionProvider; loadData,
	 * insert and update all resolve names through it rather than hard-coding them.
	 */
	private final static PersistenceMetaData pmd = PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance();
	/**
	 * One accessor shared by all instances; the relation setters use it to write the id fields by
	 * name and to read the related object's id attribute.
	 */
	private final static AttributeAccessor generalAccessor = new AttributeAccessor();

	protected static final boolean verbose;
	protected static final DOMImplementation domImplementation;
	protected static final boolean autoUpdate;
	protected static final boolean cacheRelations;
	protected static final boolean deferUpdates;

	/**
	 * True once this object has been handed to an AtomicDBTransaction through setDeferedForUpdate;
	 * save, commit and rollback clear it, and while it is set assureStorage does not force an
	 * insert.
	 */
	protected boolean updateDefered;
	/**
	 * While true, autoUpdate marks the object dirty but does not save; set(bean) raises it so
	 * thirteen setter calls end in one save, and assureStorage lowers it for one call.
	 */
	protected boolean holdUpdate;
	/**
	 * Set by preSet and autoUpdate and cleared after a successful insert or update; save issues an
	 * UPDATE for a stored object only when this is true.
	 */
	protected boolean dirty;
	/**
	 * True when a row for this object is taken to exist: set by the ResultSet constructor, insert
	 * and update, and restored from the transaction image on rollback.
	 */
	protected boolean stored;
	protected boolean deleted;
	/**
	 * Raised only inside the data constructors, so their setter calls neither snapshot, check the
	 * transaction nor save.
	 */
	protected boolean underConstruction;
	/**
	 * Keeps this object from registering with the same transaction twice; commit and rollback
	 * clear it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Lazily computed hash, where zero means not computed yet.
	 */
	protected int hashCode;

	/**
	 * Maps a relation name such as "InterestTable" to its looked-up object; a key mapped to null
	 * records that the id was null, which differs from a missing key.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Restore point taken at the first write or delete in an AtomicDBTransaction, including the
	 * stored and deleted flags.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values as last read from or written to the database; update matches its WHERE clause
	 * against these, so it must exist before the first change to a stored object.
	 */
	private DBImage currentDBImage;
	protected DBData dbd;
	// BOM members
	protected int accountingPrinciple;
	protected boolean calculateDepreciation;
	protected boolean calculateInterest;
	protected int journalingMethod;
	protected int depreciationMethod;
	protected int startPeriodHandlingMethod;
	protected BigDecimal degressivePercentage;
	protected String yearPercentageTableId;
	protected BigDecimal annuityPercentage;
	protected String annuityInterestTableId;
	protected int interestCalculationMethod;
	protected BigDecimal interestPercentage;
	protected String interestTableId;

	/**
	 * These three fields hold the object last passed to the matching relation setter, null
	 * included, and being transient they are left out of Java serialization.
	 */
	protected transient InterestTable transientAnnuityInterestTable;

	protected transient InterestTable transientInterestTable;

	protected transient YearPercentageTable transientYearPercentageTable;

	static
	{
		verbose = Log.debug();
		domImplementation = DBConfig.getDOMImplementation();
		autoUpdate = true;
		// Both flags are read once when the class loads, so later changes to these DBConfig
		// settings do not reach this class.
		cacheRelations = DBConfig.getCacheObjectRelations();
		deferUpdates = DBConfig.getDeferUpdates();
	}

	/**
	 * Uses the default DBData registered for the application name in APPLICATION.
	 */
	protected EnvironmentAccountingPrincipleDefault_Impl() throws Exception
	{
		this(DBData.getDefaultDBData(APPLICATION));
	}

	protected EnvironmentAccountingPrincipleDefault_Impl(DBData _dbd) throws Exception
	{
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * Fields start from their defaults, and underConstruction makes setAccountingPrinciple skip
	 * snapshot and save, even the assureStorage inside its getter, so the object stays unstored
	 * until a later write or assureStorage. A key of 0 equals the default and returns early.
	 */
	protected EnvironmentAccountingPrincipleDefault_Impl(DBData _dbd, int _accountingPrinciple) throws Exception
	{

		dbd = _dbd;
		initializeTheImplementationClass();

		try
		{
			underConstruction = true;
			setAccountingPrinciple(_accountingPrinciple);
		}
		finally
		{
			underConstruction = false;
		}
	}

	protected EnvironmentAccountingPrincipleDefault_Impl(DBData _dbd, EnvironmentAccountingPrincipleDefaultDataBean bean) throws Exception
	{

		dbd = _dbd;

		// Compares exact class names, so a subclass of the data bean is rejected along with any
		// other type.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultDataBean"))
		{
			throw new IllegalArgumentException("JSQL: Tried to instantiate EnvironmentAccountingPrincipleDefault with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultDataBean instead !");
		}

		initializeTheImplementationClass();

		try
		{
			underConstruction = true;
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setCalculateDepreciation(bean.getCalculateDepreciation());
			setCalculateInterest(bean.getCalculateInterest());
			setJournalingMethod(bean.getJournalingMethod());
			setDepreciationMethod(bean.getDepreciationMethod());
			setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
			setDegressivePercentage(bean.getDegressivePercentage());
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setAnnuityPercentage(bean.getAnnuityPercentage());
			setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestTableId(bean.getInterestTableId());
		}
		finally
		{
			underConstruction = false;
		}
	}

	/**
	 * Builds an object for a row that already exists; stored is set after loading, and
	 * currentDBImage stays null until the first preSet snapshots the loaded values.
	 */
	public EnvironmentAccountingPrincipleDefault_Impl(DBData _dbd, ResultSet rs) throws Exception
	{
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}

	/**
	 * Reads the current row of rs, so the caller must have positioned it on one. Defaults are
	 * reset first and then every field is overwritten from its column, looked up by name through
	 * pmd.
	 */
	public void loadData(ResultSet rs) throws Exception
	{
		initializeTheImplementationClass();

		ConnectionProvider provider = getConnectionProvider();
		accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
		calculateDepreciation = rs.getBoolean(pmd.getFieldName("CalculateDepreciation", provider));
		calculateInterest = rs.getBoolean(pmd.getFieldName("CalculateInterest", provider));
		journalingMethod = rs.getInt(pmd.getFieldName("JournalingMethod", provider));
		depreciationMethod = rs.getInt(pmd.getFieldName("DepreciationMethod", provider));
		startPeriodHandlingMethod = rs.getInt(pmd.getFieldName("StartPeriodHandlingMethod", provider));
		degressivePercentage = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider));
		yearPercentageTableId = rs.getString(pmd.getFieldName("YearPercentageTableId", provider));
		annuityPercentage = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider));
		annuityInterestTableId = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider));
		interestCalculationMethod = rs.getInt(pmd.getFieldName("InterestCalculationMethod", provider));
		interestPercentage = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider));
		interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider));
		// An existing image is refreshed to these freshly loaded values; otherwise the next preSet
		// snapshots them.
		if (currentDBImage != null)
		{
			updateDBImage();
		}
	}

	protected ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	/**
	 * Goes through getAccountingPrinciple, so asking an unstored object for its key can trigger
	 * its insert.
	 */
	public Object getPrimaryKey() throws Exception
	{
		return new Integer(getAccountingPrinciple());
	}

	/**
	 * assureStorage runs first: an object that is neither stored nor deferred is marked dirty and,
	 * unless under construction or deferred now, saved before the key is returned. The other
	 * getters return their field directly.
	 */
	public int getAccountingPrinciple() throws Exception
	{
		assureStorage();
		return accountingPrinciple;
	}

	public boolean getCalculateDepreciation() throws Exception
	{
		return calculateDepreciation;
	}

	public boolean getCalculateInterest() throws Exception
	{
		return calculateInterest;
	}

	public int getJournalingMethod() throws Exception
	{
		return journalingMethod;
	}

	public int getDepreciationMethod() throws Exception
	{
		return depreciationMethod;
	}

	public int getStartPeriodHandlingMethod() throws Exception
	{
		return startPeriodHandlingMethod;
	}

	public BigDecimal getDegressivePercentage() throws Exception
	{
		return degressivePercentage;
	}

	public String getYearPercentageTableId() throws Exception
	{
		return yearPercentageTableId;
	}

	public BigDecimal getAnnuityPercentage() throws Exception
	{
		return annuityPercentage;
	}

	public String getAnnuityInterestTableId() throws Exception
	{
		return annuityInterestTableId;
	}

	public int getInterestCalculationMethod() throws Exception
	{
		return interestCalculationMethod;
	}

	public BigDecimal getInterestPercentage() throws Exception
	{
		return interestPercentage;
	}

	public String getInterestTableId() throws Exception
	{
		return interestTableId;
	}

	/**
	 * Serves a cached result first, a cached null included, before asking the InterestTable
	 * manager for annuityInterestTableId.
	 */
	public InterestTable getAnnuityInterestTable() throws Exception
	{

		if (isCachedRelation("AnnuityInterestTable"))
		{
			return (InterestTable) getCachedRelationObject("AnnuityInterestTable");
		}

		// A null id is cached as null so later calls skip the lookup; with relation caching off,
		// addCachedRelationObject just passes the value through.
		if (getAnnuityInterestTableId() == null)
		{
			return (InterestTable) addCachedRelationObject("AnnuityInterestTable", null);
		}

		try
		{
			return (InterestTable) addCachedRelationObject("AnnuityInterestTable", ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getAnnuityInterestTableId()));
		}
		catch (FinderException fe)
		{
			// A missing row gives null without caching it, so the next call tries the lookup
			// again.
			return null;
		}
	}

	/**
	 * Same cache, null-id and not-found handling as getAnnuityInterestTable, for interestTableId.
	 */
	public InterestTable getInterestTable() throws Exception
	{

		if (isCachedRelation("InterestTable"))
		{
			return (InterestTable) getCachedRelationObject("InterestTable");
		}

		if (getInterestTableId() == null)
		{
			return (InterestTable) addCachedRelationObject("InterestTable", null);
		}

		try
		{
			return (InterestTable) addCachedRelationObject("InterestTable", ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getInterestTableId()));
		}
		catch (FinderException fe)
		{
			return null;
		}
	}

	/**
	 * Same cache, null-id and not-found handling as getAnnuityInterestTable, for
	 * yearPercentageTableId and its own manager.
	 */
	public YearPercentageTable getYearPercentageTable() throws Exception
	{

		if (isCachedRelation("YearPercentageTable"))
		{
			return (YearPercentageTable) getCachedRelationObject("YearPercentageTable");
		}

		if (getYearPercentageTableId() == null)
		{
			return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", null);
		}

		try
		{
			return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", ((YearPercentageTableManager_Impl) YearPercentageTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getYearPercentageTableId()));
		}
		catch (FinderException fe)
		{
			return null;
		}
	}

	/**
	 * Every scalar setter follows this pattern: return when unchanged, preSet to check and
	 * snapshot, assign, then autoUpdate to save or defer.
	 */
	public void setAccountingPrinciple(int _accountingPrinciple) throws Exception
	{
		// The comparison calls getAccountingPrinciple, which can insert an unstored object first:
		// with updates not deferred, changing a new object's key from 0 to 7 inserts a row with
		// key 0, then updates it to 7 WHERE key is 0.
		if (_accountingPrinciple == getAccountingPrinciple())
		{
			return;
		}

		preSet();

		accountingPrinciple = _accountingPrinciple;
		autoUpdate();
	}

	public void setCalculateDepreciation(boolean _calculateDepreciation) throws Exception
	{
		if (_calculateDepreciation == getCalculateDepreciation())
		{
			return;
		}

		preSet();

		calculateDepreciation = _calculateDepreciation;
		autoUpdate();
	}

	public void setCalculateInterest(boolean _calculateInterest) throws Exception
	{
		if (_calculateInterest == getCalculateInterest())
		{
			return;
		}

		preSet();

		calculateInterest = _calculateInterest;
		autoUpdate();
	}

	public void setJournalingMethod(int _journalingMethod) throws Exception
	{
		if (_journalingMethod == getJournalingMethod())
		{
			return;
		}

		preSet();

		journalingMethod = _journalingMethod;
		autoUpdate();
	}

	public void setDepreciationMethod(int _depreciationMethod) throws Exception
	{
		if (_depreciationMethod == getDepreciationMethod())
		{
			return;
		}

		preSet();

		depreciationMethod = _depreciationMethod;
		autoUpdate();
	}

	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception
	{
		if (_startPeriodHandlingMethod == getStartPeriodHandlingMethod())
		{
			return;
		}

		preSet();

		startPeriodHandlingMethod = _startPeriodHandlingMethod;
		autoUpdate();
	}

	public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception
	{
		BigDecimal bd;

		if ((bd = _degressivePercentage) == null)
		{
			// A null argument becomes 0.00 with scale 2, the same value the defaults use, so this
			// setter never stores null.
			bd = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		}
		// BigDecimal.equals also compares scale, so passing 5 while the field holds 5.00 counts as
		// a change and causes a write.
		if (bd.equals(getDegressivePercentage()))
		{
			return;
		}

		preSet();

		degressivePercentage = bd;
		autoUpdate();
	}

	public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception
	{
		// Null-safe comparison: null matches only null, and a non-null argument is compared with
		// equals.
		if (_yearPercentageTableId == null ? getYearPercentageTableId() == null : _yearPercentageTableId.equals(getYearPercentageTableId()))
		{
			return;
		}

		preSet();

		yearPercentageTableId = _yearPercentageTableId;
		autoUpdate();
	}

	public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception
	{
		BigDecimal bd;

		if ((bd = _annuityPercentage) == null)
		{
			// Annuity and interest percentages default to 0.000 with scale 3, the scale used when
			// binding them in insert and update.
			bd = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		}
		if (bd.equals(getAnnuityPercentage()))
		{
			return;
		}

		preSet();

		annuityPercentage = bd;
		autoUpdate();
	}

	public void setAnnuityInterestTableId(String _annuityInterestTableId) throws Exception
	{
		if (_annuityInterestTableId == null ? getAnnuityInterestTableId() == null : _annuityInterestTableId.equals(getAnnuityInterestTableId()))
		{
			return;
		}

		preSet();

		annuityInterestTableId = _annuityInterestTableId;
		autoUpdate();
	}

	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception
	{
		if (_interestCalculationMethod == getInterestCalculationMethod())
		{
			return;
		}

		preSet();

		interestCalculationMethod = _interestCalculationMethod;
		autoUpdate();
	}

	public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception
	{
		BigDecimal bd;

		if ((bd = _interestPercentage) == null)
		{
			bd = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		}
		if (bd.equals(getInterestPercentage()))
		{
			return;
		}

		preSet();

		interestPercentage = bd;
		autoUpdate();
	}

	public void setInterestTableId(String _interestTableId) throws Exception
	{
		if (_interestTableId == null ? getInterestTableId() == null : _interestTableId.equals(getInterestTableId()))
		{
			return;
		}

		preSet();

		interestTableId = _interestTableId;
		autoUpdate();
	}

	/**
	 * Unlike the id setters, this always runs preSet and autoUpdate, even when the same table is
	 * set again. assureStorage is called on a non-null table before its id attribute is copied
	 * into annuityInterestTableId, and the object is then cached so getAnnuityInterestTable
	 * returns it without a lookup.
	 */
	public void setAnnuityInterestTable(InterestTable object) throws Exception
	{
		transientAnnuityInterestTable = object;
		preSet();

		if (object == null)
		{
			generalAccessor.setAttribute(this, "annuityInterestTableId", null);
		}
		else
		{
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "annuityInterestTableId", generalAccessor.getObjectAttribute(object, "id"));
		};
		autoUpdate();
		// Caching comes after autoUpdate, so if the save throws, the cache keeps its previous
		// entry.
		addCachedRelationObject("AnnuityInterestTable", object);
	}

	/**
	 * Same steps as setAnnuityInterestTable, for interestTableId and the InterestTable cache
	 * entry.
	 */
	public void setInterestTable(InterestTable object) throws Exception
	{
		transientInterestTable = object;
		preSet();

		if (object == null)
		{
			generalAccessor.setAttribute(this, "interestTableId", null);
		}
		else
		{
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object, "id"));
		};
		autoUpdate();
		addCachedRelationObject("InterestTable", object);
	}

	/**
	 * Same steps as setAnnuityInterestTable, for yearPercentageTableId and the YearPercentageTable
	 * cache entry.
	 */
	public void setYearPercentageTable(YearPercentageTable object) throws Exception
	{
		transientYearPercentageTable = object;
		preSet();

		if (object == null)
		{
			generalAccessor.setAttribute(this, "yearPercentageTableId", null);
		}
		else
		{
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "yearPercentageTableId", generalAccessor.getObjectAttribute(object, "id"));
		};
		autoUpdate();
		addCachedRelationObject("YearPercentageTable", object);
	}

	/**
	 * Resets the key and the other non-id fields; the three id strings are not touched, so they
	 * keep Java's null on new objects and are overwritten by loadData.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		accountingPrinciple = 0;
		calculateDepreciation = false;
		calculateInterest = false;
		journalingMethod = 0;
		depreciationMethod = 0;
		startPeriodHandlingMethod = 0;
		degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		interestCalculationMethod = 0;
		interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * Copies the current fields into currentDBImage, creating it when absent, then lets
	 * updateTransactionImage take its first snapshot if none exists. Runs after each successful
	 * insert or update, and from preSet before the first change to a stored object.
	 */
	protected void updateDBImage() throws Exception
	{
		if (currentDBImage == null)
		{
			currentDBImage = new DBImage();
		}

		currentDBImage.accountingPrinciple = accountingPrinciple;
		currentDBImage.calculateDepreciation = calculateDepreciation;
		currentDBImage.calculateInterest = calculateInterest;
		currentDBImage.journalingMethod = journalingMethod;
		currentDBImage.depreciationMethod = depreciationMethod;
		currentDBImage.startPeriodHandlingMethod = startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = degressivePercentage;
		currentDBImage.yearPercentageTableId = yearPercentageTableId;
		currentDBImage.annuityPercentage = annuityPercentage;
		currentDBImage.annuityInterestTableId = annuityInterestTableId;
		currentDBImage.interestCalculationMethod = interestCalculationMethod;
		currentDBImage.interestPercentage = interestPercentage;
		currentDBImage.interestTableId = interestTableId;

		updateTransactionImage();
	}

	private void autoUpdate() throws Exception
	{

		// Setters inside the data constructors stop here, so constructing never writes to the
		// database.
		if (underConstruction)
		{
			return;
		}

		// A write to a deleted object fails with InvalidStateException.
		if (deleted)
		{
			throw new InvalidStateException("EnvironmentAccountingPrincipleDefault is deleted!");
		}
		dirty = true;

		// Saves at once only when updates are neither deferred to the transaction nor held by
		// set(bean); otherwise the object stays dirty until save runs.
		if (!deferUpdate() && !holdUpdate)
		{
			save();
		}
	}

	/**
	 * Forces the first save of a new object that has not been deferred; a stored or already
	 * deferred object is left alone. holdUpdate is lifted for that one call and then restored, so
	 * this works even in the middle of set(bean).
	 */
	public void assureStorage() throws Exception
	{
		if (!stored && !updateDefered)
		{
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

	/**
	 * A second delete does nothing, and an unstored object is only flagged deleted, with no SQL.
	 */
	public void delete() throws Exception
	{
		if (deleted)
		{
			return;
		}
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// On the first delete inside an AtomicDBTransaction, the images are captured and the
			// object registers with addListener, so a rollback can bring back the old values and
			// the stored and deleted flags.
			if (!participatingInTransaction)
			{
				if (provider instanceof AtomicDBTransaction)
				{
					// updateTransactionImage copies from currentDBImage, which must exist first.
					if (currentDBImage == null)
					{
						updateDBImage();
					}
					updateTransactionImage();
					((AtomicDBTransaction) provider).addListener(this);
					participatingInTransaction = true;
					updateDefered = false;
				}
			}

			((EnvironmentAccountingPrincipleDefaultManager_Impl) EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd)).removeByPrimaryKey(getAccountingPrinciple());
		}
		// deleted is set only after the removal call, so if removeByPrimaryKey throws, the object
		// stays undeleted.
		deleted = true;
	}

	/**
	 * save runs first, so pending changes are written, or InvalidStateException is thrown for a
	 * deleted object, before the row is read back; the relation cache is dropped so related
	 * objects are looked up again.
	 */
	public void refreshData() throws Exception
	{
		save();
		relationalCache = null;

		ResultSet rs = null;
		try
		{
			rs = ((EnvironmentAccountingPrincipleDefaultManager_Impl) EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd)).getResultSet((Integer) getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e)
		{
			// A missing row is reported as DeletedException.
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			// A failure to close the result set is only logged, so it never replaces the outcome
			// of the load.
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

	/**
	 * Mixes a fixed prefix, the database id and the key field, computed once and then reused.
	 * Changing accountingPrinciple later does not change the stored value, and a computed hash of
	 * exactly 0 is worked out again on every call.
	 */
	public int hashCode()
	{
		if (this.hashCode == 0)
		{
			try
			{
				this.hashCode = new String("-880037369" + "_" + dbd.getDBId() + accountingPrinciple).hashCode();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e.getMessage());
			}
		}
		return this.hashCode;
	}

	public EnvironmentAccountingPrincipleDefaultDataBean getDataBean() throws Exception
	{
		return getDataBean(null);
	}

	public EnvironmentAccountingPrincipleDefaultDataBean getEnvironmentAccountingPrincipleDefaultDataBean() throws Exception
	{
		return getDataBean(null);
	}

	/**
	 * Fills the given bean or, when it is null, a new one, through the getters;
	 * getAccountingPrinciple can therefore save an unstored object first.
	 */
	private EnvironmentAccountingPrincipleDefaultDataBean getDataBean(final EnvironmentAccountingPrincipleDefaultDataBean bean) throws Exception
	{
		EnvironmentAccountingPrincipleDefaultDataBean beanToFill = bean;
		if (bean == null)
		{
			beanToFill = new EnvironmentAccountingPrincipleDefaultDataBean();
		}

		beanToFill.setAccountingPrinciple(getAccountingPrinciple());
		beanToFill.setCalculateDepreciation(getCalculateDepreciation());
		beanToFill.setCalculateInterest(getCalculateInterest());
		beanToFill.setJournalingMethod(getJournalingMethod());
		beanToFill.setDepreciationMethod(getDepreciationMethod());
		beanToFill.setStartPeriodHandlingMethod(getStartPeriodHandlingMethod());
		beanToFill.setDegressivePercentage(getDegressivePercentage());
		beanToFill.setYearPercentageTableId(getYearPercentageTableId());
		beanToFill.setAnnuityPercentage(getAnnuityPercentage());
		beanToFill.setAnnuityInterestTableId(getAnnuityInterestTableId());
		beanToFill.setInterestCalculationMethod(getInterestCalculationMethod());
		beanToFill.setInterestPercentage(getInterestPercentage());
		beanToFill.setInterestTableId(getInterestTableId());
		return beanToFill;
	}

	/**
	 * Equal when the other object is of this type with the same key, the exact same class and the
	 * same database id. Exceptions from the getters come back as RuntimeException because equals
	 * cannot declare checked ones.
	 */
	public boolean equals(Object object)
	{
		try
		{
			if (object == null)
			{
				return false;
			}
			if (!(object instanceof EnvironmentAccountingPrincipleDefault_Impl))
			{
				return false;
			}
			EnvironmentAccountingPrincipleDefault_Impl bo = (EnvironmentAccountingPrincipleDefault_Impl) object;
			// Reading either key through the getter can save that object if it is unstored.
			if (bo.getAccountingPrinciple() != getAccountingPrinciple())
			{
				return false;
			}
			if (bo.getClass() != this.getClass())
			{
				return false;
			}
			if (bo.getDBId() != this.getDBId())
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	public void update(EnvironmentAccountingPrincipleDefaultDataBean bean) throws Exception
	{
		set(bean);
	}

	/**
	 * preSet runs once up front, then holdUpdate keeps each setter from saving, and finally puts
	 * back the earlier holdUpdate value so nested holds last. autoUpdate then runs once, even when
	 * no field changed, so a stored object gets one UPDATE for the whole bean.
	 */
	public void set(EnvironmentAccountingPrincipleDefaultDataBean bean) throws Exception
	{
		preSet();
		boolean pre = holdUpdate;
		try
		{
			holdUpdate = true;
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setCalculateDepreciation(bean.getCalculateDepreciation());
			setCalculateInterest(bean.getCalculateInterest());
			setJournalingMethod(bean.getJournalingMethod());
			setDepreciationMethod(bean.getDepreciationMethod());
			setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
			setDegressivePercentage(bean.getDegressivePercentage());
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setAnnuityPercentage(bean.getAnnuityPercentage());
			setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestTableId(bean.getInterestTableId());
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			holdUpdate = pre;
		}
		autoUpdate();
	}

	/**
	 * Inserts a never-stored object, or else updates only when dirty; after either path succeeds,
	 * any deferral ends.
	 */
	public void save() throws Exception
	{
		if (deleted)
		{
			throw new InvalidStateException(-1, "EnvironmentAccountingPrincipleDefault is deleted!");
		}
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

		updateDefered = false;
	}

	/**
	 * SET takes the current fields while WHERE matches every column against currentDBImage, so the
	 * row changes only if it still holds what this object last read or wrote.
	 */
	private void update() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;

		// Inside an AtomicDBTransaction the connection comes from the transaction for this object,
		// otherwise from the provider; either way it is handed back in finally.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}

		DBImage image = currentDBImage;

		// The statement cache key ends in one digit per id in the image, because a null id needs
		// IS NULL instead of = ? and so different SQL; with only annuityInterestTableId null the
		// key ends in 101.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault.save");

		key.append(image.yearPercentageTableId == null ? "0" : "1");
		key.append(image.annuityInterestTableId == null ? "0" : "1");
		key.append(image.interestTableId == null ? "0" : "1");

		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE "
				+ provider.getPrefix() + pmd.getTableName(provider) + " SET "+ pmd.getFieldName("AccountingPrinciple", provider) + " = ? " + ", "+ pmd.getFieldName("CalculateDepreciation", provider) + " = ? " + ", "+ pmd.getFieldName("CalculateInterest", provider) + " = ? " + ", "+ pmd.getFieldName("JournalingMethod", provider) + " = ? " + ", "+ pmd.getFieldName("DepreciationMethod", provider) + " = ? " + ", "+ pmd.getFieldName("StartPeriodHandlingMethod", provider) + " = ? " + ", "+ pmd.getFieldName("DegressivePercentage", provider) + " = ? " + ", "+ pmd.getFieldName("YearPercentageTableId", provider) + " = ? " + ", "+ pmd.getFieldName("AnnuityPercentage", provider) + " = ? " + ", "+ pmd.getFieldName("AnnuityInterestTableId", provider) + " = ? " + ", "+ pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " + ", "+ pmd.getFieldName("InterestPercentage", provider) + " = ? " + ", "+ pmd.getFieldName("InterestTableId", provider) + " = ? " + " WHERE "+ pmd.getFieldName("AccountingPrinciple", provider) + " = ? " + " AND  "+ pmd.getFieldName("CalculateDepreciation", provider) + " = ? " + " AND  "+ pmd.getFieldName("CalculateInterest", provider) + " = ? " + " AND  "+ pmd.getFieldName("JournalingMethod", provider) + " = ? " + " AND  "+ pmd.getFieldName("DepreciationMethod", provider) + " = ? " + " AND  "+ pmd.getFieldName("StartPeriodHandlingMethod", provider) + " = ? " + " AND  "+ pmd.getFieldName("DegressivePercentage", provider) + " = ? " + " AND  "+ pmd.getFieldName("YearPercentageTableId", provider) + (image.yearPercentageTableId == null ? " IS NULL" : " = ?")+ " AND  "+ pmd.getFieldName("AnnuityPercentage", provider) + " = ? " + " AND  "+ pmd.getFieldName("AnnuityInterestTableId", provider) + (image.annuityInterestTableId == null ? " IS NULL" : " = ?")+ " AND  "+ pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " + " AND  "+ pmd.getFieldName("InterestPercentage", provider) + " = ? " + " AND  "+ pmd.getFieldName("InterestTableId", provider) + (image.interestTableId == null ? " IS NULL" : " = ?"));
			}
			// Parameters are bound in order: 13 for SET, then 10 for the always-compared WHERE
			// columns plus one per non-null id in the image, so 23 to 26 in all.
			int parmIndex = 1;

			prep.setObject(parmIndex++, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(journalingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			// Degressive percentage is bound with scale 2 and the other two percentages with scale
			// 3, the same scales their defaults use.
			prep.setObject(parmIndex++, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// A new id value may be null and is bound with setNull, since SET accepts NULL; only
			// the WHERE side changes shape.
			if (yearPercentageTableId == null)
			{
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(parmIndex++, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(parmIndex++, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (annuityInterestTableId == null)
			{
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(parmIndex++, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(parmIndex++, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (interestTableId == null)
			{
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(parmIndex++, interestTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(parmIndex++, new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Boolean(image.calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.journalingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// A null id in the image was written as IS NULL and takes no parameter, so later
			// indices shift down by one for each null id.
			if (image.yearPercentageTableId != null)
			{
				prep.setObject(parmIndex++, image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(parmIndex++, image.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (image.annuityInterestTableId != null)
			{
				prep.setObject(parmIndex++, image.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(parmIndex++, new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (image.interestTableId != null)
			{
				prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
			}

			int n = prep.executeUpdate();
			// No matching row means the row no longer matches the image; rollback(true) restores
			// fields from the transaction image, when one exists, before the exception is thrown.
			if (n == 0)
			{
				rollback(true);
				throw new UpdateException("EnvironmentAccountingPrincipleDefault modified by other user!", this);
			}
			// Success makes the written values the baseline for the next optimistic check.
			updateDBImage();
			dirty = false;
			stored = true;
			// The first write inside an AtomicDBTransaction registers this object as a listener,
			// once.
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
			// JSQL exceptions pass through unlogged; any other failure is logged and rethrown.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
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

		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}
		// stored is set before the statement runs, and both catch blocks set it back to false when
		// the insert fails.
		stored = true;

		try
		{
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault.insert");
			if (prep == null)
			{
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault.insert", "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( " + pmd.getFieldName("AccountingPrinciple", provider) + ", " + pmd.getFieldName("CalculateDepreciation", provider) + ", " + pmd.getFieldName("CalculateInterest", provider) + ", " + pmd.getFieldName("JournalingMethod", provider) + ", " + pmd.getFieldName("DepreciationMethod", provider) + ", " + pmd.getFieldName("StartPeriodHandlingMethod", provider) + ", " + pmd.getFieldName("DegressivePercentage", provider) + ", " + pmd.getFieldName("YearPercentageTableId", provider) + ", " + pmd.getFieldName("AnnuityPercentage", provider) + ", " + pmd.getFieldName("AnnuityInterestTableId", provider) + ", " + pmd.getFieldName("InterestCalculationMethod", provider) + ", " + pmd.getFieldName("InterestPercentage", provider) + ", " + pmd.getFieldName("InterestTableId", provider) + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}

			// Parameters 1 to 13 follow the column order of the INSERT statement, with null ids
			// bound through setNull.
			prep.setObject(1, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(2, new Boolean(calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(3, new Boolean(calculateInterest), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(4, new Integer(journalingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(5, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(6, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			if (yearPercentageTableId == null)
			{
				prep.setNull(8, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(8, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(9, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (annuityInterestTableId == null)
			{
				prep.setNull(10, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(10, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.setObject(11, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (interestTableId == null)
			{
				prep.setNull(13, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(13, interestTableId, mapping.getJDBCTypeFor("String"));
			}

			prep.executeUpdate();

			// The transaction image records the state from before this insert.
			stored = false;
			updateDBImage();
			stored = true;
			dirty = false;
			// The new object joins the persistence manager's cache; since the transaction image
			// holds stored as false, a rollback removes it again.
			DBPersistenceManager.cache(this);
			if (provider instanceof AtomicDBTransaction)
			{
				if (!participatingInTransaction)
				{
					((AtomicDBTransaction) provider).addListener(this);
					participatingInTransaction = true;
				}
			}
		}
		catch (CreateException e)
		{
			// A CreateException is rethrown without logging; any other failure is logged first.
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
	 * Runs before each change: skipped during construction, it fails when the transaction is set
	 * but not active, and for a stored object takes the first DB image so update has the
	 * pre-change values to match against.
	 */
	public void preSet() throws Exception
	{
		if (underConstruction)
		{
			return;
		}
		validateProvider();

		// An unstored object gets no image here; insert creates it after writing.
		if (currentDBImage == null && stored)
		{
			updateDBImage();
		}
		dirty = true;
	}

	/**
	 * Only AtomicDBTransaction providers are checked; any other provider passes.
	 */
	private void validateProvider() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		if (provider instanceof AtomicDBTransaction)
		{
			if (!((AtomicDBTransaction) provider).isActive())
			{
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}

	protected void updateTransactionImage() throws Exception
	{
		updateTransactionImage(false);
	}

	/**
	 * Copies currentDBImage plus stored and deleted into the transaction image, only for
	 * AtomicDBTransaction providers, and currentDBImage must already exist. Without forse only the
	 * first capture happens, so later writes keep the state from the start of the transaction;
	 * commit passes true so the committed state becomes the new restore point.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();

		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction)
		{
			if (transactionImage == null)
			{
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null)
			{
				transactionImage.dbImage = new DBImage();
			}
			transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
			transactionImage.dbImage.calculateDepreciation = currentDBImage.calculateDepreciation;
			transactionImage.dbImage.calculateInterest = currentDBImage.calculateInterest;
			transactionImage.dbImage.journalingMethod = currentDBImage.journalingMethod;
			transactionImage.dbImage.depreciationMethod = currentDBImage.depreciationMethod;
			transactionImage.dbImage.startPeriodHandlingMethod = currentDBImage.startPeriodHandlingMethod;
			transactionImage.dbImage.degressivePercentage = currentDBImage.degressivePercentage;
			transactionImage.dbImage.yearPercentageTableId = currentDBImage.yearPercentageTableId;
			transactionImage.dbImage.annuityPercentage = currentDBImage.annuityPercentage;
			transactionImage.dbImage.annuityInterestTableId = currentDBImage.annuityInterestTableId;
			transactionImage.dbImage.interestCalculationMethod = currentDBImage.interestCalculationMethod;
			transactionImage.dbImage.interestPercentage = currentDBImage.interestPercentage;
			transactionImage.dbImage.interestTableId = currentDBImage.interestTableId;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

	/**
	 * Clears the relation cache and any deferral even when there is no transaction image, and then
	 * returns with nothing else changed. Otherwise currentDBImage is always restored, and the
	 * business fields only when includeBOFields is true, as update asks after a failed optimistic
	 * check.
	 */
	public void rollback(boolean includeBOFields) throws Exception
	{

		if (relationalCache != null)
		{
			relationalCache.clear();
		}
		updateDefered = false;
		if (transactionImage == null)
		{
			return;
		}
		// Restore dbImage from transactionImage

		currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
		currentDBImage.calculateDepreciation = transactionImage.dbImage.calculateDepreciation;
		currentDBImage.calculateInterest = transactionImage.dbImage.calculateInterest;
		currentDBImage.journalingMethod = transactionImage.dbImage.journalingMethod;
		currentDBImage.depreciationMethod = transactionImage.dbImage.depreciationMethod;
		currentDBImage.startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = transactionImage.dbImage.degressivePercentage;
		currentDBImage.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
		currentDBImage.annuityPercentage = transactionImage.dbImage.annuityPercentage;
		currentDBImage.annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
		currentDBImage.interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
		currentDBImage.interestPercentage = transactionImage.dbImage.interestPercentage;
		currentDBImage.interestTableId = transactionImage.dbImage.interestTableId;

		if (includeBOFields)
		{
			accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
			calculateDepreciation = transactionImage.dbImage.calculateDepreciation;
			calculateInterest = transactionImage.dbImage.calculateInterest;
			journalingMethod = transactionImage.dbImage.journalingMethod;
			depreciationMethod = transactionImage.dbImage.depreciationMethod;
			startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
			degressivePercentage = transactionImage.dbImage.degressivePercentage;
			yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
			annuityPercentage = transactionImage.dbImage.annuityPercentage;
			annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
			interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
			interestPercentage = transactionImage.dbImage.interestPercentage;
			interestTableId = transactionImage.dbImage.interestTableId;
		}

		stored = transactionImage.stored;

		deleted = transactionImage.deleted;

		participatingInTransaction = false;

		// An object that was not stored at the start of the transaction, such as one first
		// inserted in it, is dropped from the persistence cache.
		if (!stored)
		{
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 * Deleted objects leave the persistence cache, and others move the restore point forward to
	 * the committed values; either way the object can register again in a later transaction.
	 */
	public void commit() throws Exception
	{
		if (deleted)
		{
			DBPersistenceManager.removeFromCache(this);
		}
		else
		{
			updateTransactionImage(true);
		}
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
	 * Deferral happens only when DBConfig enables it and the provider is an AtomicDBTransaction;
	 * the object is then handed to the transaction once and later calls return true without
	 * registering again. Any other provider returns false, so autoUpdate saves at once.
	 */
	protected boolean deferUpdate() throws Exception
	{
		if (!deferUpdates)
		{
			return false;
		}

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

	/**
	 * Uses containsKey rather than get, so a cached null counts as cached.
	 */
	protected boolean isCachedRelation(final String relation)
	{
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	/**
	 * With relation caching off nothing is stored and the object is returned as given, so every
	 * relation getter call does a fresh lookup.
	 */
	public Object addCachedRelationObject(final String relation, Object object)
	{
		if (!cacheRelations)
		{
			return object;
		}

		if (relationalCache == null)
		{
			relationalCache = new HashMap();
		}

		if (object instanceof ArrayListImpl)
		{
			((ArrayListImpl) object).fixate();
		}

		relationalCache.put(relation, object);
		return object;
	}

	/**
	 * Deleted objects are filtered on the way out: a deleted business object reads as null, and
	 * lists come back from getBaseCopy with their deleted members removed.
	 */
	protected Object getCachedRelationObject(final String relation)
	{
		if (relationalCache == null)
		{
			return null;
		}

		final Object o = relationalCache.get(relation);

		if (o instanceof BusinessObject_Impl)
		{
			return ((BusinessObject_Impl) o).isDeleted() ? null : o;
		}

		if (o instanceof ArrayListImpl)
		{
			final ArrayList list = ((ArrayListImpl) o).getBaseCopy();

			for (int x = 0; x < list.size(); x++)
			{
				if (((BusinessObject_Impl) list.get(x)).isDeleted())
				{
					// x-- makes the loop test the same index again after a removal: for [a,
					// deleted b, c] it removes b at 1, then tests c, now at 1.
					list.remove(x--);
				}
			}

			return list;
		}

		return o;
	}

	/**
	 * Drops one relation so the next getter call looks it up again.
	 */
	public void clearCachedRelation(final String relation)
	{
		if (relationalCache != null)
		{
			relationalCache.remove(relation);
		}
	}

	/**
	 * Holder for the thirteen column values, used as the database baseline and inside
	 * TransactionImage.
	 */
	private static final class DBImage implements Serializable
	{
		private int accountingPrinciple;
		private boolean calculateDepreciation;
		private boolean calculateInterest;
		private int journalingMethod;
		private int depreciationMethod;
		private int startPeriodHandlingMethod;
		private BigDecimal degressivePercentage;
		private String yearPercentageTableId;
		private BigDecimal annuityPercentage;
		private String annuityInterestTableId;
		private int interestCalculationMethod;
		private BigDecimal interestPercentage;
		private String interestTableId;
	}

	/**
	 * Restore point for rollback: the column values plus the stored and deleted flags at capture
	 * time.
	 */
	private static final class TransactionImage implements Serializable
	{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
}
