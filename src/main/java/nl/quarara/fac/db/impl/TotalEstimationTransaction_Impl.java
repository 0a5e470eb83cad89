/*
 * Keeps one row of the total estimation transaction table as a Java object: it loads the row's 22
 * columns from a ResultSet, exposes them through getters and setters, and writes changes back with
 * INSERT or UPDATE statements. Field setters run preSet, assign the value and call autoUpdate,
 * which saves at once unless the save is held by set(bean) or deferred to an AtomicDBTransaction.
 * Updates use optimistic concurrency: the WHERE clause compares every column with a DBImage
 * snapshot of the last stored values, and zero matched rows raise an UpdateException. A second
 * snapshot, the TransactionImage, lets the rollback and commit callbacks restore or advance that
 * stored state. Related credits, interest tables, year percentage tables, the owning company and
 * child detail transactions are fetched through their managers and kept in a per-object relation
 * cache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditPK;
import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransactionDataBean;
import nl.quarara.fac.db.TotalEstimationTransactionPK;
import nl.quarara.fac.db.YearPercentageTable;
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
 * Implements the business interface plus the persistence hooks of BusinessObject_Impl. As a
 * DBTransactionListener it adds itself to an AtomicDBTransaction provider on its first insert,
 * update or delete, so that commit and rollback below are called back for it.
 */
public class TotalEstimationTransaction_Impl implements TotalEstimationTransaction, BusinessObject_Impl, DBTransactionListener
{
	
	/**
	 * Application name passed to DBData.getDefaultDBData by the no-argument constructor to choose
	 * the default database.
	 */
	private final static String APPLICATION = "fac";
	/**
	 * Shared metadata that turns logical column names such as "CompanyId" into the table and
	 * column names for a given ConnectionProvider; every SQL string and every ResultSet read here
	 * goes through it.
	 */
	private final static PersistenceMetaData pmd = PersistenceMetaDataTotalEstimationTransaction.getInstance();
	/**
	 * Reads and writes attributes by name on this object and on related ones; setCredit, the other
	 * relation setters and addDetailEstimationTransactions use it to copy key columns without
	 * going through the typed setters.
	 */
	private final static AttributeAccessor generalAccessor = new AttributeAccessor();
	protected final static boolean verbose = Log.debug();
	protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	protected final static boolean autoUpdate = true;
	/**
	 * When false, addCachedRelationObject stores nothing, so every relation getter goes to its
	 * manager again on each call.
	 */
	protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * Global switch read once from DBConfig; when false, deferUpdate always returns false and each
	 * change is saved at once.
	 */
	protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
	
	
	
	/**
	 * True while this object is registered with the transaction for a later save; it stops
	 * assureStorage from forcing an insert and is cleared by save, commit and rollback.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set(bean) while it calls many setters, so autoUpdate marks the object dirty without
	 * saving until the whole bean is applied.
	 */
	protected boolean holdUpdate;
	/**
	 * True when the fields may differ from the database; save only runs update when the row is
	 * stored and this is set.
	 */
	protected boolean dirty;
	/**
	 * True once the row exists in the database or an insert is under way; save uses it to choose
	 * between insert and update, and the child relation queries return empty results while it is
	 * false.
	 */
	protected boolean stored;
	/**
	 * Once set, save and autoUpdate throw InvalidStateException; rollback may restore it from the
	 * transaction image.
	 */
	protected boolean deleted;
	/**
	 * Set by the key and bean constructors while they call setters, so preSet and autoUpdate
	 * return at once and nothing is written during construction.
	 */
	protected boolean underConstruction;
	/**
	 * Stops this listener from being added to the same AtomicDBTransaction twice; commit and
	 * rollback reset it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Cached result of hashCode; zero means not yet computed.
	 */
	protected int hashCode;
	/**
	 * Maps a relation name to the fetched object or list. Being transient it is not serialized;
	 * refreshData and rollback drop its contents so the getters query again.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Rollback point: a copy of the first DB image taken while an AtomicDBTransaction is the
	 * provider, advanced to the current image on each commit.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values as last written to or read from the row; update binds them in its WHERE
	 * clause, so they must match what the database holds. It is null after loadData until the next
	 * preSet copies the fresh fields in.
	 */
	private DBImage currentDBImage;
	protected DBData dbd;
	
	/**
	 * Together with internalNumber this forms the primary key; both appear in every child relation
	 * filter and in hashCode and equals.
	 */
	protected String companyId;
	protected int internalNumber;
	/**
	 * creditId, yearPercentageTableId, annuityInterestTableId and interestTableId are the only
	 * fields whose setters keep null instead of replacing it, and update writes IS NULL for them
	 * in its WHERE clause.
	 */
	protected String creditId;
	protected String description;
	protected String assetTypeId;
	protected int estimationTransactionType;
	protected int bBVCategory;
	/**
	 * Money and percentage fields default to zero at scale 2, except annuityPercentage and
	 * interestPercentage at scale 3; the same scales are passed to setObject when saving.
	 */
	protected BigDecimal totalTransactionAmount;
	protected boolean hasMemo;
	protected int state;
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
	
	/**
	 * Hold the objects last given to the matching relation setters, including null; being
	 * transient they are not serialized.
	 */
	protected transient Credit transientCredit;
	protected transient InterestTable transientAnnuityInterestTable;
	protected transient InterestTable transientInterestTable;
	protected transient YearPercentageTable transientYearPercentageTable;
	
	
	/**
	 * Plain copy of all 22 column values with no behaviour; the outer class reads and writes its
	 * private fields directly, which Java allows for a nested class.
	 */
	private final static class DBImage implements Serializable
	{
	    private String companyId;
	    private int internalNumber;
	    private String creditId;
	    private String description;
	    private String assetTypeId;
	    private int estimationTransactionType;
	    private int bBVCategory;
	    private BigDecimal totalTransactionAmount;
	    private boolean hasMemo;
	    private int state;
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
	}
	
	/**
	 * Pairs a DBImage with the stored and deleted flags so rollback can return the object to the
	 * state recorded at its rollback point.
	 */
	private final static class TransactionImage implements Serializable
	{
	    private DBImage dbImage;
	    boolean stored;
	    boolean deleted;
	}
	
	/**
	 * Uses the default database configured for the application name above.
	 */
	protected TotalEstimationTransaction_Impl() throws Exception
	{
	    this(DBData.getDefaultDBData(APPLICATION));
	}
	
	/**
	 * Creates an empty, unsaved object with default field values; no row is written until a setter
	 * or a key getter triggers a save.
	 */
	protected TotalEstimationTransaction_Impl(DBData _dbd) throws Exception
	{
	    dbd = _dbd;
	    initializeTheImplementationClass();
	}
	
	/**
	 * Creates an unsaved object with the given key. The setters run with underConstruction on, so
	 * no row is written yet; the first later change or key read inserts it unless the save is
	 * deferred.
	 */
	protected TotalEstimationTransaction_Impl(DBData _dbd, String _companyId, int _internalNumber) throws Exception
	{
	    dbd = _dbd;
	    initializeTheImplementationClass();
	
	    try
	    {
	        // Set inside the try so the finally resets it even if a setter throws.
	        underConstruction = true;
	
	        setCompanyId(_companyId);
	        setInternalNumber(_internalNumber);
	    }
	    finally
	    {
	        underConstruction = false;
	    }
	}
	
