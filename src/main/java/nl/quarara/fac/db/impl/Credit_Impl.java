/*
 * Maps one row of the credit table, keyed by company id and id, to an object whose 42 column
 * fields can be read, changed and written back with optimistic locking. Setters normalize their
 * input and skip unchanged values. Through preSet and autoUpdate, a change is then written at
 * once, held while set copies a whole bean, or deferred to an AtomicDBTransaction. save inserts an
 * unstored object, or issues an UPDATE whose WHERE clause compares every column with
 * currentDBImage, the values last known to be in the database, so a row changed elsewhere matches
 * nothing. transactionImage keeps the state from the start of a transaction, and commit and
 * rollback move it forward or restore from it. Related rows are found through manager singletons
 * and, when enabled, cached per object in relationalCache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditDataBean;
import nl.quarara.fac.db.CreditPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Implements Credit for callers, BusinessObject_Impl so the relation cache helpers can ask it
 * isDeleted, and DBTransactionListener so it can register itself on an AtomicDBTransaction with
 * addListener. Instances are built empty, from a key, from a CreditDataBean or from a ResultSet
 * row.
 */
public class Credit_Impl implements Credit, BusinessObject_Impl, DBTransactionListener
{
	
	
	// here starts the custom part of the class __________________________________________

	// here starts other custom methods
	public BigDecimal getTotalEstimationAmount() throws Exception{
		// The helper computes the whole sum; nothing is cached here, so each call runs it again.
		return TotalEstimationTransactionBO.getTotalCreditAmount(this);
	}
	
	public BigDecimal getTotalCostAmount() throws Exception{
		// Element 0 of the balance array is taken as the cost total; getTotalInterestAmount reads
		// element 2 from its own, separate call.
		return CreditBalanceBO.getBalanceAmounts(this)[0];
	}
	
	public BigDecimal getTotalInterestAmount() throws Exception{
		// Index 2 of the array returned by CreditBalanceBO.getBalanceAmounts; the call is not
		// shared with getTotalCostAmount, so reading both runs the helper twice.
		return CreditBalanceBO.getBalanceAmounts(this)[2];
	}
	
	public BigDecimal getExpenditureLeftAmount() throws Exception{
		// Estimation minus cost, each fetched by its own call: an estimation of 1000.00 with costs
		// of 250.00 gives 750.00, and the result turns negative once costs exceed the estimation.
		return getTotalEstimationAmount().subtract(getTotalCostAmount());
	}
	
	public BigDecimal getManualInterestAmount() throws Exception{
		// Index 1 of the two-part manual capital cost result is the interest part;
		// getManualDepreciationAmount reads index 0.
		return TransactionBO.getManualCapitalCosts(this)[1];
	}
	
	public BigDecimal getManualDepreciationAmount() throws Exception{
		// Index 0 of the same result; each accessor calls TransactionBO again rather than sharing
		// one array.
		return TransactionBO.getManualCapitalCosts(this)[0];
	}
	
	public boolean getHasTransactions() throws Exception{
		// Answered by TransactionBO on every call; no flag on this object records it.
		return TransactionBO.hasTransactions(this);
	}
	
	public BigDecimal getInitialProjectCostAmount() throws Exception{
		return IncomingFinancialTransactionBP.getTotalIPCAmount(this);
	}
	
	
	// here ends the custom part of the class ____________________________________________
	
	
	
	
	private static final PersistenceMetaData pmd = PersistenceMetaDataCredit.getInstance();
	/**
	 * Shared accessor that reads and writes attributes by name; setInterestTable uses it to copy
	 * the related table's id into interestTableId.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	/**
	 * Application name handed to DBData.getDefaultDBData by the no-argument constructor.
	 */
	private static final String APPLICATION = "fac";

	protected final static boolean verbose = Log.debug();

	/**
	 * Builds the empty documents returned by the document-style relation methods when this credit
	 * is not stored.
	 */
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

	protected final static boolean autoUpdate = true;

	/**
	 * Read once at class load; when false, addCachedRelationObject stores nothing and every
	 * relation getter goes back to its manager.
	 */
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * Global switch read once at class load; when off, deferUpdate returns false at once, so each
	 * change is saved immediately unless holdUpdate is set.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	protected boolean updateDefered; // True when record needs update but defered in transaction.
	protected boolean holdUpdate; // For example if set() called, then a single update is fired.

	/**
	 * Set by preSet and autoUpdate and cleared after a successful insert or update; save issues an
	 * UPDATE for a stored object only while this is true.
	 */
	protected boolean dirty;
	/**
	 * True once the row exists, and also during an insert; it decides between insert and update in
	 * save and whether the relation queries run at all.
	 */
	protected boolean stored;
	/**
	 * Set by delete; afterwards autoUpdate and save throw InvalidStateException, and other objects
	 * reading this one from their relation cache get null.
	 */
	protected boolean deleted;
	/**
	 * Set by the key and bean constructors so setters skip preSet and autoUpdate, which keeps
	 * construction from touching the database.
	 */
	protected boolean underConstruction;
	/**
	 * True while registered as a listener on the current AtomicDBTransaction; it prevents
	 * registering twice and is cleared by commit and rollback.
	 */
	protected boolean participatingInTransaction;

	/**
	 * Cached result of hashCode; 0 means not computed yet.
	 */
	protected int hashCode;
	/**
	 * Relation name to cached result. It is transient, so it is not serialized; refreshData nulls
	 * it and rollback clears it so stale relations are looked up again.
	 */
	protected transient HashMap relationalCache;
	
	/**
	 * Snapshot from the start of the current transaction, with the stored and deleted flags, that
	 * rollback restores.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values last known to be in the database, which update binds in its WHERE clause. It
	 * stays null until preSet, loadData, delete or a write first creates it.
	 */
	private DBImage currentDBImage;
	/**
	 * Selects the database; it feeds the connection provider, the manager singletons and getDBId.
	 */
	protected nl.quarara.jsql.DBData dbd;

	/**
	 * One field per column, in table order. The same order drives loadData, the INSERT and UPDATE
	 * parameter lists, DBImage, rollback and both bean copies, so a new column has to be added in
	 * each.
	 */
	protected java.lang.String companyId;
	protected java.lang.String id;
	protected int creditBalanceReferenceCounter;
	protected int initialProjectCostsReferenceCounter;
	/**
	 * One of three nullable columns, with decisionDate and interestTableId; its setter keeps null
	 * instead of turning it into an empty string, and the writes bind it as SQL NULL.
	 */
	protected java.lang.String preferedGLAccountId;
	protected int state;
	protected java.lang.String description;
	protected int startYear;
	protected int startPeriod;
	protected int endYear;
	protected int endPeriod;
	protected int benefitType;
	protected int gLBalanceType;
	protected boolean isResultAccountItem;
	protected java.math.BigDecimal originalInvestmentCreditAmount;
	protected boolean hasMemo;
	protected int closingYear;
	protected int closingPeriod;
	protected int finClosingYear;
	protected int finClosingPeriod;
	protected java.lang.String proFormaTypeId;
	protected java.lang.String decisionId;
	/**
	 * Kept as java.sql.Date for binding; getDecisionDate hands out a java.util.Date copy.
	 */
	protected Date decisionDate;
	protected java.lang.String finDimId1;
	protected java.lang.String finDimId2;
	protected java.lang.String finDimId3;
	protected java.lang.String finDimId4;
	protected int interestCalculationMethod;
	/**
	 * Foreign key that getInterestTable looks up and setInterestTable fills from the related
	 * object's id.
	 */
	protected java.lang.String interestTableId;
	protected java.math.BigDecimal interestPercentage;
	protected int interestStartYear;
	protected int interestStartPeriod;
	protected int lastInterestYear;
	protected int lastInterestPeriod;
	protected java.math.BigDecimal allocatedValue;
	protected java.math.BigDecimal allocatedDepreciationValue;
	protected java.lang.String dimValue1;
	protected java.lang.String dimValue2;
	protected java.lang.String dimValue3;
	protected java.lang.String dimValue4;
	protected java.lang.String dimValue5;
	protected java.lang.String dimValue6;

	/**
	 * Set by setInterestTable; getInterestTable reads the relation cache, not this field.
	 */
	protected transient nl.quarara.fac.db.InterestTable transientInterestTable; // Cached object

	
	
	/**
	 * Uses the default DBData of the fac application.
	 */
	protected Credit_Impl() throws Exception
	{
		this(DBData.getDefaultDBData(APPLICATION));
	}


	/**
	 * Starts with default values and unstored; nothing is written until a setter or a key getter
	 * runs, either of which inserts the row unless the write is deferred.
	 */
	protected Credit_Impl(DBData _dbd) throws Exception
	{
		dbd = _dbd;
		initializeTheImplementationClass();
	}


	protected Credit_Impl(DBData _dbd, String _companyId, String _id) throws Exception
	{
		dbd = _dbd;
		initializeTheImplementationClass();
		try
		{
		// The flag must be set before the setters: setCompanyId calls getCompanyId, whose
		// assureStorage would otherwise insert a half-built row with an empty id.
		underConstruction = true;
		setCompanyId(_companyId);
		setId(_id);

		}
		finally
		{
		// Reset in finally so a failing setter does not leave the object in construction mode,
		// where later changes would never be written.
		underConstruction = false;
		}

	}


	protected Credit_Impl(DBData _dbd, CreditDataBean bean) throws Exception
	{
		dbd = _dbd;
		// The class name must match exactly, so a subclass of CreditDataBean is rejected as well
		// as an unrelated type.
		if(!bean.getClass().getName().equals("nl.quarara.fac.db.CreditDataBean")) throw new IllegalArgumentException("JSQL: Tried to instantiate Credit with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.CreditDataBean instead !");
		initializeTheImplementationClass();
		try
		{
		underConstruction = true;

		// The usual setter rules apply: null strings from the bean become empty strings and null
		// amounts become zero at scale 2 or 3, except for the three nullable columns.
		setCompanyId(bean.getCompanyId());
		setId(bean.getId());
		setCreditBalanceReferenceCounter(bean.getCreditBalanceReferenceCounter());
		setInitialProjectCostsReferenceCounter(bean.getInitialProjectCostsReferenceCounter());
		setPreferedGLAccountId(bean.getPreferedGLAccountId());
		setState(bean.getState());
		setDescription(bean.getDescription());
		setStartYear(bean.getStartYear());
		setStartPeriod(bean.getStartPeriod());
		setEndYear(bean.getEndYear());
		setEndPeriod(bean.getEndPeriod());
		setBenefitType(bean.getBenefitType());
		setGLBalanceType(bean.getGLBalanceType());
		setIsResultAccountItem(bean.getIsResultAccountItem());
		setOriginalInvestmentCreditAmount(bean.getOriginalInvestmentCreditAmount());
		setHasMemo(bean.getHasMemo());
		setClosingYear(bean.getClosingYear());
		setClosingPeriod(bean.getClosingPeriod());
		setFinClosingYear(bean.getFinClosingYear());
		setFinClosingPeriod(bean.getFinClosingPeriod());
		setProFormaTypeId(bean.getProFormaTypeId());
		setDecisionId(bean.getDecisionId());
		setDecisionDate(bean.getDecisionDate());
		setFinDimId1(bean.getFinDimId1());
		setFinDimId2(bean.getFinDimId2());
		setFinDimId3(bean.getFinDimId3());
		setFinDimId4(bean.getFinDimId4());
		setInterestCalculationMethod(bean.getInterestCalculationMethod());
		setInterestTableId(bean.getInterestTableId());
		setInterestPercentage(bean.getInterestPercentage());
		setInterestStartYear(bean.getInterestStartYear());
		setInterestStartPeriod(bean.getInterestStartPeriod());
		setLastInterestYear(bean.getLastInterestYear());
		setLastInterestPeriod(bean.getLastInterestPeriod());
		setAllocatedValue(bean.getAllocatedValue());
		setAllocatedDepreciationValue(bean.getAllocatedDepreciationValue());
		setDimValue1(bean.getDimValue1());
		setDimValue2(bean.getDimValue2());
		setDimValue3(bean.getDimValue3());
		setDimValue4(bean.getDimValue4());
		setDimValue5(bean.getDimValue5());
		setDimValue6(bean.getDimValue6());

	}
finally
{
// Cleared in every case, so later setter calls write normally.
underConstruction = false;
 }

	}