	/**
	 * Creates an unsaved object from a data bean, applied through the setters so their null
	 * defaults apply, for example a null description becomes an empty string and a null residual
	 * value becomes 0.00.
	 */
	protected TotalEstimationTransaction_Impl(DBData _dbd, TotalEstimationTransactionDataBean bean) throws Exception
	{
	    dbd = _dbd;
	
	    // Compares the exact class name, so a subclass of the bean is rejected as well.
	    if (!bean.getClass().getName().equals("nl.quarara.fac.db.TotalEstimationTransactionDataBean"))
	        throw new IllegalArgumentException("JSQL: Tried to instantiate TotalEstimationTransaction with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.TotalEstimationTransactionDataBean instead !");
	
	    initializeTheImplementationClass();
	    try
	    {
	        underConstruction = true;
	
	        setCompanyId(bean.getCompanyId());
	        setInternalNumber(bean.getInternalNumber());
	        setCreditId(bean.getCreditId());
	        setDescription(bean.getDescription());
	        setAssetTypeId(bean.getAssetTypeId());
	        setEstimationTransactionType(bean.getEstimationTransactionType());
	        setBBVCategory(bean.getBBVCategory());
	        setTotalTransactionAmount(bean.getTotalTransactionAmount());
	        setHasMemo(bean.getHasMemo());
	        setState(bean.getState());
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
	    }
	    finally
	    {
	        underConstruction = false;
	    }
	}
	
	/**
	 * Wraps a row read by a manager; stored is set after loading so the object counts as an
	 * existing row and later saves run UPDATE.
	 */
	public TotalEstimationTransaction_Impl(DBData _dbd, ResultSet rs) throws Exception
	{
		this.dbd = _dbd;
		loadData(rs);
		// Set only after every column has been read, so a failing read leaves the object marked as
		// not stored.
		stored = true;
	}
	
	/**
	 * Overwrites every field from the current ResultSet row, so the cursor must already be on that
	 * row. Used both when building from a query and by refreshData.
	 */
	public void loadData(ResultSet rs) throws Exception
	{
	    // Resets the fields with defaults before the reads below overwrite all 22 columns.
	    initializeTheImplementationClass();
	    ConnectionProvider provider = getConnectionProvider();
	    
	    // Columns are read by the name the metadata gives for this provider, so the column order
	    // of the query does not matter.
	    companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
	    internalNumber = rs.getInt(pmd.getFieldName("InternalNumber", provider));
	    creditId = rs.getString(pmd.getFieldName("CreditId", provider));
	    description = rs.getString(pmd.getFieldName("Description", provider));
	    assetTypeId = rs.getString(pmd.getFieldName("AssetTypeId", provider));
	    estimationTransactionType = rs.getInt(pmd.getFieldName("EstimationTransactionType", provider));
	    bBVCategory = rs.getInt(pmd.getFieldName("BBVCategory", provider));
	    totalTransactionAmount = rs.getBigDecimal(pmd.getFieldName("TotalTransactionAmount", provider));
	    hasMemo = rs.getBoolean(pmd.getFieldName("HasMemo", provider));
	    state = rs.getInt(pmd.getFieldName("State", provider));
	    depreciationMethod = rs.getInt(pmd.getFieldName("DepreciationMethod", provider));
	    startPeriodHandlingMethod = rs.getInt(pmd.getFieldName("StartPeriodHandlingMethod", provider));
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
	    // Dropping the snapshot makes the next preSet copy these freshly read values, so the
	    // following UPDATE matches the row as just loaded.
	    currentDBImage = null;
	}
	
	/**
	 * The provider is looked up again from dbd on each call rather than kept in a field.
	 */
	protected ConnectionProvider getConnectionProvider() throws Exception
	{
	    return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	
	/**
	 * Builds a new key object on each call from the two key getters, which call assureStorage, so
	 * asking for the key of an unsaved object first saves it unless the save is deferred.
	 */
	public Object getPrimaryKey() throws Exception
	{
	    TotalEstimationTransactionPK key = new TotalEstimationTransactionPK();
	    key.setCompanyId(this.getCompanyId());
	    key.setInternalNumber(this.getInternalNumber());
	    return key;
	}
	
	/**
	 * Calls assureStorage first so the key returned belongs to a row that exists or is queued for
	 * saving; for a new object this may run an INSERT.
	 */
	public String getCompanyId() throws Exception
	{
		assureStorage();
	    return companyId;
	}
	
	public int getInternalNumber() throws Exception
	{
		assureStorage();
	    return internalNumber;
	}
	
	/**
	 * Plain field reads from here on; only the two key getters can touch the database. Returns
	 * null when no credit is linked.
	 */
	public String getCreditId() throws Exception
	{
	    return creditId;
	}
	
	public String getDescription() throws Exception
	{
	    return description;
	}
	
	public String getAssetTypeId() throws Exception
	{
	    return assetTypeId;
	}
	
	public int getEstimationTransactionType() throws Exception
	{
	    return estimationTransactionType;
	}
	
	public int getBBVCategory() throws Exception
	{
	    return bBVCategory;
	}
	
	public BigDecimal getTotalTransactionAmount() throws Exception
	{
	    return totalTransactionAmount;
	}
	
	public boolean getHasMemo() throws Exception
	{
	    return hasMemo;
	}
	
	public int getState() throws Exception
	{
	    return state;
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
	
	public int getDepreciatableLife() throws Exception
	{
	    return depreciatableLife;
	}
	
	public BigDecimal getResidualValue() throws Exception
	{
	    return residualValue;
	}
	
	public BigDecimal getResidualPercentage() throws Exception
	{
	    return residualPercentage;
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
	 * Resolves the linked credit through CreditManager_Impl with the composite key companyId plus
	 * creditId, and caches the result, including a null when either key part is missing.
	 */
	public Credit getCredit() throws Exception
	{
	    if (isCachedRelation("Credit"))
	        return (Credit)getCachedRelationObject("Credit");
	
	    CreditPK primaryKey = new CreditPK();
	
	    // A null key part is cached as null, so later calls return null without a query.
	    if (getCompanyId() == null)
	        return (Credit)addCachedRelationObject("Credit",null);
	
	    primaryKey.setCompanyId(getCompanyId());
	
	    if (getCreditId() == null)
	        return (Credit)addCachedRelationObject("Credit",null);
	
	    primaryKey.setId(getCreditId());
	    try
	    {
	        // The findByPrimaryKey result is cached under "Credit"; setCredit replaces this entry
	        // and rollback clears it.
	        return (Credit) addCachedRelationObject("Credit",((CreditManager_Impl)CreditManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
	
	
	    }
	    catch (FinderException fe)
	    {
	        // A credit that is not found is not cached, so each later call queries again.
	        return null;
	    }
	}
	
	/**
	 * Same pattern as getCredit with a single-column key: a null id is cached as null, a found
	 * table is cached, and a FinderException returns null without caching.
	 */
	public InterestTable getAnnuityInterestTable() throws Exception
	{
	    if (isCachedRelation("AnnuityInterestTable"))
	        return (InterestTable)getCachedRelationObject("AnnuityInterestTable");
	
	    if (getAnnuityInterestTableId() == null)
	        return (InterestTable)addCachedRelationObject("AnnuityInterestTable",null);
	
	    try
	    {
	        return (InterestTable) addCachedRelationObject("AnnuityInterestTable",((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getAnnuityInterestTableId()));
	
	
	    }
	    catch (FinderException fe)
	    {
	        return null;
	    }
	}
	
	/**
	 * Like getAnnuityInterestTable but for interestTableId, kept under its own cache entry
	 * separate from the annuity table.
	 */
	public InterestTable getInterestTable() throws Exception
	{
	    if (isCachedRelation("InterestTable"))
	        return (InterestTable)getCachedRelationObject("InterestTable");
	
	    if (getInterestTableId() == null)
	        return (InterestTable)addCachedRelationObject("InterestTable",null);
	
	    try
	    {
	        return (InterestTable) addCachedRelationObject("InterestTable",((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getInterestTableId()));
	
	
	    }
	    catch (FinderException fe)
	    {
	        return null;
	    }
	}
	
	/**
	 * Cached lookup of the year percentage table by yearPercentageTableId, with the same null and
	 * not-found rules as the other relation getters.
	 */
	public YearPercentageTable getYearPercentageTable() throws Exception
	{
	    if (isCachedRelation("YearPercentageTable"))
	        return (YearPercentageTable)getCachedRelationObject("YearPercentageTable");
	
	    if (getYearPercentageTableId() == null)
	        return (YearPercentageTable)addCachedRelationObject("YearPercentageTable",null);
	
	    try
	    {
	        return (YearPercentageTable) addCachedRelationObject("YearPercentageTable",((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getYearPercentageTableId()));
	
	
	    }
	    catch (FinderException fe)
	    {
	        return null;
	    }
	}
	
	/**
	 * Returns the first child detail row matching the caller's query; when this object is not
	 * stored it returns null without querying.
	 */
	public DetailEstimationTransaction getDetailEstimationTransactionsObject(Query query) throws Exception
	{
	    if (!stored) return null;
	    // Children are linked by their companyId and parentNumber columns, which
	    // addDetailEstimationTransactions fills from this object's key; the ?name markers are the
	    // named parameters set below.
	    String relationFilter = "companyId = ?companyId AND parentNumber = ?parentNumber";
	    if (query == null) query = QueryFactory.create();
	    // The caller's query object is changed in place: its parameters and relation filter are
	    // set here, so passing it for another parent overwrites them.
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    queryImpl.setParameter("companyId",getCompanyId());
	    queryImpl.setParameter("parentNumber",getInternalNumber());
	    queryImpl.setRelationFilter(relationFilter);
	    return DetailEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Returns the child rows as a collection. Only the result of the default query is cached,
	 * because a caller's query may filter or order differently; a caller's query always reaches
	 * the manager.
	 */
	public Collection getDetailEstimationTransactionsCollection(Query query) throws Exception
	{
	    boolean nullQuery = query == null;
	    // With no query given, a cached list comes back as a copy with deleted children removed,
	    // see getCachedRelationObject.
	    if (nullQuery && isCachedRelation("DetailEstimationTransactionsCollection"))
	        return (Collection)getCachedRelationObject("DetailEstimationTransactionsCollection");
	
	    // An unsaved parent yields an empty list without a query and without caching.
	    if (!stored) return new ArrayList();
	    String relationFilter = "companyId = ?companyId AND parentNumber = ?parentNumber";
	    if (query == null) query = QueryFactory.create();
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    queryImpl.setParameter("companyId",getCompanyId());
	    queryImpl.setParameter("parentNumber",getInternalNumber());
	    queryImpl.setRelationFilter(relationFilter);
	    // This cached entry is cleared by addDetailEstimationTransactions and
	    // removeDetailEstimationTransactions, so the next default call reloads it.
	    if (nullQuery)
	        return (Collection)addCachedRelationObject("DetailEstimationTransactionsCollection",DetailEstimationTransactionManager_Impl.getInstance(dbd).getCollection(query));
	    else
	        return DetailEstimationTransactionManager_Impl.getInstance(dbd).getCollection(query);
	}
	
	/**
	 * Returns the children as a DOM document; an unsaved parent gets an empty document whose root
	 * element is named data.
	 */
	public Document getDetailEstimationTransactionsDocument(Query query) throws Exception
	{
	    if (!stored)
	        return domImplementation.createDocument("","data",null);
	
	    String relationFilter = "companyId = ?companyId AND parentNumber = ?parentNumber";
	    if (query == null) query = QueryFactory.create();
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    queryImpl.setParameter("companyId",getCompanyId());
	    queryImpl.setParameter("parentNumber",getInternalNumber());
	    queryImpl.setRelationFilter(relationFilter);
	        return DetailEstimationTransactionManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Same query as above, returned as a fragment; for an unsaved parent the fragment is empty and
	 * belongs to a new document made just for it.
	 */
	public DocumentFragment getDetailEstimationTransactionsDocumentFragment(Query query) throws Exception
	{
	    if (!stored)
	        return domImplementation.createDocument("","data",null).createDocumentFragment();
	
	    String relationFilter = "companyId = ?companyId AND parentNumber = ?parentNumber";
	    if (query == null) query = QueryFactory.create();
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    queryImpl.setParameter("companyId",getCompanyId());
	    queryImpl.setParameter("parentNumber",getInternalNumber());
	    queryImpl.setRelationFilter(relationFilter);
	        return DetailEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Returns one DOM fragment per child in a list, from the same relation filter; none of the
	 * document forms is cached.
	 */
	public ArrayList getDetailEstimationTransactionsDocumentFragmentArrayList(Query query) throws Exception
	{
	    if (!stored) return new ArrayList();
	    String relationFilter = "companyId = ?companyId AND parentNumber = ?parentNumber";
	    if (query == null) query = QueryFactory.create();
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    queryImpl.setParameter("companyId",getCompanyId());
	    queryImpl.setParameter("parentNumber",getInternalNumber());
	    queryImpl.setRelationFilter(relationFilter);
	    return DetailEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	/**
	 * Looks up the owning company by companyId alone and caches it; a null companyId returns null
	 * without caching, and a company that is not found returns null uncached.
	 */
	public Company getOwnedByCompanyAsTotalEstimationTransactions() throws Exception
	{
	    if (isCachedRelation("ownedByCompanyAsTotalEstimationTransactions"))
	        return (Company)getCachedRelationObject("ownedByCompanyAsTotalEstimationTransactions");
	
	    if (getCompanyId() == null) return null;
	    try
	    {
	        return (Company) addCachedRelationObject("ownedByCompanyAsTotalEstimationTransactions",((CompanyManager_Impl)CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
	
	    }
	    catch (FinderException fe)
	    {
	        return null;
	    }
	}
	
	/**
	 * The company is the only owner type checked, so the result is that company or null.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception
	{
	    BusinessObject owningBusinessObject = null;
	    if ((owningBusinessObject = getOwnedByCompanyAsTotalEstimationTransactions()) != null)
	        return owningBusinessObject;
	    return owningBusinessObject;
	}
	
	
	/**
	 * Null is stored as an empty string. An unchanged value returns early, before preSet, so
	 * nothing is marked dirty or saved.
	 */
	public void setCompanyId(String _companyId) throws Exception
	{
	    if (_companyId == null) _companyId = "";
	    // getCompanyId runs assureStorage, so for a new object outside construction this
	    // comparison can insert the row with the old key first; the following update then moves
	    // the row to the new key through the WHERE clause on the old key, unless the save is
	    // deferred.
	    if (_companyId.equals(getCompanyId())) return;
	    preSet();
	    this.companyId = _companyId;
	    autoUpdate();
	}
	
	/**
	 * Same pattern for the numeric key part; getInternalNumber also runs assureStorage before the
	 * comparison.
	 */
	public void setInternalNumber(int _internalNumber) throws Exception
	{
	    if (_internalNumber == getInternalNumber()) return;
	    preSet();
	    this.internalNumber = _internalNumber;
	    autoUpdate();
	}
	
	public void setCreditId(String _creditId) throws Exception
	{
	    // Null-safe comparison: null equals null, and a null argument against a set value counts
	    // as a change to null.
	    if (_creditId == null ? getCreditId() == null : _creditId.equals(getCreditId())) return;
	    preSet();
	    this.creditId = _creditId;
	    autoUpdate();
	}
	
	public void setDescription(String _description) throws Exception
	{
	    if (_description == null) _description = "";
	    if (_description.equals(getDescription())) return;
	    preSet();
	    this.description = _description;
	    autoUpdate();
	}
	
	public void setAssetTypeId(String _assetTypeId) throws Exception
	{
	    if (_assetTypeId == null) _assetTypeId = "";
	    if (_assetTypeId.equals(getAssetTypeId())) return;
	    preSet();
	    this.assetTypeId = _assetTypeId;
	    autoUpdate();
	}
	
	public void setEstimationTransactionType(int _estimationTransactionType) throws Exception
	{
	    if (_estimationTransactionType == getEstimationTransactionType()) return;
	    preSet();
	    this.estimationTransactionType = _estimationTransactionType;
	    autoUpdate();
	}
	
	public void setBBVCategory(int _bBVCategory) throws Exception
	{
	    if (_bBVCategory == getBBVCategory()) return;
	    preSet();
	    this.bBVCategory = _bBVCategory;
	    autoUpdate();
	}
	
	/**
	 * Null becomes 0.00 at scale 2. BigDecimal.equals also compares scale, so passing 5.0 when the
	 * field holds 5.00 counts as a change and causes a save although the numbers are equal.
	 */
	public void setTotalTransactionAmount(BigDecimal _totalTransactionAmount) throws Exception
	{
	    if (_totalTransactionAmount == null) _totalTransactionAmount = (new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN));
	    if (_totalTransactionAmount.equals(getTotalTransactionAmount())) return;
	    preSet();
	    this.totalTransactionAmount = _totalTransactionAmount;
	    autoUpdate();
	}
	
	public void setHasMemo(boolean _hasMemo) throws Exception
	{
	    if (_hasMemo == getHasMemo()) return;
	    preSet();
	    this.hasMemo = _hasMemo;
	    autoUpdate();
	}
	
	public void setState(int _state) throws Exception
	{
	    if (_state == getState()) return;
	    preSet();
	    this.state = _state;
	    autoUpdate();
	}
	
	public void setDepreciationMethod(int _depreciationMethod) throws Exception
	{
	    if (_depreciationMethod == getDepreciationMethod()) return;
	    preSet();
	    this.depreciationMethod = _depreciationMethod;
	    autoUpdate();
	}
	
	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception
	{
	    if (_startPeriodHandlingMethod == getStartPeriodHandlingMethod()) return;
	    preSet();
	    this.startPeriodHandlingMethod = _startPeriodHandlingMethod;
	    autoUpdate();
	}
	
	public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception
	{
	    if (_degressivePercentage == null) _degressivePercentage = (new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN));
	    if (_degressivePercentage.equals(getDegressivePercentage())) return;
	    preSet();
	    this.degressivePercentage = _degressivePercentage;
	    autoUpdate();
	}
	
	public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception
	{
	    if (_yearPercentageTableId == null ? getYearPercentageTableId() == null : _yearPercentageTableId.equals(getYearPercentageTableId())) return;
	    preSet();
	    this.yearPercentageTableId = _yearPercentageTableId;
	    autoUpdate();
	}
	
	public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception
	{
	    // Scale 3 here, matching the three decimals bound for this column in insert and update.
	    if (_annuityPercentage == null) _annuityPercentage = (new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN));
	    if (_annuityPercentage.equals(getAnnuityPercentage())) return;
	    preSet();
	    this.annuityPercentage = _annuityPercentage;
	    autoUpdate();
	}
	
	public void setAnnuityInterestTableId(String _annuityInterestTableId) throws Exception
	{
	    if (_annuityInterestTableId == null ? getAnnuityInterestTableId() == null : _annuityInterestTableId.equals(getAnnuityInterestTableId())) return;
	    preSet();
	    this.annuityInterestTableId = _annuityInterestTableId;
	    autoUpdate();
	}
	
	public void setDepreciatableLife(int _depreciatableLife) throws Exception
	{
	    if (_depreciatableLife == getDepreciatableLife()) return;
	    preSet();
	    this.depreciatableLife = _depreciatableLife;
	    autoUpdate();
	}
	
	public void setResidualValue(BigDecimal _residualValue) throws Exception
	{
	    if (_residualValue == null) _residualValue = (new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN));
	    if (_residualValue.equals(getResidualValue())) return;
	    preSet();
	    this.residualValue = _residualValue;
	    autoUpdate();
	}
	
	public void setResidualPercentage(BigDecimal _residualPercentage) throws Exception
	{
	    if (_residualPercentage == null) _residualPercentage = (new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN));
	    if (_residualPercentage.equals(getResidualPercentage())) return;
	    preSet();
	    this.residualPercentage = _residualPercentage;
	    autoUpdate();
	}
	
	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception
	{
	    if (_interestCalculationMethod == getInterestCalculationMethod()) return;
	    preSet();
	    this.interestCalculationMethod = _interestCalculationMethod;
	    autoUpdate();
	}
	
	public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception
	{
	    if (_interestPercentage == null) _interestPercentage = (new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN));
	    if (_interestPercentage.equals(getInterestPercentage())) return;
	    preSet();
	    this.interestPercentage = _interestPercentage;
	    autoUpdate();
	}
	
	public void setInterestTableId(String _interestTableId) throws Exception
	{
	    if (_interestTableId == null ? getInterestTableId() == null : _interestTableId.equals(getInterestTableId())) return;
	    preSet();
	    this.interestTableId = _interestTableId;
	    autoUpdate();
	}
	
	/**
	 * Links a credit by copying its companyId and id into this object's companyId and creditId
	 * through the attribute accessor, so the typed setters' equality checks are skipped and the
	 * object is marked dirty even when nothing changed. Passing null clears only creditId and
	 * keeps companyId.
	 */
	public void setCredit(Credit object) throws Exception
	{
	    transientCredit = object;
	    // preSet runs before the fields change so that, for a stored row, the DB image still holds
	    // the old key for the UPDATE's WHERE clause.
	    preSet();
	
	    if (object == null)
	    {
	        generalAccessor.setAttribute(this, "creditId", null);
	    }
	    else
	    {
	        ((BusinessObject)object).assureStorage();
	        // Overwrites this object's companyId, part of its primary key, with the credit's
	        // company; the credit's assureStorage call just before makes sure the credit has been
	        // saved or queued first.
	        generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));
	        generalAccessor.setAttribute(this, "creditId", generalAccessor.getObjectAttribute(object, "id"));
	    }
	    autoUpdate();
	    addCachedRelationObject("Credit",object);
	}
	
	/**
	 * Stores the table's id in annuityInterestTableId, or null when the table is null, then saves
	 * via autoUpdate and caches the table so getAnnuityInterestTable returns it without a query.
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
	        ((BusinessObject)object).assureStorage();
	        generalAccessor.setAttribute(this, "annuityInterestTableId", generalAccessor.getObjectAttribute(object, "id"));
	    }
	    autoUpdate();
	    addCachedRelationObject("AnnuityInterestTable",object);
	}
	
	/**
	 * Same as setAnnuityInterestTable for interestTableId and its own cache entry.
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
	        ((BusinessObject)object).assureStorage();
	        generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object, "id"));
	    }
	    autoUpdate();
	    addCachedRelationObject("InterestTable",object);
	}
	
	/**
	 * Same pattern for yearPercentageTableId; the given table runs its assureStorage before its id
	 * is copied.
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
	        ((BusinessObject)object).assureStorage();
	        generalAccessor.setAttribute(this, "yearPercentageTableId", generalAccessor.getObjectAttribute(object, "id"));
	    }
	    autoUpdate();
	    addCachedRelationObject("YearPercentageTable",object);
	}
	
	
	/**
	 * Adds each element in iteration order; a failure part way leaves the earlier children
	 * attached and saved.
	 */
	public void addDetailEstimationTransactions(Collection collection) throws Exception
	{
	    Iterator it = collection.iterator();
	    while (it.hasNext())
	        addDetailEstimationTransactions((DetailEstimationTransaction)it.next());
	}
	
	/**
	 * Attaches a child by writing this object's key into the child's companyId and parentNumber
	 * and saving the child at once. A null child is ignored, apart from clearing the cached
	 * children.
	 */
	public void addDetailEstimationTransactions(DetailEstimationTransaction object) throws Exception
	{
	    if (object != null)
	    {
	        // Rejects objects whose class the child metadata does not accept as persistable.
	        if (! PersistenceMetaDataDetailEstimationTransaction.getInstance().isPersistable(object))
	            throw new Exception("Tried to attach to a TotalEstimationTransaction an DetailEstimationTransaction that is not valid implementation class!!");
	
	        // A non-null companyId on the child is taken to mean it already has a parent, so only
	        // children whose companyId is null can be attached.
	        if ((generalAccessor.getObjectAttribute(object, "companyId")) != null)
	            throw new Exception("Tried to attach to a TotalEstimationTransaction a DetailEstimationTransaction that is allready owned (by a TotalEstimationTransaction");
	
	        // This object is saved first when needed, so the key copied into the child is the one
	        // the row has.
	        assureStorage();
	        ((BusinessObject)object).preSet();
	        // Written by attribute name after the child's preSet, so the child's DB image, if it
	        // is stored, keeps its old values for its own UPDATE.
	        generalAccessor.setAttribute(object, "companyId",getCompanyId());
	        generalAccessor.setAttribute(object, "parentNumber",getInternalNumber());
	        ((BusinessObject_Impl)object).save();
	        ((BusinessObject_Impl)object).addCachedRelationObject("ownedByTotalEstimationTransactionAsDetailEstimationTransactions",this);
	    }
	    // The cached child list is dropped so the next call without a query reloads it.
	    clearCachedRelation("DetailEstimationTransactionsCollection");
	}
	
	/**
	 * Removes each element in iteration order; each removal deletes that child's row.
	 */
	public void removeDetailEstimationTransactions(Collection collection) throws Exception
	{
	    Iterator it = collection.iterator();
	    while (it.hasNext())
	        removeDetailEstimationTransactions((DetailEstimationTransaction)it.next());
	}
	
	/**
	 * Removing a child deletes its row through the child's delete rather than clearing its parent
	 * key; a null child is ignored.
	 */
	public void removeDetailEstimationTransactions(DetailEstimationTransaction object) throws Exception
	{
	    if (object != null)
	    {
	        ((BusinessObject)object).delete();
	        clearCachedRelation("DetailEstimationTransactionsCollection");
	        ((BusinessObject_Impl)object).clearCachedRelation("ownedByTotalEstimationTransactionAsDetailEstimationTransactions");
	    }
	}
	
	
	/**
	 * Sets the default values for new objects and before a row is loaded: empty strings, zero
	 * numbers, false, and zero BigDecimals at the column scales. The four nullable id fields are
	 * left as they are.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		this.companyId = "";
		this.internalNumber = 0;
		this.description = "";
		this.assetTypeId = "";
		this.estimationTransactionType = 0;
		this.bBVCategory = 0;
		this.totalTransactionAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.hasMemo = false;
		this.state = 0;
		this.depreciationMethod = 0;
		this.startPeriodHandlingMethod = 0;
		this.degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		this.depreciatableLife = 0;
		this.residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.interestCalculationMethod = 0;
		this.interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
	
	}
	
	/**
	 * Copies the fields into the DB image after a successful write, or on the first change of a
	 * loaded row, making them the baseline the next UPDATE must match.
	 */
	protected void updateDBImage() throws Exception
	{
	    if (currentDBImage == null)
	        currentDBImage = new DBImage();
	
	    currentDBImage.companyId = this.companyId;
	    currentDBImage.internalNumber = this.internalNumber;
	    currentDBImage.creditId = this.creditId;
	    currentDBImage.description = this.description;
	    currentDBImage.assetTypeId = this.assetTypeId;
	    currentDBImage.estimationTransactionType = this.estimationTransactionType;
	    currentDBImage.bBVCategory = this.bBVCategory;
	    currentDBImage.totalTransactionAmount = this.totalTransactionAmount;
	    currentDBImage.hasMemo = this.hasMemo;
	    currentDBImage.state = this.state;
	    currentDBImage.depreciationMethod = this.depreciationMethod;
	    currentDBImage.startPeriodHandlingMethod = this.startPeriodHandlingMethod;
	    currentDBImage.degressivePercentage = this.degressivePercentage;
	    currentDBImage.yearPercentageTableId = this.yearPercentageTableId;
	    currentDBImage.annuityPercentage = this.annuityPercentage;
	    currentDBImage.annuityInterestTableId = this.annuityInterestTableId;
	    currentDBImage.depreciatableLife = this.depreciatableLife;
	    currentDBImage.residualValue = this.residualValue;
	    currentDBImage.residualPercentage = this.residualPercentage;
	    currentDBImage.interestCalculationMethod = this.interestCalculationMethod;
	    currentDBImage.interestPercentage = this.interestPercentage;
	    currentDBImage.interestTableId = this.interestTableId;
	    // Gives the transaction image its first snapshot if none exists; later calls leave it
	    // until commit forces a refresh.
	    updateTransactionImage();
	}
	
	/**
	 * Runs after each field change: does nothing while constructing, refuses deleted objects,
	 * marks the object dirty, and saves at once unless the save is deferred to the transaction or
	 * held by set(bean).
	 */
	private void autoUpdate() throws Exception
	{
	    if (underConstruction) return;
	    if (deleted)
	        throw new InvalidStateException("TotalEstimationTransaction is deleted!");
	    dirty = true;
	    // deferUpdate is evaluated first, so with deferred updates on it registers this object
	    // with the transaction even while holdUpdate is true.
	    if (!deferUpdate() && !holdUpdate)
	    save();
	}
	
	/**
	 * Makes sure a new object has a row or a queued save before its key is read; stored or already
	 * deferred objects return at once.
	 */
	public void assureStorage() throws Exception
	{
	    if (!(stored || updateDefered))
	    {
	        // holdUpdate is cleared only for this call so that set(bean) cannot keep a new object
	        // unsaved while its key is read, and is put back afterwards.
	        boolean pre = holdUpdate;
	        holdUpdate = false;
	        autoUpdate();
	        holdUpdate = pre;
	    }
	}
	
	/**
	 * Deletes the row by primary key when stored and marks the object deleted; for an unsaved
	 * object only the flag is set. A second call does nothing.
	 */
	public void delete() throws Exception
	{
	    if (deleted) return;
	
	    if (stored)
	    {
	        ConnectionProvider provider = getConnectionProvider();
	
	        // Registers with the transaction so commit can drop the object from the persistence
	        // cache and rollback can restore the deleted flag; updateDefered is cleared at the
	        // same point.
	        if ( !participatingInTransaction && provider instanceof AtomicDBTransaction )
	        {
	            ((AtomicDBTransaction) provider).addListener( this );
	            participatingInTransaction = true;
	            updateDefered = false;
	        }
	
	        // The key comes from the current fields; the assureStorage inside getCompanyId does
	        // nothing here because the row is stored.
	        TotalEstimationTransactionPK key = new TotalEstimationTransactionPK();
	        key.setCompanyId(getCompanyId());
	        key.setInternalNumber(getInternalNumber());
	        ((TotalEstimationTransactionManager_Impl)TotalEstimationTransactionManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
	    }
	    // Set even when nothing was stored, so later setters and save throw InvalidStateException.
	    deleted = true;
	}
	
	/**
	 * Saves pending changes, then reloads every field from the database and forgets cached
	 * relations.
	 */
	public void refreshData() throws Exception
	{
	    // Runs first so local changes are written rather than lost by the reload; on a deleted
	    // object it throws.
	    save();
	
	    // Dropping the whole map makes every relation getter query again.
	    relationalCache = null;
	
	    ResultSet rs = null;
	    try
	    {
	        // Reads the row by the current key; loadData also clears the DB image so the next
	        // change snapshots the reloaded values.
	        rs = ((TotalEstimationTransactionManager_Impl)TotalEstimationTransactionManager_Impl.getInstance(dbd)).getResultSet((TotalEstimationTransactionPK)this.getPrimaryKey());
	        loadData(rs);
	    }
	    catch (FinderException e)
	    {
	        // No row for this key is reported as DeletedException.
	        throw new DeletedException("Deleted by other user");
	    }
	    finally
	    {
	        // The result set is closed in finally; a failure to close is only logged, so it does
	        // not replace the outcome of the load.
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
	 * Hashes a string made of a fixed prefix, the database id, companyId and internalNumber, so
	 * the same key in another database hashes differently. The first result is kept in the
	 * hashCode field, so later key changes do not alter it, and a result of zero is recomputed on
	 * each call.
	 */
	public int hashCode()
	{
	    if (hashCode == 0)
	    {
	        try
	        {
	            // Reads the fields directly, without assureStorage, so hashing never triggers a
	            // save. For db id 1, companyId "A" and internalNumber 7 the string is the prefix,
	            // then "1", NUL, "A", NUL, "7".
	            hashCode = new String("278766965_" + String.valueOf(dbd.getDBId()) + "\0" + String.valueOf(companyId) + "\0" + String.valueOf(internalNumber)).hashCode();
	        }
	        catch (Exception e)
	        {
	            // hashCode cannot declare checked exceptions, so any failure is rethrown
	            // unchecked.
	            throw new RuntimeException(e.getMessage());
	        }
	    }
	    return hashCode;
	}
	
	/**
	 * Both public bean getters fill a new bean; the key getters used inside run assureStorage, so
	 * taking a bean of a new object can save it.
	 */
	public TotalEstimationTransactionDataBean getDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
	public TotalEstimationTransactionDataBean getTotalEstimationTransactionDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
	/**
	 * Copies every field through its getter into the given bean, or into a new one when null; the
	 * public callers always pass null.
	 */
	private TotalEstimationTransactionDataBean getDataBean(TotalEstimationTransactionDataBean bean) throws Exception
	{
	    if (bean == null)
	        bean = new TotalEstimationTransactionDataBean();
	
	    bean.setCompanyId(getCompanyId());
	    bean.setInternalNumber(getInternalNumber());
	    bean.setCreditId(getCreditId());
	    bean.setDescription(getDescription());
	    bean.setAssetTypeId(getAssetTypeId());
	    bean.setEstimationTransactionType(getEstimationTransactionType());
	    bean.setBBVCategory(getBBVCategory());
	    bean.setTotalTransactionAmount(getTotalTransactionAmount());
	    bean.setHasMemo(getHasMemo());
	    bean.setState(getState());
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
	    return bean;
	}
	
	/**
	 * Equal when both are TotalEstimationTransaction_Impl objects of the same class with the same
	 * companyId, internalNumber and database id. The key getters run assureStorage on both
	 * objects, so comparing unsaved objects can insert them; checked exceptions become
	 * RuntimeException.
	 */
	public boolean equals(Object object)
	{
	    try
	    {
	        if (object == null || !(object instanceof TotalEstimationTransaction_Impl))
	            return false;
	
	        TotalEstimationTransaction_Impl bo = (TotalEstimationTransaction_Impl)object;
	
	        // Null-safe companyId comparison; both null counts as equal.
	        if (bo.getCompanyId() == null)
	        {
	            if (this.getCompanyId() != null)
	                return false;
	        }
	        else
	        {
	            if (!bo.getCompanyId().equals(this.getCompanyId()))
	                return false;
	        }
	        if (bo.getInternalNumber() != this.getInternalNumber())
	            return false;
	
	        // The instanceof test admits subclasses, so the exact classes are compared as well.
	        if (bo.getClass() != this.getClass())
	            return false;
	
	        // The same key in different databases is a different object, in line with hashCode,
	        // which also includes the database id.
	        if (bo.getDBId() == this.getDBId())
	            return true;
	
	        return false;
	    }
	    catch (Exception e)
	    {
	        throw new RuntimeException(e.getMessage());
	    }
	}
	
	/**
	 * Alias of set(bean).
	 */
	public void update( TotalEstimationTransactionDataBean bean ) throws Exception
	{
		set(bean );
	}
	
	/**
	 * Applies all 22 bean values and saves at most once. For example, a bean differing in 5 fields
	 * makes 5 setters mark the object dirty with holdUpdate on, then the final autoUpdate issues
	 * one UPDATE instead of 5.
	 */
	public void set(TotalEstimationTransactionDataBean bean) throws Exception
	{
	    // Called once up front so a stored row's DB image is taken before any field changes, and
	    // an inactive transaction fails before anything is set.
	    preSet();
	    boolean pre = holdUpdate;
	    try
	    {
	        // The previous holdUpdate value was kept in pre so a hold set by an outer caller stays
	        // in force afterwards.
	        holdUpdate = true;
	
	        setCompanyId(bean.getCompanyId());
	        setInternalNumber(bean.getInternalNumber());
	        setCreditId(bean.getCreditId());
	        setDescription(bean.getDescription());
	        setAssetTypeId(bean.getAssetTypeId());
	        setEstimationTransactionType(bean.getEstimationTransactionType());
	        setBBVCategory(bean.getBBVCategory());
	        setTotalTransactionAmount(bean.getTotalTransactionAmount());
	        setHasMemo(bean.getHasMemo());
	        setState(bean.getState());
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
	    }
	    catch(Exception e)
	    {
	        throw e;
	    }
	    finally
	    {
	        // Restored in finally so an exception from a setter does not leave updates held.
	        holdUpdate = pre;
	    }
	    // Saves once unless deferred, held by an outer caller or under construction; it marks the
	    // object dirty even when no field changed, so a stored row gets an UPDATE.
	    autoUpdate();
	}
	
	/**
	 * Writes the object if needed: INSERT when not stored, UPDATE when stored and dirty, nothing
	 * otherwise.
	 */
	public void save() throws Exception
	{
	    if (deleted)
	        throw new InvalidStateException(-1, "TotalEstimationTransaction is deleted!");
	
	    if (!stored)
	        insert();
	    else if (dirty)
	        update();
	    // Cleared after any save, including the no-op case, so a later change can register a
	    // deferred save again.
	    updateDefered = false;
	}
	
	/**
	 * Writes all columns with an optimistic check: SET takes the current fields and WHERE takes
	 * the DB image, so the row only changes if it still holds what this object last saw. Needs
	 * currentDBImage, which preSet fills for stored rows.
	 */
	private void update() throws Exception
	{
	    ConnectionProvider provider = getConnectionProvider();
	    DBMapping mapping = provider.getDBMapping();
	
	    DBConnection dbc;
	    // Inside a transaction the provider hands out the connection for this object's update;
	    // otherwise a plain connection is taken, and either way it is returned in finally.
	    if (provider instanceof AtomicDBTransaction)
	        dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
	    else
	        dbc = provider.getConnection();
	
	    // The statement text depends on which nullable columns are null in the stored image,
	    // so the cache key carries one flag per nullable column.
	    DBImage image = currentDBImage;
	    // For example, creditId null and the three table ids set gives the suffix "0111"; the four
	    // flags allow 16 cached statement texts.
	    StringBuffer key = new StringBuffer("nl.quarara.fac.db.TotalEstimationTransaction.save");
	    key.append(image.creditId == null ? "0" : "1");
	    key.append(image.yearPercentageTableId == null ? "0" : "1");
	    key.append(image.annuityInterestTableId == null ? "0" : "1");
	    key.append(image.interestTableId == null ? "0" : "1");
	    try
	    {
	        PreparedStatement prep = dbc.getPreparedStatement(key.toString());
	
	        if (prep == null)
	        {
	            // Built only the first time this key is used on the connection, then reused. The
	            // SET list names all 22 columns in field order; the WHERE list repeats them, using
	            // IS NULL for the nullable ids that are null in the image.
	            prep = dbc.getPreparedStatement(key.toString(), new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("InternalNumber", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AssetTypeId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("EstimationTransactionType", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("BBVCategory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("TotalTransactionAmount", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("HasMemo", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("State", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DepreciationMethod", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DegressivePercentage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AnnuityPercentage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DepreciatableLife", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("ResidualValue", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("ResidualPercentage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("InterestCalculationMethod", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("InterestPercentage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("InterestTableId", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("InternalNumber", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditId", provider)).append(image.creditId == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AssetTypeId", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("EstimationTransactionType", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("BBVCategory", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("TotalTransactionAmount", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("HasMemo", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("State", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DepreciationMethod", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DegressivePercentage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(image.yearPercentageTableId == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("AnnuityPercentage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(image.annuityInterestTableId == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("DepreciatableLife", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("ResidualValue", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("ResidualPercentage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("InterestCalculationMethod", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("InterestPercentage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("InterestTableId", provider)).append(image.interestTableId == null ? " IS NULL" : " = ?").toString());
	        }
	        // Parameters must be bound in exactly the order of the placeholders: the 22 SET values
	        // first, then the WHERE values.
	        int parmIndex = 1;
	        prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(internalNumber), mapping.getJDBCTypeFor("int"));
	        // Nullable ids are bound with setNull when null, so the column is written as SQL NULL.
	        if (creditId == null)
	            prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(parmIndex++, creditId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, assetTypeId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(estimationTransactionType), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(bBVCategory), mapping.getJDBCTypeFor("int"));
	        // The trailing 2 or 3 is the scale for the BigDecimal column, matching the scales of
	        // the defaults.
	        prep.setObject(parmIndex++, totalTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, new Boolean(hasMemo), mapping.getJDBCTypeFor("boolean"));
	        prep.setObject(parmIndex++, new Integer(state), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        if (yearPercentageTableId == null)
	            prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(parmIndex++, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (annuityInterestTableId == null)
	            prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(parmIndex++, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(depreciatableLife), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (interestTableId == null)
	            prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(parmIndex++, interestTableId, mapping.getJDBCTypeFor("String"));
	        // WHERE values come from the image. For example, with creditId and interestTableId
	        // null in the image the WHERE has 20 placeholders, giving 42 parameters in all.
	        prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(image.internalNumber), mapping.getJDBCTypeFor("int"));
	        // A null nullable id in the image is not bound at all, because its WHERE term is IS
	        // NULL with no placeholder; binding it would shift every later index.
	        if (image.creditId != null)
	            prep.setObject(parmIndex++, image.creditId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, image.assetTypeId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(image.estimationTransactionType), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(image.bBVCategory), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, image.totalTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, new Boolean(image.hasMemo), mapping.getJDBCTypeFor("boolean"));
	        prep.setObject(parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(image.depreciationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, new Integer(image.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, image.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        if (image.yearPercentageTableId != null)
	            prep.setObject(parmIndex++, image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, image.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (image.annuityInterestTableId != null)
	            prep.setObject(parmIndex++, image.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(parmIndex++, new Integer(image.depreciatableLife), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, image.residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, image.residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(parmIndex++, new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(parmIndex++, image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (image.interestTableId != null)
	            prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
	
	        // No row matched the previously stored values: the record was changed elsewhere.
	        int n = prep.executeUpdate();
	        // Zero matched rows means the stored values differ from the image; rollback(true)
	        // restores fields, image and flags from the transaction image, when one exists, before
	        // the exception.
	        if (n == 0)
	        {
	            rollback(true);
	            throw new UpdateException("TotalEstimationTransaction modified by other user!",this);
	        }
	        // The new values become the baseline for the next UPDATE.
	        updateDBImage();
	
	        dirty = false;
	        stored = true;
	        // Registers once per transaction so commit or rollback are called back for this
	        // object.
	        if (provider instanceof AtomicDBTransaction && participatingInTransaction == false)
	        {
	            ((AtomicDBTransaction)provider).addListener( this );
	            participatingInTransaction = true;
	        }
	    }
	    catch (Exception e)
	    {
	        // JSQLException instances are rethrown without logging, others are logged first; the
	        // exception is rethrown either way.
	        if (!(e instanceof JSQLException))
	            Log.error(e.getMessage());
	
	        throw e;
	    }
	    finally
	    {
	        // The connection goes back to the provider on success and on failure.
	        provider.returnConnection(dbc);
	    }
	}
	
	/**
	 * Writes a new row with all 22 columns, records the DB image, puts the object into the
	 * persistence cache and enlists it in the transaction.
	 */
	private void insert() throws Exception
	{
	    ConnectionProvider provider = getConnectionProvider();
	    DBMapping mapping = provider.getDBMapping();
	
	    DBConnection dbc;
	    if (provider instanceof AtomicDBTransaction)
	        dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
	    else
	        dbc = provider.getConnection();
	
	    // Set before the statement runs, so the transaction image created by updateDBImage below
	    // records stored as true; both catch blocks reset it to false.
	    stored = true;
	    try
	    {
	        // The INSERT text does not depend on nulls, so a single cached statement key suffices.
	        PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.TotalEstimationTransaction.insert");
	
	        if (prep == null)
	        {
	            // 22 placeholders, bound by fixed index below in the same column order.
	            prep = dbc.getPreparedStatement("nl.quarara.fac.db.TotalEstimationTransaction.insert",new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ").append(pmd.getFieldName("CompanyId", provider)).append(", ").append(pmd.getFieldName("InternalNumber", provider)).append(", ").append(pmd.getFieldName("CreditId", provider)).append(", ").append(pmd.getFieldName("Description", provider)).append(", ").append(pmd.getFieldName("AssetTypeId", provider)).append(", ").append(pmd.getFieldName("EstimationTransactionType", provider)).append(", ").append(pmd.getFieldName("BBVCategory", provider)).append(", ").append(pmd.getFieldName("TotalTransactionAmount", provider)).append(", ").append(pmd.getFieldName("HasMemo", provider)).append(", ").append(pmd.getFieldName("State", provider)).append(", ").append(pmd.getFieldName("DepreciationMethod", provider)).append(", ").append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(", ").append(pmd.getFieldName("DegressivePercentage", provider)).append(", ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(", ").append(pmd.getFieldName("AnnuityPercentage", provider)).append(", ").append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(", ").append(pmd.getFieldName("DepreciatableLife", provider)).append(", ").append(pmd.getFieldName("ResidualValue", provider)).append(", ").append(pmd.getFieldName("ResidualPercentage", provider)).append(", ").append(pmd.getFieldName("InterestCalculationMethod", provider)).append(", ").append(pmd.getFieldName("InterestPercentage", provider)).append(", ").append(pmd.getFieldName("InterestTableId", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString());
	        }
	
	        // Indexes 1 to 22 follow the column list; the nullable ids at 3, 14, 16 and 22 use
	        // setNull when null.
	        prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(2, new Integer(internalNumber), mapping.getJDBCTypeFor("int"));
	        if (creditId == null)
	            prep.setNull(3, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(3, creditId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(4, description, mapping.getJDBCTypeFor("String"));
	        prep.setObject(5, assetTypeId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(6, new Integer(estimationTransactionType), mapping.getJDBCTypeFor("int"));
	        prep.setObject(7, new Integer(bBVCategory), mapping.getJDBCTypeFor("int"));
	        prep.setObject(8, totalTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(9, new Boolean(hasMemo), mapping.getJDBCTypeFor("boolean"));
	        prep.setObject(10, new Integer(state), mapping.getJDBCTypeFor("int"));
	        prep.setObject(11, new Integer(depreciationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(12, new Integer(startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(13, degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        if (yearPercentageTableId == null)
	            prep.setNull(14, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(14, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(15, annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (annuityInterestTableId == null)
	            prep.setNull(16, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(16, annuityInterestTableId, mapping.getJDBCTypeFor("String"));
	        prep.setObject(17, new Integer(depreciatableLife), mapping.getJDBCTypeFor("int"));
	        prep.setObject(18, residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(19, residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
	        prep.setObject(20, new Integer(interestCalculationMethod), mapping.getJDBCTypeFor("int"));
	        prep.setObject(21, interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
	        if (interestTableId == null)
	            prep.setNull(22, mapping.getJDBCTypeFor("String"));
	        else
	            prep.setObject(22, interestTableId, mapping.getJDBCTypeFor("String"));
	
	        prep.executeUpdate();
	
	        // After the statement runs, the fields become the DB image, so a later change updates
	        // against exactly these values.
	        updateDBImage();
	        dirty = false;
	        // Added to the persistence cache only after the insert ran; rollback removes it again
	        // if the transaction image records it as not stored.
	        DBPersistenceManager.cache(this);
	
	        if (provider instanceof AtomicDBTransaction && participatingInTransaction == false)
	        {
	            ((AtomicDBTransaction)provider).addListener( this );
	            participatingInTransaction = true;
	        }
	    }
	    catch (CreateException e)
	    {
	        // CreateException is rethrown without logging; stored is cleared so a retry runs
	        // INSERT again.
	        stored = false;
	        throw e;
	    }
	    catch (Exception e)
	    {
	        // Any other failure is logged, stored is cleared, and the exception is rethrown.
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
	 * Called before any field change: skips during construction, checks the transaction is active,
	 * snapshots the DB image for a stored row that has none, and marks the object dirty.
	 */
	public void preSet() throws Exception
	{
	    if (underConstruction) return;
	
	    // Fails before any field changes, so a refused change leaves the object as it was.
	    validateProvider();
	
	    // Only the first change after loading or refreshing takes the snapshot; later changes keep
	    // it, so the WHERE still matches the row in the database.
	    if (currentDBImage == null && stored)
	        updateDBImage();
	
	    dirty = true;
	}
	
	/**
	 * Changes are refused while the provider is an AtomicDBTransaction that is not active.
	 */
	private void validateProvider() throws Exception
	{
	    ConnectionProvider provider = getConnectionProvider();
	
	    if ( provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive() )
	        throw new Exception( "Current transaction set but not active! Start transaction before modifying BusinessObjects!" );
	}
	
	/**
	 * Non-forced form: only creates the transaction image when it is missing.
	 */
	protected void updateTransactionImage() throws Exception
	{
	    updateTransactionImage(false);
	}
	
	/**
	 * Copies currentDBImage and the stored and deleted flags into the transaction image when the
	 * provider is an AtomicDBTransaction and either no image exists yet or forse is true. It reads
	 * currentDBImage, so a DB image must exist when it runs.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception
	{
	    ConnectionProvider provider = getConnectionProvider();
	    if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction)
	    {
	        if (transactionImage == null)
	            transactionImage = new TransactionImage();
	
	        if (transactionImage.dbImage == null)
	            transactionImage.dbImage = new DBImage();
	
	        transactionImage.dbImage.companyId = currentDBImage.companyId;
	        transactionImage.dbImage.internalNumber = currentDBImage.internalNumber;
	        transactionImage.dbImage.creditId = currentDBImage.creditId;
	        transactionImage.dbImage.description = currentDBImage.description;
	        transactionImage.dbImage.assetTypeId = currentDBImage.assetTypeId;
	        transactionImage.dbImage.estimationTransactionType = currentDBImage.estimationTransactionType;
	        transactionImage.dbImage.bBVCategory = currentDBImage.bBVCategory;
	        transactionImage.dbImage.totalTransactionAmount = currentDBImage.totalTransactionAmount;
	        transactionImage.dbImage.hasMemo = currentDBImage.hasMemo;
	        transactionImage.dbImage.state = currentDBImage.state;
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
	        // These flags are put back by rollback together with the values.
	        transactionImage.stored = this.stored;
	        transactionImage.deleted = this.deleted;
	    }
	}
	
	/**
	 * Called on transaction rollback and by update on a conflict. Restores the DB image, and with
	 * includeBOFields also the fields, from the transaction image, then resets the flags and
	 * cached relations.
	 */
	public void rollback(boolean includeBOFields) throws Exception
	{
	    if (relationalCache != null)
	        relationalCache.clear();
	
	    updateDefered = false;
	
	    // Without a transaction image there is nothing to restore; cached relations and the
	    // deferred flag have still been reset above.
	    if (transactionImage == null)
	        return;
	
	    // The DB image is always restored, so the next UPDATE compares with the values at the
	    // rollback point.
	    currentDBImage.companyId = transactionImage.dbImage.companyId;
	    currentDBImage.internalNumber = transactionImage.dbImage.internalNumber;
	    currentDBImage.creditId = transactionImage.dbImage.creditId;
	    currentDBImage.description = transactionImage.dbImage.description;
	    currentDBImage.assetTypeId = transactionImage.dbImage.assetTypeId;
	    currentDBImage.estimationTransactionType = transactionImage.dbImage.estimationTransactionType;
	    currentDBImage.bBVCategory = transactionImage.dbImage.bBVCategory;
	    currentDBImage.totalTransactionAmount = transactionImage.dbImage.totalTransactionAmount;
	    currentDBImage.hasMemo = transactionImage.dbImage.hasMemo;
	    currentDBImage.state = transactionImage.dbImage.state;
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
	
	    // When false, local edits are kept and only the baseline and flags go back.
	    if (includeBOFields)
	    {
	        companyId = transactionImage.dbImage.companyId;
	        internalNumber = transactionImage.dbImage.internalNumber;
	        creditId = transactionImage.dbImage.creditId;
	        description = transactionImage.dbImage.description;
	        assetTypeId = transactionImage.dbImage.assetTypeId;
	        estimationTransactionType = transactionImage.dbImage.estimationTransactionType;
	        bBVCategory = transactionImage.dbImage.bBVCategory;
	        totalTransactionAmount = transactionImage.dbImage.totalTransactionAmount;
	        hasMemo = transactionImage.dbImage.hasMemo;
	        state = transactionImage.dbImage.state;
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
	    }
	
	    stored = transactionImage.stored;
	    deleted = transactionImage.deleted;
	
	    // The next write enlists with a transaction again.
	    participatingInTransaction = false;
	
	    // An object that ends up not stored is removed from the persistence cache.
	    if (!stored)
	        DBPersistenceManager.removeFromCache(this);
	}
	
	/**
	 * Called on transaction commit: a deleted object leaves the persistence cache, otherwise the
	 * current DB image becomes the new rollback point.
	 */
	public void commit() throws Exception
	{
	    if (deleted)
	        DBPersistenceManager.removeFromCache(this);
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
	 * Registers this object for a deferred save with the AtomicDBTransaction and reports whether
	 * saving is deferred. With deferred updates off or a provider that is not an
	 * AtomicDBTransaction it returns false, so autoUpdate saves at once.
	 */
	protected boolean deferUpdate() throws Exception
	{
	    if (!deferUpdates)
	        return false;
	
	    // Registration happens only while updateDefered is false, so several changes add the
	    // object once until a save, commit or rollback clears the flag.
	    if (!updateDefered)
	    {
	        ConnectionProvider provider = getConnectionProvider();
	        if ( provider instanceof AtomicDBTransaction )
	        {
	            ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
	            updateDefered = true;
	        }
	    }
	    return updateDefered;
	}
	
	/**
	 * Also true when the cached value is null, so a cached missing relation stops further queries.
	 */
	protected boolean isCachedRelation(String relation)
	{
	    return (relationalCache == null)?false:relationalCache.containsKey(relation);
	}
	
	/**
	 * Stores the value under the relation name and returns it, so getters can cache and return
	 * their result in one call; nulls are stored too.
	 */
	public Object addCachedRelationObject(String relation, Object object)
	{
	    // With caching off nothing is stored, so isCachedRelation stays false for every relation.
	    if (!cacheRelations)
	        return object;
	
	    if (relationalCache == null)
	        relationalCache = new HashMap();
	
	    // Lists are fixated before caching; getCachedRelationObject later hands out copies from
	    // getBaseCopy.
	    if (object instanceof ArrayListImpl)
	        ((ArrayListImpl)object).fixate();
	
	    relationalCache.put(relation, object);
	    return object;
	}
	
	/**
	 * Returns the cached value with deleted objects filtered out: a deleted single object yields
	 * null, and a cached list yields a copy without its deleted entries.
	 */
	protected Object getCachedRelationObject(String relation)
	{
	    if (relationalCache == null)
	        return null;
	
	    Object o = relationalCache.get(relation);
	    if (o instanceof BusinessObject_Impl)
	        return ((BusinessObject_Impl)o).isDeleted()?null:o;
	
	    if (o instanceof ArrayListImpl)
	    {
	        ArrayList list = ((ArrayListImpl)o).getBaseCopy();
	        // The x-- after a removal makes the loop look at the element that shifted into the
	        // same index. For [a, deleted b, c], b is removed at index 1, x goes back to 0 and
	        // then 1, so c is still checked.
	        for (int x=0; x < list.size(); x++)
	            if (((BusinessObject_Impl)list.get(x)).isDeleted())
	                list.remove(x--);
	        return list;
	    }
	
	    return o;
	}
	
	/**
	 * Removes one relation entry so its getter queries again; used when children are added or
	 * removed.
	 */
	public void clearCachedRelation(String relation)
	{
	    if (relationalCache != null)
	        relationalCache.remove(relation);
	}
	


}