	/**
	 * Builds an object for an existing row: loadData fills every field from the cursor's current
	 * row, and stored is set only afterwards.
	 */
	public Credit_Impl(DBData _dbd, ResultSet rs) throws Exception
	{
		dbd = _dbd;
		loadData(rs);
		// Because the object counts as stored, the first setter call has preSet snapshot these
		// loaded values into currentDBImage before anything changes.
		stored = true;
	}


	/**
	 * Public so refreshData and callers can reload an object in place from a positioned ResultSet.
	 */
	public void loadData(ResultSet rs) throws Exception
	{
		// Resets defaults first; the three nullable columns are not part of that reset but are
		// read from the row like the rest.
		initializeTheImplementationClass();
		// Column names come from the persistence metadata for this provider, so the same code
		// reads tables whose column names differ per database.
		ConnectionProvider provider = getConnectionProvider();
		// JDBC getInt returns 0 and getBoolean false for SQL NULL, while getString, getBigDecimal
		// and getDate return null; values read here skip the setters' null-to-empty rules.
		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		id = rs.getString(pmd.getFieldName("Id", provider));
		creditBalanceReferenceCounter = rs.getInt(pmd.getFieldName("CreditBalanceReferenceCounter", provider));
		initialProjectCostsReferenceCounter = rs.getInt(pmd.getFieldName("InitialProjectCostsReferenceCounter", provider));
		preferedGLAccountId = rs.getString(pmd.getFieldName("PreferedGLAccountId", provider));
		state = rs.getInt(pmd.getFieldName("State", provider));
		description = rs.getString(pmd.getFieldName("Description", provider));
		startYear = rs.getInt(pmd.getFieldName("StartYear", provider));
		startPeriod = rs.getInt(pmd.getFieldName("StartPeriod", provider));
		endYear = rs.getInt(pmd.getFieldName("EndYear", provider));
		endPeriod = rs.getInt(pmd.getFieldName("EndPeriod", provider));
		benefitType = rs.getInt(pmd.getFieldName("BenefitType", provider));
		gLBalanceType = rs.getInt(pmd.getFieldName("GLBalanceType", provider));
		isResultAccountItem = rs.getBoolean(pmd.getFieldName("IsResultAccountItem", provider));
		originalInvestmentCreditAmount = rs.getBigDecimal(pmd.getFieldName("OriginalInvestmentCreditAmount", provider));
		hasMemo = rs.getBoolean(pmd.getFieldName("HasMemo", provider));
		closingYear = rs.getInt(pmd.getFieldName("ClosingYear", provider));
		closingPeriod = rs.getInt(pmd.getFieldName("ClosingPeriod", provider));
		finClosingYear = rs.getInt(pmd.getFieldName("FinClosingYear", provider));
		finClosingPeriod = rs.getInt(pmd.getFieldName("FinClosingPeriod", provider));
		proFormaTypeId = rs.getString(pmd.getFieldName("ProFormaTypeId", provider));
		decisionId = rs.getString(pmd.getFieldName("DecisionId", provider));
		decisionDate = rs.getDate(pmd.getFieldName("DecisionDate", provider));
		finDimId1 = rs.getString(pmd.getFieldName("FinDimId1", provider));
		finDimId2 = rs.getString(pmd.getFieldName("FinDimId2", provider));
		finDimId3 = rs.getString(pmd.getFieldName("FinDimId3", provider));
		finDimId4 = rs.getString(pmd.getFieldName("FinDimId4", provider));
		interestCalculationMethod = rs.getInt(pmd.getFieldName("InterestCalculationMethod", provider));
		interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider));
		interestPercentage = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider));
		interestStartYear = rs.getInt(pmd.getFieldName("InterestStartYear", provider));
		interestStartPeriod = rs.getInt(pmd.getFieldName("InterestStartPeriod", provider));
		lastInterestYear = rs.getInt(pmd.getFieldName("LastInterestYear", provider));
		lastInterestPeriod = rs.getInt(pmd.getFieldName("LastInterestPeriod", provider));
		allocatedValue = rs.getBigDecimal(pmd.getFieldName("AllocatedValue", provider));
		allocatedDepreciationValue = rs.getBigDecimal(pmd.getFieldName("AllocatedDepreciationValue", provider));
		dimValue1 = rs.getString(pmd.getFieldName("DimValue1", provider));
		dimValue2 = rs.getString(pmd.getFieldName("DimValue2", provider));
		dimValue3 = rs.getString(pmd.getFieldName("DimValue3", provider));
		dimValue4 = rs.getString(pmd.getFieldName("DimValue4", provider));
		dimValue5 = rs.getString(pmd.getFieldName("DimValue5", provider));
		dimValue6 = rs.getString(pmd.getFieldName("DimValue6", provider));
		// An existing image is set to the loaded values, so commit and rollback still find it.
		if (currentDBImage != null)
		{
			updateDBImage();
		}
	}


	/**
	 * Resolved on every call, so the provider follows whatever the persistence manager currently
	 * holds for this DBData.
	 */
	protected nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public java.lang.Object getPrimaryKey() throws Exception
	{
		// Built from getCompanyId and getId, both of which call assureStorage, so asking an
		// unstored object for its key can insert it.
		CreditPK key = new CreditPK();
		key.setCompanyId(getCompanyId());
		key.setId(getId());

		return key;

	}


	public java.lang.String getCompanyId() throws Exception
	{
		// Reading the key of a new object stores it first, unless updates are deferred or the
		// object is under construction.
		assureStorage();
		return companyId;
	}

	public java.lang.String getId() throws Exception
	{
		// Same storage rule as getCompanyId.
		assureStorage();
		return id;
	}

	/**
	 * Unlike the two key getters, the other getters return the field directly and never store.
	 */
	public int getCreditBalanceReferenceCounter() throws Exception
	{
		return creditBalanceReferenceCounter;
	}

	public int getInitialProjectCostsReferenceCounter() throws Exception
	{
		return initialProjectCostsReferenceCounter;
	}

	public java.lang.String getPreferedGLAccountId() throws Exception
	{
		return preferedGLAccountId;
	}

	public int getState() throws Exception
	{
		return state;
	}

	public java.lang.String getDescription() throws Exception
	{
		return description;
	}

	public int getStartYear() throws Exception
	{
		return startYear;
	}

	public int getStartPeriod() throws Exception
	{
		return startPeriod;
	}

	public int getEndYear() throws Exception
	{
		return endYear;
	}

	public int getEndPeriod() throws Exception
	{
		return endPeriod;
	}

	public int getBenefitType() throws Exception
	{
		return benefitType;
	}

	public int getGLBalanceType() throws Exception
	{
		return gLBalanceType;
	}

	public boolean getIsResultAccountItem() throws Exception
	{
		return isResultAccountItem;
	}

	public java.math.BigDecimal getOriginalInvestmentCreditAmount() throws Exception
	{
		return originalInvestmentCreditAmount;
	}

	public boolean getHasMemo() throws Exception
	{
		return hasMemo;
	}

	public int getClosingYear() throws Exception
	{
		return closingYear;
	}

	public int getClosingPeriod() throws Exception
	{
		return closingPeriod;
	}

	public int getFinClosingYear() throws Exception
	{
		return finClosingYear;
	}

	public int getFinClosingPeriod() throws Exception
	{
		return finClosingPeriod;
	}

	public java.lang.String getProFormaTypeId() throws Exception
	{
		return proFormaTypeId;
	}

	public java.lang.String getDecisionId() throws Exception
	{
		return decisionId;
	}

	public java.util.Date getDecisionDate() throws Exception
	{
		// Returns a new java.util.Date with the same milliseconds, so a caller changing it does
		// not change the stored java.sql.Date.
		return decisionDate == null ? null : new java.util.Date(decisionDate.getTime());
	}

	public java.lang.String getFinDimId1() throws Exception
	{
		return finDimId1;
	}

	public java.lang.String getFinDimId2() throws Exception
	{
		return finDimId2;
	}

	public java.lang.String getFinDimId3() throws Exception
	{
		return finDimId3;
	}

	public java.lang.String getFinDimId4() throws Exception
	{
		return finDimId4;
	}

	public int getInterestCalculationMethod() throws Exception
	{
		return interestCalculationMethod;
	}

	public java.lang.String getInterestTableId() throws Exception
	{
		return interestTableId;
	}

	public java.math.BigDecimal getInterestPercentage() throws Exception
	{
		return interestPercentage;
	}

	public int getInterestStartYear() throws Exception
	{
		return interestStartYear;
	}

	public int getInterestStartPeriod() throws Exception
	{
		return interestStartPeriod;
	}

	public int getLastInterestYear() throws Exception
	{
		return lastInterestYear;
	}

	public int getLastInterestPeriod() throws Exception
	{
		return lastInterestPeriod;
	}

	public java.math.BigDecimal getAllocatedValue() throws Exception
	{
		return allocatedValue;
	}

	public java.math.BigDecimal getAllocatedDepreciationValue() throws Exception
	{
		return allocatedDepreciationValue;
	}

	public java.lang.String getDimValue1() throws Exception
	{
		return dimValue1;
	}

	public java.lang.String getDimValue2() throws Exception
	{
		return dimValue2;
	}

	public java.lang.String getDimValue3() throws Exception
	{
		return dimValue3;
	}

	public java.lang.String getDimValue4() throws Exception
	{
		return dimValue4;
	}

	public java.lang.String getDimValue5() throws Exception
	{
		return dimValue5;
	}

	public java.lang.String getDimValue6() throws Exception
	{
		return dimValue6;
	}


	/**
	 * In case of a cached relation, the relation object is found in the cache Results are cached!!
	 */
	public nl.quarara.fac.db.InterestTable getInterestTable() throws Exception
	{
		// A cached null counts as a hit, because the check is containsKey and not the value.
		if (isCachedRelation("InterestTable"))
		{
			return (InterestTable) getCachedRelationObject("InterestTable");
		}
		// Without an id there is no relation; the null is cached, so the next call returns at the
		// cache check.
		if (getInterestTableId() == null) return (InterestTable) addCachedRelationObject("InterestTable", null);
		try
		{
			// The manager's result is cached, when relation caching is on, and returned in one
			// step through addCachedRelationObject.
			return (InterestTable) addCachedRelationObject("InterestTable", ( (InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getInterestTableId()));
		}
		catch (FinderException fe)
		{
			// A missing table gives null and is not cached, so the next call searches again.
			return null;
		}

	}

	/**
	 * In case of a cached relation, the relation object is found in the cache Results are cached!!
	 */
	public nl.quarara.fac.db.Company getOwnedByCompanyAsCredits() throws Exception
	{
		// Same caching scheme as getInterestTable, under its own cache key.
		if (isCachedRelation("ownedByCompanyAsCredits"))
		{
			return (Company) getCachedRelationObject("ownedByCompanyAsCredits");
		}
		// Unlike getInterestTable, a null company id returns null without caching; setCompanyId
		// never stores null, but loadData can. getCompanyId here may store an unstored credit.
		if (getCompanyId() == null) return null;
		try
		{
			return (Company) addCachedRelationObject("ownedByCompanyAsCredits", ( (CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		}
		catch (FinderException fe)
		{
			return null;
		}
	}

	/**
	 * Returns the business object that owns this credit, if any.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception
	{
		BusinessObject owningBusinessObject = null;

		// The company is the only owner candidate, so the result is that company or null.
		if ((owningBusinessObject = getOwnedByCompanyAsCredits()) != null) return owningBusinessObject;

		return owningBusinessObject;
	}


	/**
	 * Remark: not cached Get reference objects with no query: time intensive. Pass only a Query object if needed!
	 * WARNING: Results are NOT cached! !!
	 */
	public TotalEstimationTransaction getTotalEstimationTransactionsReferencingCreditAsCreditObject(Query query) throws Exception
	{
		// An unstored credit has no rows referring to it, so no query is run.
		if(!stored) return null;
		// Named parameters ?companyId and ?creditId are filled from this credit's key below.
		String relationFilter = "companyId = ?companyId AND creditId = ?creditId";
		// Without a caller query a fresh one is used, which applies no limit beyond the relation
		// filter.
		if (query == null) query = QueryFactory.create();
		// The cast needs a QueryImplementation. The caller's query object is changed in place: it
		// keeps these parameters and this filter after the call.
		QueryImplementation queryImpl = (QueryImplementation)query;

		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("creditId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// Only the first matching row is returned, or whatever getFirstObject gives for none.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(query);

	}

	/**
	 * Remark: not cached Get reference objects with no query: time intensive. Pass only a Query object if needed!
	 * WARNING: Results are NOT cached! !!
	 */
	public java.util.Collection getTotalEstimationTransactionsReferencingCreditAsCreditCollection(Query query) throws Exception
	{
		// An empty list rather than null for an unstored credit, so callers can iterate either
		// way.
		if(!stored) return new ArrayList();
		String relationFilter = "companyId = ?companyId AND creditId = ?creditId";
		if (query == null) query = QueryFactory.create();
		QueryImplementation queryImpl = (QueryImplementation)query;

		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("creditId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// Full result of the filtered query as a collection.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(query);

	}

	/**
	 * Remark: not cached Get reference objects with no query: time intensive. Pass only a Query object if needed!
	 * WARNING: Results are NOT cached! !!
	 */
	public Document getTotalEstimationTransactionsReferencingCreditAsCreditDocument(Query query) throws Exception
	{
		// An unstored credit gets an empty document whose root element is named data.
		if(!stored) return domImplementation.createDocument("", "data", null);
		String relationFilter = "companyId = ?companyId AND creditId = ?creditId";
		if (query == null) query = QueryFactory.create();
		QueryImplementation queryImpl = (QueryImplementation)query;

		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("creditId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// Same filter as the other relation methods, returned as a DOM document.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocument(query);

	}

	/**
	 * Remark: not cached Get reference objects with no query: time intensive. Pass only a Query object if needed!
	 * WARNING: Results are NOT cached! !!
	 */
	public DocumentFragment getTotalEstimationTransactionsReferencingCreditAsCreditDocumentFragment(Query query) throws Exception
	{
		// An empty fragment taken from a fresh document for the unstored case.
		if(!stored) return domImplementation.createDocument("", "data", null).createDocumentFragment();
		String relationFilter = "companyId = ?companyId AND creditId = ?creditId";
		if (query == null) query = QueryFactory.create();
		QueryImplementation queryImpl = (QueryImplementation)query;

		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("creditId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// Same filter, returned as a DOM fragment from the manager.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(query);

	}

	/**
	 * Remark: not cached Get reference objects with no query: time intensive. Pass only a Query object if needed!
	 * WARNING: Results are NOT cached! !!
	 */
	public java.util.ArrayList getTotalEstimationTransactionsReferencingCreditAsCreditDocumentFragmentArrayList(Query query) throws Exception
	{
		// Empty list when not stored, matching the collection variant.
		if(!stored) return new ArrayList();
		String relationFilter = "companyId = ?companyId AND creditId = ?creditId";
		if (query == null) query = QueryFactory.create();
		QueryImplementation queryImpl = (QueryImplementation)query;

		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("creditId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// Same filter, returned as a list of fragments from the manager.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);

	}

	
	
	
	/**
	 * Returns all business objects that reference this credit.
	 */
	public Collection referencedByBusinessObjects() throws Exception
	{
	// Copies into a new list the caller owns; total estimation transactions are the only
	// referencing objects gathered here, found without extra query limits.
	ArrayList list = new ArrayList();
		list.addAll(getTotalEstimationTransactionsReferencingCreditAsCreditCollection(null));
		return list;

	}

	public void setCompanyId(java.lang.String _companyId) throws Exception
	{
		// Null becomes the empty string, so this setter never writes the column as NULL.
		if (_companyId == null) _companyId = "";
		// An equal value returns before anything is marked dirty. getCompanyId here can itself
		// store an unstored object.
		if (_companyId.equals(getCompanyId())) return;
		// preSet must run before the assignment so currentDBImage still holds the old key that the
		// UPDATE WHERE clause has to match.
		preSet();
		companyId = _companyId;
		// Writes now, defers to the transaction or waits for a bulk set, as autoUpdate decides.
		autoUpdate();
	}

	public void setId(java.lang.String _id) throws Exception
	{
		// Same null and equality rules as setCompanyId.
		if (_id == null) _id = "";
		if (_id.equals(getId())) return;
		preSet();
		id = _id;
		autoUpdate();
	}

	public void setCreditBalanceReferenceCounter(int _creditBalanceReferenceCounter) throws Exception
	{
		// Primitive comparison; setting the current value does nothing and touches no database.
		if (_creditBalanceReferenceCounter == getCreditBalanceReferenceCounter()) return;
		preSet();
		creditBalanceReferenceCounter = _creditBalanceReferenceCounter;
		autoUpdate();
	}

	public void setInitialProjectCostsReferenceCounter(int _initialProjectCostsReferenceCounter) throws Exception
	{
		if (_initialProjectCostsReferenceCounter == getInitialProjectCostsReferenceCounter()) return;
		preSet();
		initialProjectCostsReferenceCounter = _initialProjectCostsReferenceCounter;
		autoUpdate();
	}

	public void setPreferedGLAccountId(java.lang.String _preferedGLAccountId) throws Exception
	{
		// Null-aware comparison; null is kept as null, which update and insert bind as SQL NULL.
		if(_preferedGLAccountId == null ? getPreferedGLAccountId() == null : _preferedGLAccountId.equals(getPreferedGLAccountId())) return;
		preSet();
		preferedGLAccountId = _preferedGLAccountId;
		autoUpdate();
	}

	public void setState(int _state) throws Exception
	{
		if (_state == getState()) return;
		preSet();
		state = _state;
		autoUpdate();
	}

	public void setDescription(java.lang.String _description) throws Exception
	{
		// Null becomes the empty string before the comparison, so null and "" count as the same
		// value.
		if (_description == null) _description = "";
		if (_description.equals(getDescription())) return;
		preSet();
		description = _description;
		autoUpdate();
	}

	public void setStartYear(int _startYear) throws Exception
	{
		if (_startYear == getStartYear()) return;
		preSet();
		startYear = _startYear;
		autoUpdate();
	}

	public void setStartPeriod(int _startPeriod) throws Exception
	{
		if (_startPeriod == getStartPeriod()) return;
		preSet();
		startPeriod = _startPeriod;
		autoUpdate();
	}

	public void setEndYear(int _endYear) throws Exception
	{
		if (_endYear == getEndYear()) return;
		preSet();
		endYear = _endYear;
		autoUpdate();
	}

	public void setEndPeriod(int _endPeriod) throws Exception
	{
		if (_endPeriod == getEndPeriod()) return;
		preSet();
		endPeriod = _endPeriod;
		autoUpdate();
	}

	public void setBenefitType(int _benefitType) throws Exception
	{
		if (_benefitType == getBenefitType()) return;
		preSet();
		benefitType = _benefitType;
		autoUpdate();
	}

	public void setGLBalanceType(int _gLBalanceType) throws Exception
	{
		if (_gLBalanceType == getGLBalanceType()) return;
		preSet();
		gLBalanceType = _gLBalanceType;
		autoUpdate();
	}

	public void setIsResultAccountItem(boolean _isResultAccountItem) throws Exception
	{
		if (_isResultAccountItem == getIsResultAccountItem()) return;
		preSet();
		isResultAccountItem = _isResultAccountItem;
		autoUpdate();
	}

	public void setOriginalInvestmentCreditAmount(java.math.BigDecimal _originalInvestmentCreditAmount) throws Exception
	{
		// A null amount becomes 0.00 at scale 2. BigDecimal.equals also compares scale, so setting
		// 5 on a credit holding 5.00 counts as a change and is written.
		if (_originalInvestmentCreditAmount == null) _originalInvestmentCreditAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_originalInvestmentCreditAmount.equals(getOriginalInvestmentCreditAmount())) return;
		preSet();
		originalInvestmentCreditAmount = _originalInvestmentCreditAmount;
		autoUpdate();
	}

	public void setHasMemo(boolean _hasMemo) throws Exception
	{
		if (_hasMemo == getHasMemo()) return;
		preSet();
		hasMemo = _hasMemo;
		autoUpdate();
	}

	public void setClosingYear(int _closingYear) throws Exception
	{
		if (_closingYear == getClosingYear()) return;
		preSet();
		closingYear = _closingYear;
		autoUpdate();
	}

	public void setClosingPeriod(int _closingPeriod) throws Exception
	{
		if (_closingPeriod == getClosingPeriod()) return;
		preSet();
		closingPeriod = _closingPeriod;
		autoUpdate();
	}

	public void setFinClosingYear(int _finClosingYear) throws Exception
	{
		if (_finClosingYear == getFinClosingYear()) return;
		preSet();
		finClosingYear = _finClosingYear;
		autoUpdate();
	}

	public void setFinClosingPeriod(int _finClosingPeriod) throws Exception
	{
		if (_finClosingPeriod == getFinClosingPeriod()) return;
		preSet();
		finClosingPeriod = _finClosingPeriod;
		autoUpdate();
	}

	public void setProFormaTypeId(java.lang.String _proFormaTypeId) throws Exception
	{
		// Null becomes the empty string, as for the other non-nullable strings.
		if (_proFormaTypeId == null) _proFormaTypeId = "";
		if (_proFormaTypeId.equals(getProFormaTypeId())) return;
		preSet();
		proFormaTypeId = _proFormaTypeId;
		autoUpdate();
	}

	public void setDecisionId(java.lang.String _decisionId) throws Exception
	{
		if (_decisionId == null) _decisionId = "";
		if (_decisionId.equals(getDecisionId())) return;
		preSet();
		decisionId = _decisionId;
		autoUpdate();
	}

	public void setDecisionDate(java.util.Date _decisionDate) throws Exception
	{
		// Date.equals compares milliseconds, so passing the date already held returns early.
		if(_decisionDate == null ? getDecisionDate() == null : _decisionDate.equals(getDecisionDate())) return;
		preSet();
		// Stored as java.sql.Date with the same milliseconds for JDBC binding.
		decisionDate = _decisionDate == null ? null : new java.sql.Date(_decisionDate.getTime());
		autoUpdate();
	}

	public void setFinDimId1(java.lang.String _finDimId1) throws Exception
	{
		if (_finDimId1 == null) _finDimId1 = "";
		if (_finDimId1.equals(getFinDimId1())) return;
		preSet();
		finDimId1 = _finDimId1;
		autoUpdate();
	}

	public void setFinDimId2(java.lang.String _finDimId2) throws Exception
	{
		if (_finDimId2 == null) _finDimId2 = "";
		if (_finDimId2.equals(getFinDimId2())) return;
		preSet();
		finDimId2 = _finDimId2;
		autoUpdate();
	}

	public void setFinDimId3(java.lang.String _finDimId3) throws Exception
	{
		if (_finDimId3 == null) _finDimId3 = "";
		if (_finDimId3.equals(getFinDimId3())) return;
		preSet();
		finDimId3 = _finDimId3;
		autoUpdate();
	}

	public void setFinDimId4(java.lang.String _finDimId4) throws Exception
	{
		if (_finDimId4 == null) _finDimId4 = "";
		if (_finDimId4.equals(getFinDimId4())) return;
		preSet();
		finDimId4 = _finDimId4;
		autoUpdate();
	}

	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception
	{
		if (_interestCalculationMethod == getInterestCalculationMethod()) return;
		preSet();
		interestCalculationMethod = _interestCalculationMethod;
		autoUpdate();
	}

	public void setInterestTableId(java.lang.String _interestTableId) throws Exception
	{
		// Nullable like preferedGLAccountId: null stays null and becomes SQL NULL.
		if(_interestTableId == null ? getInterestTableId() == null : _interestTableId.equals(getInterestTableId())) return;
		preSet();
		interestTableId = _interestTableId;
		autoUpdate();
	}

	public void setInterestPercentage(java.math.BigDecimal _interestPercentage) throws Exception
	{
		// Null becomes 0.000 at scale 3, the scale this column is bound with in update and insert;
		// 1.5 against a held 1.500 still counts as a change.
		if (_interestPercentage == null) _interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if (_interestPercentage.equals(getInterestPercentage())) return;
		preSet();
		interestPercentage = _interestPercentage;
		autoUpdate();
	}

	public void setInterestStartYear(int _interestStartYear) throws Exception
	{
		if (_interestStartYear == getInterestStartYear()) return;
		preSet();
		interestStartYear = _interestStartYear;
		autoUpdate();
	}

	public void setInterestStartPeriod(int _interestStartPeriod) throws Exception
	{
		if (_interestStartPeriod == getInterestStartPeriod()) return;
		preSet();
		interestStartPeriod = _interestStartPeriod;
		autoUpdate();
	}

	public void setLastInterestYear(int _lastInterestYear) throws Exception
	{
		if (_lastInterestYear == getLastInterestYear()) return;
		preSet();
		lastInterestYear = _lastInterestYear;
		autoUpdate();
	}

	public void setLastInterestPeriod(int _lastInterestPeriod) throws Exception
	{
		if (_lastInterestPeriod == getLastInterestPeriod()) return;
		preSet();
		lastInterestPeriod = _lastInterestPeriod;
		autoUpdate();
	}

	public void setAllocatedValue(java.math.BigDecimal _allocatedValue) throws Exception
	{
		// Null becomes 0.00 at scale 2; equality is scale-sensitive as in
		// setOriginalInvestmentCreditAmount.
		if (_allocatedValue == null) _allocatedValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_allocatedValue.equals(getAllocatedValue())) return;
		preSet();
		allocatedValue = _allocatedValue;
		autoUpdate();
	}

	public void setAllocatedDepreciationValue(java.math.BigDecimal _allocatedDepreciationValue) throws Exception
	{
		// Same null and scale rules as setAllocatedValue.
		if (_allocatedDepreciationValue == null) _allocatedDepreciationValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_allocatedDepreciationValue.equals(getAllocatedDepreciationValue())) return;
		preSet();
		allocatedDepreciationValue = _allocatedDepreciationValue;
		autoUpdate();
	}

	public void setDimValue1(java.lang.String _dimValue1) throws Exception
	{
		// Null becomes the empty string, as for each of the six dimension values.
		if (_dimValue1 == null) _dimValue1 = "";
		if (_dimValue1.equals(getDimValue1())) return;
		preSet();
		dimValue1 = _dimValue1;
		autoUpdate();
	}

	public void setDimValue2(java.lang.String _dimValue2) throws Exception
	{
		if (_dimValue2 == null) _dimValue2 = "";
		if (_dimValue2.equals(getDimValue2())) return;
		preSet();
		dimValue2 = _dimValue2;
		autoUpdate();
	}

	public void setDimValue3(java.lang.String _dimValue3) throws Exception
	{
		if (_dimValue3 == null) _dimValue3 = "";
		if (_dimValue3.equals(getDimValue3())) return;
		preSet();
		dimValue3 = _dimValue3;
		autoUpdate();
	}

	public void setDimValue4(java.lang.String _dimValue4) throws Exception
	{
		if (_dimValue4 == null) _dimValue4 = "";
		if (_dimValue4.equals(getDimValue4())) return;
		preSet();
		dimValue4 = _dimValue4;
		autoUpdate();
	}

	public void setDimValue5(java.lang.String _dimValue5) throws Exception
	{
		if (_dimValue5 == null) _dimValue5 = "";
		if (_dimValue5.equals(getDimValue5())) return;
		preSet();
		dimValue5 = _dimValue5;
		autoUpdate();
	}

	public void setDimValue6(java.lang.String _dimValue6) throws Exception
	{
		if (_dimValue6 == null) _dimValue6 = "";
		if (_dimValue6.equals(getDimValue6())) return;
		preSet();
		dimValue6 = _dimValue6;
		autoUpdate();
	}

	/**
	 * relations are not mandatory
	 */
	public void setInterestTable(nl.quarara.fac.db.InterestTable object) throws Exception
	{
		// Assigned before preSet, so it stays set even if preSet throws because the transaction is
		// not active.
		transientInterestTable = object;
		// There is no equality check here, so every call marks the object dirty and reaches
		// autoUpdate.
		preSet();
		if(object == null)
		{ 
			// A null object clears the foreign key to SQL NULL.
			generalAccessor.setAttribute(this, "interestTableId", null);
		}
		else
		{
			(( BusinessObject )object).assureStorage(); // is interface
			// The related table is stored first so its id exists before it is copied by name into
			// interestTableId.
			generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		// Written now, deferred or held, like any setter.
		autoUpdate();

		// Caches the given object, null included, so getInterestTable returns it without a lookup
		// when caching is on.
		addCachedRelationObject("InterestTable", object);
	}

	

	/**
	 * Defaults for a new or reloaded object: empty strings, zero ints, false flags and zero
	 * amounts at the scales used when binding. preferedGLAccountId, decisionDate and
	 * interestTableId are not touched, so they stay null on a new object.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		companyId = "";
		id = "";
		creditBalanceReferenceCounter = 0;
		initialProjectCostsReferenceCounter = 0;
		state = 0;
		description = "";
		startYear = 0;
		startPeriod = 0;
		endYear = 0;
		endPeriod = 0;
		benefitType = 0;
		gLBalanceType = 0;
		isResultAccountItem = false;
		originalInvestmentCreditAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		hasMemo = false;
		closingYear = 0;
		closingPeriod = 0;
		finClosingYear = 0;
		finClosingPeriod = 0;
		proFormaTypeId = "";
		decisionId = "";
		finDimId1 = "";
		finDimId2 = "";
		finDimId3 = "";
		finDimId4 = "";
		interestCalculationMethod = 0;
		interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		interestStartYear = 0;
		interestStartPeriod = 0;
		lastInterestYear = 0;
		lastInterestPeriod = 0;
		allocatedValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		allocatedDepreciationValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		dimValue1 = "";
		dimValue2 = "";
		dimValue3 = "";
		dimValue4 = "";
		dimValue5 = "";
		dimValue6 = "";
	}

	protected void updateDBImage() throws Exception
	{
		// Creates the image on first use; later calls overwrite it, so the next UPDATE compares
		// with these values.
		if (currentDBImage == null) currentDBImage = new DBImage();
		currentDBImage.companyId = companyId;
		currentDBImage.id = id;
		currentDBImage.creditBalanceReferenceCounter = creditBalanceReferenceCounter;
		currentDBImage.initialProjectCostsReferenceCounter = initialProjectCostsReferenceCounter;
		currentDBImage.preferedGLAccountId = preferedGLAccountId;
		currentDBImage.state = state;
		currentDBImage.description = description;
		currentDBImage.startYear = startYear;
		currentDBImage.startPeriod = startPeriod;
		currentDBImage.endYear = endYear;
		currentDBImage.endPeriod = endPeriod;
		currentDBImage.benefitType = benefitType;
		currentDBImage.gLBalanceType = gLBalanceType;
		currentDBImage.isResultAccountItem = isResultAccountItem;
		currentDBImage.originalInvestmentCreditAmount = originalInvestmentCreditAmount;
		currentDBImage.hasMemo = hasMemo;
		currentDBImage.closingYear = closingYear;
		currentDBImage.closingPeriod = closingPeriod;
		currentDBImage.finClosingYear = finClosingYear;
		currentDBImage.finClosingPeriod = finClosingPeriod;
		currentDBImage.proFormaTypeId = proFormaTypeId;
		currentDBImage.decisionId = decisionId;
		currentDBImage.decisionDate = decisionDate;
		currentDBImage.finDimId1 = finDimId1;
		currentDBImage.finDimId2 = finDimId2;
		currentDBImage.finDimId3 = finDimId3;
		currentDBImage.finDimId4 = finDimId4;
		currentDBImage.interestCalculationMethod = interestCalculationMethod;
		currentDBImage.interestTableId = interestTableId;
		currentDBImage.interestPercentage = interestPercentage;
		currentDBImage.interestStartYear = interestStartYear;
		currentDBImage.interestStartPeriod = interestStartPeriod;
		currentDBImage.lastInterestYear = lastInterestYear;
		currentDBImage.lastInterestPeriod = lastInterestPeriod;
		currentDBImage.allocatedValue = allocatedValue;
		currentDBImage.allocatedDepreciationValue = allocatedDepreciationValue;
		currentDBImage.dimValue1 = dimValue1;
		currentDBImage.dimValue2 = dimValue2;
		currentDBImage.dimValue3 = dimValue3;
		currentDBImage.dimValue4 = dimValue4;
		currentDBImage.dimValue5 = dimValue5;
		currentDBImage.dimValue6 = dimValue6;
		// Also seeds transactionImage, but only when none exists yet; an existing transaction
		// start point is kept.
		updateTransactionImage();
	}

	private void autoUpdate() throws Exception
	{
		// Construction fills fields through setters without marking dirty or writing.
		if (underConstruction) return;
		// Any change after delete is refused here, before dirty is set.
		if (deleted) throw new InvalidStateException("Credit is deleted!");
		dirty = true;
		// Saves at once unless the change was deferred to the transaction or a bulk set holds
		// writes; set calls this again once its hold is released.
		if (!deferUpdate() && !holdUpdate) save();
	}

	 public void assureStorage() throws Exception
	 {
		 // Only an unstored, non-deferred object is written. holdUpdate is cleared for the call so
		 // a key getter used inside set still inserts at once, then it is restored.
		 if(!stored && !updateDefered)
		 {
		 boolean pre = holdUpdate;
			 holdUpdate = false;
		autoUpdate();
			 holdUpdate = pre;
	 }
	 }

	public void delete() throws Exception
	{
		// Repeated deletes do nothing.
		if (deleted) return;
		// An unstored object has no row to remove, so it is only marked deleted.
		if (stored)
		{

			ConnectionProvider provider = getConnectionProvider();
			// Registers with the transaction before removing, taking the DB and transaction images
			// first so rollback can bring back stored true and deleted false.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
			{
				if (currentDBImage == null)
				{
					updateDBImage();
				}
				// Records the pre-delete state, but only if no transaction image exists yet.
				updateTransactionImage();
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
				// A pending deferred write is dropped, as the row is being removed.
				updateDefered = false;
			}

			// Key built through the getters; the object is stored, so assureStorage does nothing
			// here.
			CreditPK key = new CreditPK();
			key.setCompanyId(getCompanyId());
			key.setId(getId());

			((CreditManager_Impl) CreditManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}

		// Set even when nothing was removed from the database, so the object refuses further
		// changes either way.
		deleted = true;
	}


	public void refreshData() throws Exception
	{
		// Throws when deleted, because save refuses deleted objects.
		save(); // Save first in case of unsaved mutations
		// Relations are dropped so they are fetched again for the reloaded values.
		relationalCache = null;
		ResultSet rs = null;

		try
		{
			// Reads the row by the current key and loads it into this object.
			rs = ((CreditManager_Impl) CreditManager_Impl.getInstance(dbd)).getResultSet((CreditPK) getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e)
		{
			// No row for the key means it was removed elsewhere, reported as DeletedException.
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					// Close errors are logged, not thrown, so they do not replace the outcome of
					// the load.
					rs.close();
				}
				catch (Exception e)
				{
					Log.error(e.getMessage());
				}
			}
		}
	}

	/*
	 * Hash of the database id and the primary key, computed once and cached.
	 */
	public int hashCode()
	{
		// Zero means not computed, so a key string whose hash is 0 is hashed again on each call.
		// The cached value stays as it is when setCompanyId or setId change the key later.
		if (hashCode == 0)
		{
			try
			{
				// Fields are read directly, so unlike equals this never stores the object. The \0
				// separators keep company A1 with id 2 apart from company A with id 12, and the
				// database id separates equal keys in different databases.
				hashCode = new String("365914751_" + dbd.getDBId() + "\0" + companyId + "\0" + id).hashCode();
			}
			catch (Exception e)
			{
				// Kept for the catch; hashCode cannot declare checked exceptions.
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	public nl.quarara.fac.db.CreditDataBean getDataBean() throws Exception
	{
		// Always a new bean, via the private overload with null.
		return getDataBean(null);
	}


	public nl.quarara.fac.db.CreditDataBean getCreditDataBean() throws Exception
	{
		// Same as getDataBean.
		return getDataBean(null);
	}

	
	private nl.quarara.fac.db.CreditDataBean getDataBean(CreditDataBean bean) throws Exception
	{
		// Fills the given bean or a new one. getCompanyId and getId may store an unstored object
		// as a side effect.
		if (bean == null) bean = new CreditDataBean();
		bean.setCompanyId(getCompanyId());
		bean.setId(getId());
		bean.setCreditBalanceReferenceCounter(getCreditBalanceReferenceCounter());
		bean.setInitialProjectCostsReferenceCounter(getInitialProjectCostsReferenceCounter());
		bean.setPreferedGLAccountId(getPreferedGLAccountId());
		bean.setState(getState());
		bean.setDescription(getDescription());
		bean.setStartYear(getStartYear());
		bean.setStartPeriod(getStartPeriod());
		bean.setEndYear(getEndYear());
		bean.setEndPeriod(getEndPeriod());
		bean.setBenefitType(getBenefitType());
		bean.setGLBalanceType(getGLBalanceType());
		bean.setIsResultAccountItem(getIsResultAccountItem());
		bean.setOriginalInvestmentCreditAmount(getOriginalInvestmentCreditAmount());
		bean.setHasMemo(getHasMemo());
		bean.setClosingYear(getClosingYear());
		bean.setClosingPeriod(getClosingPeriod());
		bean.setFinClosingYear(getFinClosingYear());
		bean.setFinClosingPeriod(getFinClosingPeriod());
		bean.setProFormaTypeId(getProFormaTypeId());
		bean.setDecisionId(getDecisionId());
		bean.setDecisionDate(getDecisionDate());
		bean.setFinDimId1(getFinDimId1());
		bean.setFinDimId2(getFinDimId2());
		bean.setFinDimId3(getFinDimId3());
		bean.setFinDimId4(getFinDimId4());
		bean.setInterestCalculationMethod(getInterestCalculationMethod());
		bean.setInterestTableId(getInterestTableId());
		bean.setInterestPercentage(getInterestPercentage());
		bean.setInterestStartYear(getInterestStartYear());
		bean.setInterestStartPeriod(getInterestStartPeriod());
		bean.setLastInterestYear(getLastInterestYear());
		bean.setLastInterestPeriod(getLastInterestPeriod());
		bean.setAllocatedValue(getAllocatedValue());
		bean.setAllocatedDepreciationValue(getAllocatedDepreciationValue());
		bean.setDimValue1(getDimValue1());
		bean.setDimValue2(getDimValue2());
		bean.setDimValue3(getDimValue3());
		bean.setDimValue4(getDimValue4());
		bean.setDimValue5(getDimValue5());
		bean.setDimValue6(getDimValue6());
		return bean;
	}


	public boolean equals(Object object)
	{
		try
		{
			// Only Credit_Impl instances qualify; the class check below also keeps a subclass from
			// equalling this class.
			if (object == null || !(object instanceof Credit_Impl)) return false;
			Credit_Impl bo = (Credit_Impl) object;
			// Null-aware key comparison; the getters may store either object if it is not stored.
			if (bo.getCompanyId() == null)
			{
				if (getCompanyId() != null) return false;
			}
			else if (!bo.getCompanyId().equals(getCompanyId())) return false;
			if (bo.getId() == null)
			{
				if (getId() != null) return false;
			}
			else if (!bo.getId().equals(getId())) return false;
			// Classes must match exactly.
			if (bo.getClass() != this.getClass()) return false;
			// Same key and class in the same database id is equal; a different database id falls
			// through to false.
			if (bo.getDBId() == this.getDBId()) return true;
		}
		catch (Exception e)
		{
			// Checked exceptions from the getters become unchecked, since equals cannot declare
			// them.
			throw new RuntimeException(e.getMessage());
		}
		return false;
	}


	/**
	 * Alias of set.
	 */
	public void update(CreditDataBean bean) throws Exception
	{
		set(bean);
	}


	public void set(CreditDataBean bean) throws Exception
	{
		// Runs once for the whole bean: checks the transaction and takes the DB image before any
		// field changes.
		preSet();

		// The previous hold is restored afterwards, so an outer hold set by a caller survives this
		// call.
		boolean pre = holdUpdate;
		try
		{
			// Each setter marks dirty but does not save; a bean with five changed fields gives one
			// UPDATE instead of five.
			holdUpdate = true;

			setCompanyId(bean.getCompanyId());
			setId(bean.getId());
			setCreditBalanceReferenceCounter(bean.getCreditBalanceReferenceCounter());
			setInitialProjectCostsReferenceCounter(bean.getInitialProjectCostsReferenceCounter());
			setPreferedGLAccountId(bean.getPreferedGLAccountId());
			setState(bean.getState());
			setDescription(bean.getDescription());
			setStartYear(bean.getStartYear());
			setStartPeriod(bean.getStartPeriod());
			setEndYear(bean.getEndYear());
			setEndPeriod(bean.getEndPeriod());
			setBenefitType(bean.getBenefitType());
			setGLBalanceType(bean.getGLBalanceType());
			setIsResultAccountItem(bean.getIsResultAccountItem());
			setOriginalInvestmentCreditAmount(bean.getOriginalInvestmentCreditAmount());
			setHasMemo(bean.getHasMemo());
			setClosingYear(bean.getClosingYear());
			setClosingPeriod(bean.getClosingPeriod());
			setFinClosingYear(bean.getFinClosingYear());
			setFinClosingPeriod(bean.getFinClosingPeriod());
			setProFormaTypeId(bean.getProFormaTypeId());
			setDecisionId(bean.getDecisionId());
			setDecisionDate(bean.getDecisionDate());
			setFinDimId1(bean.getFinDimId1());
			setFinDimId2(bean.getFinDimId2());
			setFinDimId3(bean.getFinDimId3());
			setFinDimId4(bean.getFinDimId4());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestTableId(bean.getInterestTableId());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestStartYear(bean.getInterestStartYear());
			setInterestStartPeriod(bean.getInterestStartPeriod());
			setLastInterestYear(bean.getLastInterestYear());
			setLastInterestPeriod(bean.getLastInterestPeriod());
			setAllocatedValue(bean.getAllocatedValue());
			setAllocatedDepreciationValue(bean.getAllocatedDepreciationValue());
			setDimValue1(bean.getDimValue1());
			setDimValue2(bean.getDimValue2());
			setDimValue3(bean.getDimValue3());
			setDimValue4(bean.getDimValue4());
			setDimValue5(bean.getDimValue5());
			setDimValue6(bean.getDimValue6());

		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Restored in finally so a failing setter does not leave writes held.
			holdUpdate = pre;
		}
		// One write for all changes, unless an outer hold is active or the write is deferred.
		// preSet already set dirty, so a stored object is written even when the bean matched every
		// field.
		autoUpdate();
	}


	public void save() throws Exception
	{
		// A deleted object can no longer be written.
		if (deleted) throw new InvalidStateException(-1,"Credit is deleted!");
		// An unstored object is inserted whatever dirty says; a stored one is updated only when
		// dirty.
		if (!stored)
		{
		insert();
		}
		else if (dirty)
		{
			update();
		}
		// Once the write has run, the object no longer counts as deferred.
		updateDefered = false;
	}


	private void update() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		// Inside a transaction the connection comes from the transaction, so the UPDATE joins its
		// unit of work; otherwise a provider connection is used.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}
		// The WHERE clause compares with the image, not the current fields; preSet made sure it
		// exists for a stored object.
		DBImage image = currentDBImage;
		// Key used for PreparedStatement cache,HAS to correspond 100% with teh statement below. Boolean flags have to be equivalent!
		StringBuffer key = new StringBuffer();
		// Cache key for the prepared statement, extended below with one flag per nullable column.
		key.append("nl.quarara.fac.db.Credit.save");

		// One flag per nullable column, in WHERE order; a null image value needs IS NULL and no
		// parameter. A null preferedGLAccountId with a date and table id set gives suffix 011 and
		// 83 parameters instead of 84.
		key.append(image.preferedGLAccountId == null ? "0" : "1");
		key.append(image.decisionDate == null ? "0" : "1");
		key.append(image.interestTableId == null ? "0" : "1");

		try
		{
			PreparedStatement prep = null;
			// Looks for a statement already prepared on this connection under the key.
			prep = dbc.getPreparedStatement(key.toString());

			if (prep == null)
			{
				// Prepares and caches the UPDATE: 42 SET columns, then a WHERE that repeats every
				// column against the image values.
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + pmd.getFieldName("CompanyId", provider) + " = ? " + ", " + pmd.getFieldName("Id", provider) + " = ? " + ", " + pmd.getFieldName("CreditBalanceReferenceCounter", provider) + " = ? " + ", " + pmd.getFieldName("InitialProjectCostsReferenceCounter", provider) + " = ? " + ", " + pmd.getFieldName("PreferedGLAccountId", provider) + " = ? " + ", " + pmd.getFieldName("State", provider) + " = ? " + ", " + pmd.getFieldName("Description", provider) + " = ? " + ", " + pmd.getFieldName("StartYear", provider) + " = ? " + ", " + pmd.getFieldName("StartPeriod", provider) + " = ? " + ", " + pmd.getFieldName("EndYear", provider) + " = ? " + ", " + pmd.getFieldName("EndPeriod", provider) + " = ? " + ", " + pmd.getFieldName("BenefitType", provider) + " = ? " + ", " + pmd.getFieldName("GLBalanceType", provider) + " = ? " + ", " + pmd.getFieldName("IsResultAccountItem", provider) + " = ? " + ", " + pmd.getFieldName("OriginalInvestmentCreditAmount", provider) + " = ? " + ", " + pmd.getFieldName("HasMemo", provider) + " = ? " + ", " + pmd.getFieldName("ClosingYear", provider) + " = ? " + ", " + pmd.getFieldName("ClosingPeriod", provider) + " = ? " + ", " + pmd.getFieldName("FinClosingYear", provider) + " = ? " + ", " + pmd.getFieldName("FinClosingPeriod", provider) + " = ? " + ", " + pmd.getFieldName("ProFormaTypeId", provider) + " = ? " + ", " + pmd.getFieldName("DecisionId", provider) + " = ? " + ", " + pmd.getFieldName("DecisionDate", provider) + " = ? " + ", " + pmd.getFieldName("FinDimId1", provider) + " = ? " + ", " + pmd.getFieldName("FinDimId2", provider) + " = ? " + ", " + pmd.getFieldName("FinDimId3", provider) + " = ? " + ", " + pmd.getFieldName("FinDimId4", provider) + " = ? " + ", " + pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " + ", " + pmd.getFieldName("InterestTableId", provider) + " = ? " + ", " + pmd.getFieldName("InterestPercentage", provider) + " = ? " + ", " + pmd.getFieldName("InterestStartYear", provider) + " = ? " + ", " + pmd.getFieldName("InterestStartPeriod", provider) + " = ? " + ", " + pmd.getFieldName("LastInterestYear", provider) + " = ? " + ", " + pmd.getFieldName("LastInterestPeriod", provider) + " = ? " + ", " + pmd.getFieldName("AllocatedValue", provider) + " = ? " + ", " + pmd.getFieldName("AllocatedDepreciationValue", provider) + " = ? " + ", " + pmd.getFieldName("DimValue1", provider) + " = ? " + ", " + pmd.getFieldName("DimValue2", provider) + " = ? " + ", " + pmd.getFieldName("DimValue3", provider) + " = ? " + ", " + pmd.getFieldName("DimValue4", provider) + " = ? " + ", " + pmd.getFieldName("DimValue5", provider) + " = ? " + ", " + pmd.getFieldName("DimValue6", provider) + " = ? " + " WHERE " + pmd.getFieldName("CompanyId", provider) + " = ? " + " AND  " + pmd.getFieldName("Id", provider) + " = ? " + " AND  " + pmd.getFieldName("CreditBalanceReferenceCounter", provider) + " = ? " + " AND  " + pmd.getFieldName("InitialProjectCostsReferenceCounter", provider) + " = ? " + " AND  " + pmd.getFieldName("PreferedGLAccountId", provider) + (image.preferedGLAccountId == null ? " IS NULL" : " = ?") + " AND  " + pmd.getFieldName("State", provider) + " = ? " + " AND  " + pmd.getFieldName("Description", provider) + " = ? " + " AND  " + pmd.getFieldName("StartYear", provider) + " = ? " + " AND  " + pmd.getFieldName("StartPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("EndYear", provider) + " = ? " + " AND  " + pmd.getFieldName("EndPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("BenefitType", provider) + " = ? " + " AND  " + pmd.getFieldName("GLBalanceType", provider) + " = ? " + " AND  " + pmd.getFieldName("IsResultAccountItem", provider) + " = ? " + " AND  " + pmd.getFieldName("OriginalInvestmentCreditAmount", provider) + " = ? " + " AND  " + pmd.getFieldName("HasMemo", provider) + " = ? " + " AND  " + pmd.getFieldName("ClosingYear", provider) + " = ? " + " AND  " + pmd.getFieldName("ClosingPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("FinClosingYear", provider) + " = ? " + " AND  " + pmd.getFieldName("FinClosingPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("ProFormaTypeId", provider) + " = ? " + " AND  " + pmd.getFieldName("DecisionId", provider) + " = ? " + " AND  " + pmd.getFieldName("DecisionDate", provider) + (image.decisionDate == null ? " IS NULL" : " = ?") + " AND  " + pmd.getFieldName("FinDimId1", provider) + " = ? " + " AND  " + pmd.getFieldName("FinDimId2", provider) + " = ? " + " AND  " + pmd.getFieldName("FinDimId3", provider) + " = ? " + " AND  " + pmd.getFieldName("FinDimId4", provider) + " = ? " + " AND  " + pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " + " AND  " + pmd.getFieldName("InterestTableId", provider) + (image.interestTableId == null ? " IS NULL" : " = ?") + " AND  " + pmd.getFieldName("InterestPercentage", provider) + " = ? " + " AND  " + pmd.getFieldName("InterestStartYear", provider) + " = ? " + " AND  " + pmd.getFieldName("InterestStartPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("LastInterestYear", provider) + " = ? " + " AND  " + pmd.getFieldName("LastInterestPeriod", provider) + " = ? " + " AND  " + pmd.getFieldName("AllocatedValue", provider) + " = ? " + " AND  " + pmd.getFieldName("AllocatedDepreciationValue", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue1", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue2", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue3", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue4", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue5", provider) + " = ? " + " AND  " + pmd.getFieldName("DimValue6", provider) + " = ? ");
			}
			// The counter runs through the SET parameters first and then the WHERE ones, so
			// binding order must follow the statement text exactly.
			int parmIndex = 1; // parametercounter

			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(creditBalanceReferenceCounter), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(initialProjectCostsReferenceCounter), mapping.getJDBCTypeFor("int"));
			// A null current value is bound as a typed SQL NULL; only the three nullable columns
			// need this branch.
			if (preferedGLAccountId == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(parmIndex++, preferedGLAccountId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(state), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(startYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(startPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(endYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(endPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(benefitType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(gLBalanceType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(isResultAccountItem), mapping.getJDBCTypeFor("boolean"));
			// The trailing 2 is the scale passed to setObject for the amount columns; the interest
			// percentage uses 3.
			prep.setObject(parmIndex++, originalInvestmentCreditAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Boolean(hasMemo), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(closingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(closingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(finClosingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(finClosingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, decisionId, mapping.getJDBCTypeFor("String"));
			if (decisionDate == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Date"));
			}
			else
			{
				prep.setObject(parmIndex++, decisionDate, mapping.getJDBCTypeFor("Date"));
			}
			prep.setObject(parmIndex++, finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			if (interestTableId == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(parmIndex++, interestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(parmIndex++, new Integer(interestStartYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(interestStartPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(lastInterestYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(lastInterestPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, allocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, allocatedDepreciationValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, dimValue1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, dimValue2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, dimValue3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, dimValue4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, dimValue5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, dimValue6, mapping.getJDBCTypeFor("String"));
			// From here the WHERE parameters bind the image, the state the database was last seen
			// to hold.
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.id, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.creditBalanceReferenceCounter), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.initialProjectCostsReferenceCounter), mapping.getJDBCTypeFor("int"));
			// No parameter for a null image value, matching the IS NULL in the text and the 0 flag
			// in the key.
			if (image.preferedGLAccountId != null) prep.setObject(parmIndex++, image.preferedGLAccountId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.startYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.startPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.endYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.endPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.benefitType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.gLBalanceType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.isResultAccountItem), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, image.originalInvestmentCreditAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Boolean(image.hasMemo), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.closingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.closingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.finClosingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.finClosingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.decisionId, mapping.getJDBCTypeFor("String"));
			if (image.decisionDate != null) prep.setObject(parmIndex++, image.decisionDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(parmIndex++, image.finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			if (image.interestTableId != null) prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(parmIndex++, new Integer(image.interestStartYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.interestStartPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.lastInterestYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.lastInterestPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.allocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.allocatedDepreciationValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.dimValue1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.dimValue2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.dimValue3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.dimValue4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.dimValue5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.dimValue6, mapping.getJDBCTypeFor("String"));
			// Rows matched; zero means the row no longer holds the image values because another
			// writer changed or deleted it.
			int n = prep.executeUpdate();
			if (n == 0)
			{
				// Restores fields and images to the transaction start point before reporting the
				// conflict; outside a transaction there is no image and the fields keep their
				// edits.
				rollback(true);
				throw new UpdateException("Credit modified by other user!", this);
			}
			// The values just written become the comparison base for the next update.
			updateDBImage();
			dirty = false;
			stored = true;
			// Registers for commit and rollback only the first time within a transaction.
			if ((provider instanceof AtomicDBTransaction) && !participatingInTransaction)
			{
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		}
		catch (Exception e)
		{
			// JSQL exceptions pass through without logging; others are logged and rethrown.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			
			throw e;
		}
		finally
		{
			// The connection is returned in every case, success or failure.
			provider.returnConnection(dbc);
		}
	}


	private void insert() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		// This is set before the write. Getters such as getCompanyId call assureStorage, which
		// would start a second insert while stored is still false. It is reset if obtaining the
		// connection or the INSERT fails.
		stored = true;
		DBConnection dbc;
		try
		{
			if (provider instanceof AtomicDBTransaction)
			{
				dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
			}
			else
			{
				dbc = provider.getConnection();
			}
		}
		catch (Exception e)
		{
			// Obtaining the connection failed, so nothing was written.
			stored = false;
			throw e;
		}

		try
		{
			PreparedStatement prep = null;
			// A fixed cache key is enough because the INSERT text never varies; nullable columns
			// are bound with setNull instead.
			prep = dbc.getPreparedStatement("nl.quarara.fac.db.Credit.insert");

			if (prep == null)
			{
				// Prepares and caches an INSERT of all 42 columns.
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.Credit.insert", "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( " + pmd.getFieldName("CompanyId", provider) + ", " + pmd.getFieldName("Id", provider) + ", " + pmd.getFieldName("CreditBalanceReferenceCounter", provider) + ", " + pmd.getFieldName("InitialProjectCostsReferenceCounter", provider) + ", " + pmd.getFieldName("PreferedGLAccountId", provider) + ", " + pmd.getFieldName("State", provider) + ", " + pmd.getFieldName("Description", provider) + ", " + pmd.getFieldName("StartYear", provider) + ", " + pmd.getFieldName("StartPeriod", provider) + ", " + pmd.getFieldName("EndYear", provider) + ", " + pmd.getFieldName("EndPeriod", provider) + ", " + pmd.getFieldName("BenefitType", provider) + ", " + pmd.getFieldName("GLBalanceType", provider) + ", " + pmd.getFieldName("IsResultAccountItem", provider) + ", " + pmd.getFieldName("OriginalInvestmentCreditAmount", provider) + ", " + pmd.getFieldName("HasMemo", provider) + ", " + pmd.getFieldName("ClosingYear", provider) + ", " + pmd.getFieldName("ClosingPeriod", provider) + ", " + pmd.getFieldName("FinClosingYear", provider) + ", " + pmd.getFieldName("FinClosingPeriod", provider) + ", " + pmd.getFieldName("ProFormaTypeId", provider) + ", " + pmd.getFieldName("DecisionId", provider) + ", " + pmd.getFieldName("DecisionDate", provider) + ", " + pmd.getFieldName("FinDimId1", provider) + ", " + pmd.getFieldName("FinDimId2", provider) + ", " + pmd.getFieldName("FinDimId3", provider) + ", " + pmd.getFieldName("FinDimId4", provider) + ", " + pmd.getFieldName("InterestCalculationMethod", provider) + ", " + pmd.getFieldName("InterestTableId", provider) + ", " + pmd.getFieldName("InterestPercentage", provider) + ", " + pmd.getFieldName("InterestStartYear", provider) + ", " + pmd.getFieldName("InterestStartPeriod", provider) + ", " + pmd.getFieldName("LastInterestYear", provider) + ", " + pmd.getFieldName("LastInterestPeriod", provider) + ", " + pmd.getFieldName("AllocatedValue", provider) + ", " + pmd.getFieldName("AllocatedDepreciationValue", provider) + ", " + pmd.getFieldName("DimValue1", provider) + ", " + pmd.getFieldName("DimValue2", provider) + ", " + pmd.getFieldName("DimValue3", provider) + ", " + pmd.getFieldName("DimValue4", provider) + ", " + pmd.getFieldName("DimValue5", provider) + ", " + pmd.getFieldName("DimValue6", provider) + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}
			// Positions 1 to 42 follow the column list in the statement text.
			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, new Integer(creditBalanceReferenceCounter), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, new Integer(initialProjectCostsReferenceCounter), mapping.getJDBCTypeFor("int"));
			if (preferedGLAccountId == null) {
				prep.setNull(5, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(5, preferedGLAccountId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(6, new Integer(state), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(8, new Integer(startYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(9, new Integer(startPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(10, new Integer(endYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(11, new Integer(endPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, new Integer(benefitType), mapping.getJDBCTypeFor("int"));
			prep.setObject(13, new Integer(gLBalanceType), mapping.getJDBCTypeFor("int"));
			prep.setObject(14, new Boolean(isResultAccountItem), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(15, originalInvestmentCreditAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(16, new Boolean(hasMemo), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(17, new Integer(closingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(18, new Integer(closingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(19, new Integer(finClosingYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(20, new Integer(finClosingPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(21, proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(22, decisionId, mapping.getJDBCTypeFor("String"));
			if (decisionDate == null) {
				prep.setNull(23, mapping.getJDBCTypeFor("Date"));
			}
			else
			{
				prep.setObject(23, decisionDate, mapping.getJDBCTypeFor("Date"));
			}
			prep.setObject(24, finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(25, finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(26, finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(27, finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(28, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			if (interestTableId == null) {
				prep.setNull(29, mapping.getJDBCTypeFor("String"));
			}
			else
			{
				prep.setObject(29, interestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(30, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(31, new Integer(interestStartYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(32, new Integer(interestStartPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(33, new Integer(lastInterestYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(34, new Integer(lastInterestPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(35, allocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(36, allocatedDepreciationValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(37, dimValue1, mapping.getJDBCTypeFor("String"));
			prep.setObject(38, dimValue2, mapping.getJDBCTypeFor("String"));
			prep.setObject(39, dimValue3, mapping.getJDBCTypeFor("String"));
			prep.setObject(40, dimValue4, mapping.getJDBCTypeFor("String"));
			prep.setObject(41, dimValue5, mapping.getJDBCTypeFor("String"));
			prep.setObject(42, dimValue6, mapping.getJDBCTypeFor("String"));
			prep.executeUpdate();
			// The transaction image records the state from before this insert.
			stored = false;
			// With stored false at this moment, a transaction image created here says not stored,
			// so a rollback later removes the object from the persistence cache.
			updateDBImage();
			stored = true;
			dirty = false;
			// The object is put in the persistence manager's cache only once its row exists.
			DBPersistenceManager.cache(this);
			// Registers for commit and rollback once per transaction, as in update.
			if ((provider instanceof AtomicDBTransaction) && !participatingInTransaction)
			{
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		}
		catch (CreateException e)
		{
			// stored is reset on any failure so a later save tries the insert again; a
			// CreateException is rethrown without logging.
			stored = false;
			throw e;
		}
		catch (Exception e)
		{
			// Other failures are logged before being rethrown.
			stored = false;
			Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
	}


	public void preSet() throws Exception
	{
		// Construction changes need no checks or images.
		if (underConstruction) return;
		// Changes are refused while a transactional provider has no active transaction.
		validateProvider();
		// The first change to a stored object snapshots the values it still shares with the
		// database; an unstored object has no row to compare against.
		if (currentDBImage == null && stored)
		{
			updateDBImage();
		}
		dirty = true;
	}


	private void validateProvider() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		// Only a transactional provider is checked; a plain provider accepts changes at any time.
		if ((provider instanceof AtomicDBTransaction) && !((AtomicDBTransaction) provider).isActive())
		{
			throw new Exception("Current transaction set but not active! " + "Start transaction before modifying BusinessObjects!");
		}
	}


	protected void updateTransactionImage() throws Exception
	{
		// Plain form, which keeps an existing transaction image.
		updateTransactionImage(false);
	}


	protected void updateTransactionImage(boolean forse) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		// Acts only for a transactional provider, and only when there is no image yet or forse is
		// true; plain calls therefore keep the first state seen in the transaction.
		if ( (transactionImage == null || forse) && (provider instanceof AtomicDBTransaction))
		{
			if (transactionImage == null)
			{
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null)
			{
				transactionImage.dbImage = new DBImage();
			}
			// The DB image is copied field by field, so it must exist before this runs.
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.id = currentDBImage.id;
			transactionImage.dbImage.creditBalanceReferenceCounter = currentDBImage.creditBalanceReferenceCounter;
			transactionImage.dbImage.initialProjectCostsReferenceCounter = currentDBImage.initialProjectCostsReferenceCounter;
			transactionImage.dbImage.preferedGLAccountId = currentDBImage.preferedGLAccountId;
			transactionImage.dbImage.state = currentDBImage.state;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.startYear = currentDBImage.startYear;
			transactionImage.dbImage.startPeriod = currentDBImage.startPeriod;
			transactionImage.dbImage.endYear = currentDBImage.endYear;
			transactionImage.dbImage.endPeriod = currentDBImage.endPeriod;
			transactionImage.dbImage.benefitType = currentDBImage.benefitType;
			transactionImage.dbImage.gLBalanceType = currentDBImage.gLBalanceType;
			transactionImage.dbImage.isResultAccountItem = currentDBImage.isResultAccountItem;
			transactionImage.dbImage.originalInvestmentCreditAmount = currentDBImage.originalInvestmentCreditAmount;
			transactionImage.dbImage.hasMemo = currentDBImage.hasMemo;
			transactionImage.dbImage.closingYear = currentDBImage.closingYear;
			transactionImage.dbImage.closingPeriod = currentDBImage.closingPeriod;
			transactionImage.dbImage.finClosingYear = currentDBImage.finClosingYear;
			transactionImage.dbImage.finClosingPeriod = currentDBImage.finClosingPeriod;
			transactionImage.dbImage.proFormaTypeId = currentDBImage.proFormaTypeId;
			transactionImage.dbImage.decisionId = currentDBImage.decisionId;
			transactionImage.dbImage.decisionDate = currentDBImage.decisionDate;
			transactionImage.dbImage.finDimId1 = currentDBImage.finDimId1;
			transactionImage.dbImage.finDimId2 = currentDBImage.finDimId2;
			transactionImage.dbImage.finDimId3 = currentDBImage.finDimId3;
			transactionImage.dbImage.finDimId4 = currentDBImage.finDimId4;
			transactionImage.dbImage.interestCalculationMethod = currentDBImage.interestCalculationMethod;
			transactionImage.dbImage.interestTableId = currentDBImage.interestTableId;
			transactionImage.dbImage.interestPercentage = currentDBImage.interestPercentage;
			transactionImage.dbImage.interestStartYear = currentDBImage.interestStartYear;
			transactionImage.dbImage.interestStartPeriod = currentDBImage.interestStartPeriod;
			transactionImage.dbImage.lastInterestYear = currentDBImage.lastInterestYear;
			transactionImage.dbImage.lastInterestPeriod = currentDBImage.lastInterestPeriod;
			transactionImage.dbImage.allocatedValue = currentDBImage.allocatedValue;
			transactionImage.dbImage.allocatedDepreciationValue = currentDBImage.allocatedDepreciationValue;
			transactionImage.dbImage.dimValue1 = currentDBImage.dimValue1;
			transactionImage.dbImage.dimValue2 = currentDBImage.dimValue2;
			transactionImage.dbImage.dimValue3 = currentDBImage.dimValue3;
			transactionImage.dbImage.dimValue4 = currentDBImage.dimValue4;
			transactionImage.dbImage.dimValue5 = currentDBImage.dimValue5;
			transactionImage.dbImage.dimValue6 = currentDBImage.dimValue6;
			// The stored and deleted flags are kept too, so rollback can undo an insert or a
			// delete.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}


	public void rollback(boolean includeBOFields) throws Exception
	{
		// Cached relations may reflect rolled-back changes, so they are dropped.
		if (relationalCache != null) relationalCache.clear();
		// A deferred write belongs to the rolled-back transaction and is dropped.
		updateDefered = false;
		// Without a transaction image nothing was recorded to return to.
		if (transactionImage == null) return;

		// The DB image returns to the transaction start so the next UPDATE compares with what the
		// database holds after the rollback.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.creditBalanceReferenceCounter = transactionImage.dbImage.creditBalanceReferenceCounter;
		currentDBImage.initialProjectCostsReferenceCounter = transactionImage.dbImage.initialProjectCostsReferenceCounter;
		currentDBImage.preferedGLAccountId = transactionImage.dbImage.preferedGLAccountId;
		currentDBImage.state = transactionImage.dbImage.state;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.startYear = transactionImage.dbImage.startYear;
		currentDBImage.startPeriod = transactionImage.dbImage.startPeriod;
		currentDBImage.endYear = transactionImage.dbImage.endYear;
		currentDBImage.endPeriod = transactionImage.dbImage.endPeriod;
		currentDBImage.benefitType = transactionImage.dbImage.benefitType;
		currentDBImage.gLBalanceType = transactionImage.dbImage.gLBalanceType;
		currentDBImage.isResultAccountItem = transactionImage.dbImage.isResultAccountItem;
		currentDBImage.originalInvestmentCreditAmount = transactionImage.dbImage.originalInvestmentCreditAmount;
		currentDBImage.hasMemo = transactionImage.dbImage.hasMemo;
		currentDBImage.closingYear = transactionImage.dbImage.closingYear;
		currentDBImage.closingPeriod = transactionImage.dbImage.closingPeriod;
		currentDBImage.finClosingYear = transactionImage.dbImage.finClosingYear;
		currentDBImage.finClosingPeriod = transactionImage.dbImage.finClosingPeriod;
		currentDBImage.proFormaTypeId = transactionImage.dbImage.proFormaTypeId;
		currentDBImage.decisionId = transactionImage.dbImage.decisionId;
		currentDBImage.decisionDate = transactionImage.dbImage.decisionDate;
		currentDBImage.finDimId1 = transactionImage.dbImage.finDimId1;
		currentDBImage.finDimId2 = transactionImage.dbImage.finDimId2;
		currentDBImage.finDimId3 = transactionImage.dbImage.finDimId3;
		currentDBImage.finDimId4 = transactionImage.dbImage.finDimId4;
		currentDBImage.interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
		currentDBImage.interestTableId = transactionImage.dbImage.interestTableId;
		currentDBImage.interestPercentage = transactionImage.dbImage.interestPercentage;
		currentDBImage.interestStartYear = transactionImage.dbImage.interestStartYear;
		currentDBImage.interestStartPeriod = transactionImage.dbImage.interestStartPeriod;
		currentDBImage.lastInterestYear = transactionImage.dbImage.lastInterestYear;
		currentDBImage.lastInterestPeriod = transactionImage.dbImage.lastInterestPeriod;
		currentDBImage.allocatedValue = transactionImage.dbImage.allocatedValue;
		currentDBImage.allocatedDepreciationValue = transactionImage.dbImage.allocatedDepreciationValue;
		currentDBImage.dimValue1 = transactionImage.dbImage.dimValue1;
		currentDBImage.dimValue2 = transactionImage.dbImage.dimValue2;
		currentDBImage.dimValue3 = transactionImage.dbImage.dimValue3;
		currentDBImage.dimValue4 = transactionImage.dbImage.dimValue4;
		currentDBImage.dimValue5 = transactionImage.dbImage.dimValue5;
		currentDBImage.dimValue6 = transactionImage.dbImage.dimValue6;

		// Business fields are reset only on request; with false the fields keep their current
		// values while the DB image is reset. update passes true after a conflict.
		if (includeBOFields)
		{
			companyId = transactionImage.dbImage.companyId;
			id = transactionImage.dbImage.id;
			creditBalanceReferenceCounter = transactionImage.dbImage.creditBalanceReferenceCounter;
			initialProjectCostsReferenceCounter = transactionImage.dbImage.initialProjectCostsReferenceCounter;
			preferedGLAccountId = transactionImage.dbImage.preferedGLAccountId;
			state = transactionImage.dbImage.state;
			description = transactionImage.dbImage.description;
			startYear = transactionImage.dbImage.startYear;
			startPeriod = transactionImage.dbImage.startPeriod;
			endYear = transactionImage.dbImage.endYear;
			endPeriod = transactionImage.dbImage.endPeriod;
			benefitType = transactionImage.dbImage.benefitType;
			gLBalanceType = transactionImage.dbImage.gLBalanceType;
			isResultAccountItem = transactionImage.dbImage.isResultAccountItem;
			originalInvestmentCreditAmount = transactionImage.dbImage.originalInvestmentCreditAmount;
			hasMemo = transactionImage.dbImage.hasMemo;
			closingYear = transactionImage.dbImage.closingYear;
			closingPeriod = transactionImage.dbImage.closingPeriod;
			finClosingYear = transactionImage.dbImage.finClosingYear;
			finClosingPeriod = transactionImage.dbImage.finClosingPeriod;
			proFormaTypeId = transactionImage.dbImage.proFormaTypeId;
			decisionId = transactionImage.dbImage.decisionId;
			decisionDate = transactionImage.dbImage.decisionDate;
			finDimId1 = transactionImage.dbImage.finDimId1;
			finDimId2 = transactionImage.dbImage.finDimId2;
			finDimId3 = transactionImage.dbImage.finDimId3;
			finDimId4 = transactionImage.dbImage.finDimId4;
			interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
			interestTableId = transactionImage.dbImage.interestTableId;
			interestPercentage = transactionImage.dbImage.interestPercentage;
			interestStartYear = transactionImage.dbImage.interestStartYear;
			interestStartPeriod = transactionImage.dbImage.interestStartPeriod;
			lastInterestYear = transactionImage.dbImage.lastInterestYear;
			lastInterestPeriod = transactionImage.dbImage.lastInterestPeriod;
			allocatedValue = transactionImage.dbImage.allocatedValue;
			allocatedDepreciationValue = transactionImage.dbImage.allocatedDepreciationValue;
			dimValue1 = transactionImage.dbImage.dimValue1;
			dimValue2 = transactionImage.dbImage.dimValue2;
			dimValue3 = transactionImage.dbImage.dimValue3;
			dimValue4 = transactionImage.dbImage.dimValue4;
			dimValue5 = transactionImage.dbImage.dimValue5;
			dimValue6 = transactionImage.dbImage.dimValue6;
		}
		// Brings back whether the row existed and was deleted at transaction start.
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		// The next transaction has to register the object again.
		participatingInTransaction = false;
		// An insert undone by the rollback leaves no row, so the object leaves the cache.
		if (!stored)
		{ // Remove the object if it is rolled back to non stored.
			DBPersistenceManager.removeFromCache(this);
		}
	}


	public void commit() throws Exception
	{
		// A committed delete leaves no row, so the object leaves the cache.
		if (deleted)
		{ // Remove the object from the cache if it is deleted.
			DBPersistenceManager.removeFromCache(this);
		}
		else
		{
			// Forces the committed DB image and flags to become the rollback point for the next
			// transaction.
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		// Both flags reset so the next change starts a fresh registration and deferral.
		updateDefered = false;
	}


	/**
	 * Rollback point: a copy of the DB image plus the stored and deleted flags at that time.
	 */
	private static final class TransactionImage implements Serializable
	{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}


	/**
	 * Column values only, no flags; its fields mirror the outer class's column fields one to one.
	 */
	private static final class DBImage implements Serializable
	{
		private java.lang.String companyId;
		private java.lang.String id;
		private int creditBalanceReferenceCounter;
		private int initialProjectCostsReferenceCounter;
		private java.lang.String preferedGLAccountId;
		private int state;
		private java.lang.String description;
		private int startYear;
		private int startPeriod;
		private int endYear;
		private int endPeriod;
		private int benefitType;
		private int gLBalanceType;
		private boolean isResultAccountItem;
		private java.math.BigDecimal originalInvestmentCreditAmount;
		private boolean hasMemo;
		private int closingYear;
		private int closingPeriod;
		private int finClosingYear;
		private int finClosingPeriod;
		private java.lang.String proFormaTypeId;
		private java.lang.String decisionId;
		private Date decisionDate;
		private java.lang.String finDimId1;
		private java.lang.String finDimId2;
		private java.lang.String finDimId3;
		private java.lang.String finDimId4;
		private int interestCalculationMethod;
		private java.lang.String interestTableId;
		private java.math.BigDecimal interestPercentage;
		private int interestStartYear;
		private int interestStartPeriod;
		private int lastInterestYear;
		private int lastInterestPeriod;
		private java.math.BigDecimal allocatedValue;
		private java.math.BigDecimal allocatedDepreciationValue;
		private java.lang.String dimValue1;
		private java.lang.String dimValue2;
		private java.lang.String dimValue3;
		private java.lang.String dimValue4;
		private java.lang.String dimValue5;
		private java.lang.String dimValue6;
	}


	/**
	 * Static metadata shared by every instance.
	 */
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
          // Used by equals to tell apart credits with equal keys in different databases.
          return dbd.getDBId();
        }


	public DBData getDBData()
	{
		return dbd;
	}


	/**
	 * If overriding, do not forget to call super first!
	 */
	protected boolean deferUpdate() throws Exception
	{
		// With deferral off globally, every change is saved at once.
		if (!deferUpdates) return false;
		// Registers with the transaction only once; afterwards the flag stays true until save,
		// commit or rollback clears it.
		if (!updateDefered)
		{ // Check now if it is transactional.
			ConnectionProvider provider = getConnectionProvider();
			// Without a transaction there is nothing to defer to, so false is returned and the
			// change is saved at once.
			if (provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction) provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}


	protected boolean isCachedRelation(String relation)
	{
		// Reports a cached null as cached, since containsKey is used.
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	/**
	 * In case of a cached relation, this method will add the object to the cache. Results are cached!!
	 * 
	 */
	public Object addCachedRelationObject(String relation, Object object)
	{
		// Returns the object either way, so callers can wrap their lookup result in this call.
		if (!cacheRelations) return object;

		if (relationalCache == null)
		{
			relationalCache = new HashMap();
		}
		// fixate is called on list results before they are cached.
		if (object instanceof ArrayListImpl)
		{
			((ArrayListImpl) object).fixate();
		}
		// A null object is stored as a value too, which isCachedRelation then reports as cached.
		relationalCache.put(relation, object);
		return object;
	}


	/**
	 * In case of a cached relation, the relation object is found in the cache
	 * Only BusinessObjects or ArrayImpl containing BusinessObject are 'deleted' aware.
	 * Strings, Integer, etc. are returned 'as is'. 
	 * 
	 */
	protected Object getCachedRelationObject(String relation)
	{
		// No cache yet means no cached value.
		if (relationalCache == null) return null;

		Object o = relationalCache.get(relation);

		if (o instanceof BusinessObject_Impl)
		{
			// An object deleted since caching is reported as null; the cache entry itself stays.
			return ((BusinessObject_Impl) o).isDeleted() ? null : o; // Same result, just check if deleted object.
		}
		else if (o instanceof ArrayListImpl) 
		{
			// Works on a base copy, so the cached list is not changed by the filtering.
			ArrayList list = ((ArrayListImpl) o).getBaseCopy();
			for (int x = 0; x < list.size(); x++)
			{
				if (((BusinessObject_Impl)list.get(x)).isDeleted())
				{
					// Decrementing x keeps the next element from being skipped: for [a, b, c] with
					// b deleted, b goes at x=1, x drops to 0, and the loop brings it back to 1,
					// where c now sits.
					list.remove(x--);
				}
			}
			return list; // Create new list with all non deleted objects
		}
		// Other values, null included, are returned as stored.
		return o;
	}


	public void clearCachedRelation(String relation)
	{
		// Removes one entry so the next getter call goes back to the manager.
		if (relationalCache != null)
		{
			relationalCache.remove(relation);
		}
	}
}
