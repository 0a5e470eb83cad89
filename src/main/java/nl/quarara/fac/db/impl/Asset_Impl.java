/*
 * Maps one row of the asset table onto a Java object and keeps the two in step. Field values come
 * from a ResultSet, from the defaults or from a data bean; each setter first calls preSet, which
 * snapshots the stored values as the database image, then autoUpdate, which saves at once unless
 * updates are held by set(bean) or deferred to an AtomicDBTransaction. save inserts an unstored
 * asset or runs an optimistic UPDATE whose WHERE clause matches that image. A transaction image
 * taken at the first change lets rollback restore the fields and flags, and commit moves it
 * forward. Related objects are fetched through manager singletons by this asset's key and, when
 * relation caching is on, kept in relationalCache until it is cleared.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetDataBean;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypePK;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;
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
 * Persistent fixed asset (table ASSET), keyed by company id, cora and id. It behaves like the other
 * generated *_Impl classes, but the column list is held once in COLUMNS: loading, the database
 * image, insert and the optimistic update loop over it rather than repeating every column.
 */
public class Asset_Impl implements Asset, BusinessObject_Impl, DBTransactionListener
{
	/**
	 * Maps the business-object names in COLUMNS to column and table names for a given connection
	 * provider; loadData, update and insert all ask it per provider, so the names can differ
	 * between providers.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataAsset.getInstance();
	/**
	 * Reads and writes attributes by name on child objects in attach, where the child's type is
	 * known only as Object.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	/**
	 * Builds the empty documents with root "data" that the relation Document and DocumentFragment
	 * getters return while this asset is not stored.
	 */
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	/**
	 * When false, addCachedRelationObject hands the object back without storing it, so
	 * isCachedRelation stays false and every relation read goes to the database.
	 */
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * When true, deferUpdate registers the asset with an AtomicDBTransaction instead of letting
	 * each setter save at once.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

	/**
	 * Business-object name and Java type of every column in table order; a third entry marks a
	 * nullable column. values() and values(Object[]) keep the same order.
	 */
	private static final String[][] COLUMNS = {
		{"CompanyId", "String"}, {"Cora", "String"}, {"Id", "String"}, {"TypeCompanyId", "String"},
		{"TypeId", "String"}, {"Description", "String"}, {"State", "int"}, {"ParentCora", "String", "null"},
		{"ParentId", "String", "null"}, {"CurrentCapitalization", "boolean"}, {"StartUseYear", "int"},
		{"StartUsePeriod", "int"}, {"HistoricalYear", "int"}, {"HistoricalPeriod", "int"},
		{"AcquisitionDate", "Date", "null"}, {"IncomingFinancialTransactionId", "String", "null"},
		{"FinDimId1", "String"}, {"FinDimId2", "String"}, {"FinDimId3", "String"}, {"FinDimId4", "String"},
		{"FinDimId5", "String"}, {"FinDimYearFrom", "int"}, {"FinDimPeriodFrom", "int"}, {"Credit", "boolean"},
		{"NegativeInvestment", "boolean"}, {"CreditState", "int"}, {"CouncilDecision", "String"},
		{"CouncilDecisionDate", "Date", "null"}, {"OriginCora", "String", "null"}, {"OriginId", "String", "null"},
		{"ParentAsset", "boolean"}, {"SubAsset", "boolean"}, {"Loan", "boolean"}, {"HasMemo", "boolean"},
		{"DisinvestmentYear", "int"}, {"DisinvestmentPeriod", "int"}, {"FinDisinvestmentYear", "int"},
		{"FinDisinvestmentPeriod", "int"}, {"CreditId", "String", "null"}, {"PayOffYearAmount", "BigDecimal"},
		{"BookValue", "BigDecimal"}
	};

	/** Relation filters; the parameters are this asset's key (see relationQuery). */
	private static final String CHILD_FILTER = "companyId = ?companyId AND cora = ?cora AND assetId = ?id";
	/**
	 * Finds the assets whose parent key (same company, parentCora, parentId) equals this asset's
	 * cora and id.
	 */
	private static final String PARENT_FILTER = "companyId = ?companyId AND parentCora = ?cora AND parentId = ?id";
	/**
	 * Finds the assets whose origin key (same company, originCora, originId) equals this asset's
	 * cora and id.
	 */
	private static final String ORIGIN_FILTER = "companyId = ?companyId AND originCora = ?cora AND originId = ?id";

	/**
	 * True once deferUpdate has registered this asset with the transaction as deferred; while it
	 * is true assureStorage does not insert, and save, commit, rollback and delete clear it.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set(bean) so that each setter marks the asset dirty without saving; assureStorage
	 * clears it for the length of its own insert.
	 */
	protected boolean holdUpdate;
	/**
	 * Set by preSet and autoUpdate and cleared after a successful insert or update; save runs an
	 * UPDATE for a stored asset only while it is true.
	 */
	protected boolean dirty;
	/**
	 * Whether the row exists in the database. The relation getters return empty results while it
	 * is false, and insert switches it while the transaction image is taken.
	 */
	protected boolean stored;
	/**
	 * Set by delete; from then on save and autoUpdate throw. rollback can set it back from the
	 * transaction image.
	 */
	protected boolean deleted;
	/**
	 * True while a constructor assigns the key or the bean values; preSet and autoUpdate return at
	 * once, so nothing is imaged or written during construction.
	 */
	protected boolean underConstruction;
	/**
	 * True once this object is a listener of the current AtomicDBTransaction, so it is added once;
	 * commit and rollback reset it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Zero means not computed yet; hashCode() fills it on first use from the key at that moment
	 * and does not recompute it later.
	 */
	protected int hashCode;
	/**
	 * Transient, so it is lost on serialization. Keys are relation names such as "AssetType",
	 * "Parent" or "WozCollection"; refreshData drops the whole map and rollback empties it.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Taken the first time the database image is set inside an AtomicDBTransaction, replaced by
	 * commit, and read back by rollback.
	 */
	private TransactionImage transactionImage;
	/** Column values as last read from or written to the database (see values()). */
	private Object[] currentDBImage;
	/**
	 * Identifies the database: passed to the manager singletons and the connection provider, and
	 * its DB id takes part in equals and hashCode.
	 */
	protected DBData dbd;

	/**
	 * The column fields follow the order of COLUMNS; when a column is added, COLUMNS, both values
	 * methods and the field list have to change together, because values are matched by position
	 * only.
	 */
	protected String companyId;
	protected String cora;
	protected String id;
	protected String typeCompanyId;
	protected String typeId;
	protected String description;
	protected int state;
	protected String parentCora;
	protected String parentId;
	protected boolean currentCapitalization;
	protected int startUseYear;
	protected int startUsePeriod;
	protected int historicalYear;
	protected int historicalPeriod;
	/**
	 * Held as java.sql.Date for binding; the getter returns a new java.util.Date and the setter
	 * builds a new java.sql.Date, so a caller's Date object is never the field itself.
	 */
	protected java.sql.Date acquisitionDate;
	protected String incomingFinancialTransactionId;
	protected String finDimId1;
	protected String finDimId2;
	protected String finDimId3;
	protected String finDimId4;
	protected String finDimId5;
	protected int finDimYearFrom;
	protected int finDimPeriodFrom;
	protected boolean credit;
	protected boolean negativeInvestment;
	protected int creditState;
	protected String councilDecision;
	protected java.sql.Date councilDecisionDate;
	protected String originCora;
	protected String originId;
	protected boolean parentAsset;
	protected boolean subAsset;
	protected boolean loan;
	protected boolean hasMemo;
	protected int disinvestmentYear;
	protected int disinvestmentPeriod;
	protected int finDisinvestmentYear;
	protected int finDisinvestmentPeriod;
	protected String creditId;
	/**
	 * Non-nullable amounts start at 0.00 with scale 2, and bind writes them with scale 2.
	 */
	protected BigDecimal payOffYearAmount;
	protected BigDecimal bookValue;

	/**
	 * Gives a new, unstored asset with the default values; the first key read or setter call
	 * outside construction inserts it.
	 */
	protected Asset_Impl(DBData _dbd) throws Exception
	{
		this.dbd = _dbd;
		// Fills every field through values(Object[]), so the defaults follow COLUMNS rather than
		// the field declarations.
		initializeTheImplementationClass();
	}

	protected Asset_Impl(DBData _dbd, String _companyId, String _cora, String _id) throws Exception
	{
		// The key setters read the current key through getCompanyId, getCora and getId, which call
		// assureStorage; with underConstruction set, assureStorage reaches autoUpdate and returns
		// there, so no row of defaults is inserted before the key is in place.
		this(_dbd);
		try
		{
			underConstruction = true;
			setCompanyId(_companyId);
			setCora(_cora);
			setId(_id);
		}
		finally
		{
			// Reset in finally, so a setter that throws does not leave the asset unable to save
			// later.
			underConstruction = false;
		}
	}

	protected Asset_Impl(DBData _dbd, AssetDataBean bean) throws Exception
	{
		// The class name check rejects subclasses of AssetDataBean as well as other types; a null
		// bean fails with NullPointerException at getClass.
		this.dbd = _dbd;
		// Only the exact bean class is accepted.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.AssetDataBean"))
			throw new IllegalArgumentException("JSQL: Tried to instantiate Asset with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.AssetDataBean instead !");
		initializeTheImplementationClass();
		try
		{
			underConstruction = true;
			// Copies every bean value through the setters without saving: nullable columns keep
			// null, other null strings become "" and null amounts 0.00.
			setFields(bean);
		}
		finally
		{
			underConstruction = false;
		}
	}

	/**
	 * Rows read from a ResultSet are stored, with no database image yet; the first preSet takes it.
	 */
	public Asset_Impl(DBData _dbd, ResultSet rs) throws Exception
	{
		// No initializeTheImplementationClass call here, because loadData assigns every column.
		this.dbd = _dbd;
		loadData(rs);
		// Marks the loaded row as existing: relation getters now query, and the first preSet takes
		// the database image from these values.
		stored = true;
	}

	/**
	 * Also used by refreshData to reload the same object in place.
	 */
	public void loadData(ResultSet rs) throws Exception
	{
		// The provider is needed because the column name for each business-object name is looked
		// up per provider.
		ConnectionProvider provider = getConnectionProvider();
		// One value per column in COLUMNS order; JDBC getInt and getBoolean return 0 and false for
		// SQL NULL, so only String and Date columns can come back as null.
		Object[] v = new Object[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++)
		{
			String column = pmd.getFieldName(COLUMNS[i][0], provider);
			String type = COLUMNS[i][1];
			// The Java type in COLUMNS picks both the ResultSet getter here and the cast in
			// values(Object[]); "int" yields an Integer that values(Object[]) unboxes, for example
			// for State at position 6.
			if (type.equals("int")) v[i] = new Integer(rs.getInt(column));
			else if (type.equals("boolean")) v[i] = Boolean.valueOf(rs.getBoolean(column));
			else if (type.equals("BigDecimal")) v[i] = rs.getBigDecimal(column);
			else if (type.equals("Date")) v[i] = rs.getDate(column);
			else v[i] = rs.getString(column);
		}
		// Assigns all fields at once by position, so a type in COLUMNS that does not match its
		// cast fails with ClassCastException.
		values(v);
		// Drops any earlier image, so the next preSet snapshots the values just loaded; in
		// refreshData this keeps the next UPDATE matching the reloaded row.
		currentDBImage = null;
	}

	/**
	 * Defaults: "" for strings, null for nullable columns, 0, false and 0.00 otherwise.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		// Nullable columns (all of type String or Date) start as null; other Strings start as "".
		Object[] v = new Object[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++)
		{
			String type = COLUMNS[i][1];
			// A third entry in a COLUMNS row is the nullable mark, checked before the type.
			if (COLUMNS[i].length > 2) v[i] = null;
			else if (type.equals("int")) v[i] = new Integer(0);
			else if (type.equals("boolean")) v[i] = Boolean.FALSE;
			else if (type.equals("BigDecimal")) v[i] = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
			else v[i] = "";
		}
		// Sets the defaults through the same positional assignment as loadData.
		values(v);
	}

	/** The column values in COLUMNS order. */
	private Object[] values()
	{
		// Builds a new array on each call, so currentDBImage holds a snapshot that later setters
		// do not change; ints and booleans are boxed into Integer and Boolean.
		return new Object[] {
			companyId, cora, id, typeCompanyId, typeId, description, state, parentCora, parentId, currentCapitalization,
			startUseYear, startUsePeriod, historicalYear, historicalPeriod, acquisitionDate,
			incomingFinancialTransactionId, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, finDimYearFrom,
			finDimPeriodFrom, credit, negativeInvestment, creditState, councilDecision, councilDecisionDate, originCora,
			originId, parentAsset, subAsset, loan, hasMemo, disinvestmentYear, disinvestmentPeriod,
			finDisinvestmentYear, finDisinvestmentPeriod, creditId, payOffYearAmount, bookValue
		};
	}

	/**
	 * The inverse of values(): entry i goes to the field of COLUMNS[i]; a null at an int or
	 * boolean position fails on unboxing. rollback passes the database image here to restore the
	 * fields.
	 */
	private void values(Object[] v)
	{
		companyId = (String) v[0]; cora = (String) v[1]; id = (String) v[2]; typeCompanyId = (String) v[3];
		typeId = (String) v[4]; description = (String) v[5]; state = ((Integer) v[6]).intValue();
		parentCora = (String) v[7]; parentId = (String) v[8];
		currentCapitalization = ((Boolean) v[9]).booleanValue(); startUseYear = ((Integer) v[10]).intValue();
		startUsePeriod = ((Integer) v[11]).intValue(); historicalYear = ((Integer) v[12]).intValue();
		historicalPeriod = ((Integer) v[13]).intValue(); acquisitionDate = (java.sql.Date) v[14];
		incomingFinancialTransactionId = (String) v[15]; finDimId1 = (String) v[16]; finDimId2 = (String) v[17];
		finDimId3 = (String) v[18]; finDimId4 = (String) v[19]; finDimId5 = (String) v[20];
		finDimYearFrom = ((Integer) v[21]).intValue(); finDimPeriodFrom = ((Integer) v[22]).intValue();
		credit = ((Boolean) v[23]).booleanValue(); negativeInvestment = ((Boolean) v[24]).booleanValue();
		creditState = ((Integer) v[25]).intValue(); councilDecision = (String) v[26];
		councilDecisionDate = (java.sql.Date) v[27]; originCora = (String) v[28]; originId = (String) v[29];
		parentAsset = ((Boolean) v[30]).booleanValue(); subAsset = ((Boolean) v[31]).booleanValue();
		loan = ((Boolean) v[32]).booleanValue(); hasMemo = ((Boolean) v[33]).booleanValue();
		disinvestmentYear = ((Integer) v[34]).intValue(); disinvestmentPeriod = ((Integer) v[35]).intValue();
		finDisinvestmentYear = ((Integer) v[36]).intValue(); finDisinvestmentPeriod = ((Integer) v[37]).intValue();
		creditId = (String) v[38]; payOffYearAmount = (BigDecimal) v[39]; bookValue = (BigDecimal) v[40];
	}

	/**
	 * May return an AtomicDBTransaction while a transaction is current; preSet, save, delete,
	 * deferUpdate and updateTransactionImage each branch on that.
	 */
	protected ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	/**
	 * Used by delete and refreshData; it reads the key through the key getters and builds a new
	 * AssetPK on each call.
	 */
	public Object getPrimaryKey() throws Exception
	{
		AssetPK key = new AssetPK();
		key.setCompanyId(getCompanyId());
		key.setCora(getCora());
		key.setId(getId());
		return key;
	}

	// The key getters call assureStorage, so reading a key of an unsaved asset inserts it.
	public String getCompanyId() throws Exception { assureStorage(); return companyId; }
	public String getCora() throws Exception { assureStorage(); return cora; }
	public String getId() throws Exception { assureStorage(); return id; }
	/**
	 * The non-key getters return the field without touching storage, so reading them never
	 * inserts.
	 */
	public String getTypeCompanyId() throws Exception { return typeCompanyId; }
	public String getTypeId() throws Exception { return typeId; }
	public String getDescription() throws Exception { return description; }
	public int getState() throws Exception { return state; }
	public String getParentCora() throws Exception { return parentCora; }
	public String getParentId() throws Exception { return parentId; }
	public boolean getCurrentCapitalization() throws Exception { return currentCapitalization; }
	public int getStartUseYear() throws Exception { return startUseYear; }
	public int getStartUsePeriod() throws Exception { return startUsePeriod; }
	public int getHistoricalYear() throws Exception { return historicalYear; }
	public int getHistoricalPeriod() throws Exception { return historicalPeriod; }
	/**
	 * Returns a java.util.Date copy of the stored milliseconds, or null for a null column.
	 */
	public Date getAcquisitionDate() throws Exception { return acquisitionDate == null ? null : new Date(acquisitionDate.getTime()); }
	public String getIncomingFinancialTransactionId() throws Exception { return incomingFinancialTransactionId; }
	public String getFinDimId1() throws Exception { return finDimId1; }
	public String getFinDimId2() throws Exception { return finDimId2; }
	public String getFinDimId3() throws Exception { return finDimId3; }
	public String getFinDimId4() throws Exception { return finDimId4; }
	public String getFinDimId5() throws Exception { return finDimId5; }
	public int getFinDimYearFrom() throws Exception { return finDimYearFrom; }
	public int getFinDimPeriodFrom() throws Exception { return finDimPeriodFrom; }
	public boolean getCredit() throws Exception { return credit; }
	public boolean getNegativeInvestment() throws Exception { return negativeInvestment; }
	public int getCreditState() throws Exception { return creditState; }
	public String getCouncilDecision() throws Exception { return councilDecision; }
	public Date getCouncilDecisionDate() throws Exception { return councilDecisionDate == null ? null : new Date(councilDecisionDate.getTime()); }
	public String getOriginCora() throws Exception { return originCora; }
	public String getOriginId() throws Exception { return originId; }
	public boolean getParentAsset() throws Exception { return parentAsset; }
	public boolean getSubAsset() throws Exception { return subAsset; }
	public boolean getLoan() throws Exception { return loan; }
	public boolean getHasMemo() throws Exception { return hasMemo; }
	public int getDisinvestmentYear() throws Exception { return disinvestmentYear; }
	public int getDisinvestmentPeriod() throws Exception { return disinvestmentPeriod; }
	public int getFinDisinvestmentYear() throws Exception { return finDisinvestmentYear; }
	public int getFinDisinvestmentPeriod() throws Exception { return finDisinvestmentPeriod; }
	public String getCreditId() throws Exception { return creditId; }
	public BigDecimal getPayOffYearAmount() throws Exception { return payOffYearAmount; }
	public BigDecimal getBookValue() throws Exception { return bookValue; }

	/**
	 * Derived value: the WOZ amount of the latest WOZ value of this asset, 0.00 when it has none.
	 */
	public BigDecimal getCurrentWOZValue() throws Exception
	{
		// Calls the key getters, so asking this of an unsaved asset inserts it first.
		WozValue woz = WozValueBO.getLastWozValue(dbd, getCompanyId(), getCora(), getId());
		// With no WOZ value the result is a new 0.00; otherwise the amount comes from the WozValue
		// as it is.
		return woz == null ? new BigDecimal("0.00") : woz.getWOZAmount();
	}

	/**
	 * Derived value: the book value including the sub assets.
	 */
	public BigDecimal getTotalBookValue() throws Exception
	{
		// Delegates to AssetBO with this asset.
		return AssetBO.getTotalBookValue(this);
	}

	// OneToOne-relations ---------------------------------------------------------
	public AssetType getAssetType() throws Exception
	{
		// isCachedRelation tests for the key, so a cached null is returned as null without a new
		// lookup.
		if (isCachedRelation("AssetType")) return (AssetType) getCachedRelationObject("AssetType");
		// A missing part of the type key caches null without a query.
		if (getTypeCompanyId() == null || getTypeId() == null) return (AssetType) addCachedRelationObject("AssetType", null);
		AssetTypePK primaryKey = new AssetTypePK();
		primaryKey.setCompanyId(getTypeCompanyId());
		primaryKey.setId(getTypeId());
		try
		{
			// A found type is cached under "AssetType", so later calls skip the manager until the
			// cache is cleared.
			return (AssetType) addCachedRelationObject("AssetType", ((AssetTypeManager_Impl) AssetTypeManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		}
		catch (FinderException fe)
		{
			// FinderException means no such type row; null is returned and not cached, so the next
			// call queries again.
			return null;
		}
	}

	public Asset getParent() throws Exception
	{
		// Uses the parent's cora and id together with this asset's own companyId.
		return findAsset("Parent", getParentCora(), getParentId());
	}

	public Asset getOriginating() throws Exception
	{
		// Uses the origin's cora and id together with this asset's own companyId.
		return findAsset("Originating", getOriginCora(), getOriginId());
	}

	/**
	 * Resolves a self-relation of this asset; a null key part caches null without a lookup, a key
	 * that is not found returns null and is not cached.
	 */
	private Asset findAsset(String relation, String _cora, String _id) throws Exception
	{
		if (isCachedRelation(relation)) return (Asset) getCachedRelationObject(relation);
		// getCompanyId calls assureStorage, so an unsaved asset is inserted before the lookup.
		if (getCompanyId() == null || _cora == null || _id == null) return (Asset) addCachedRelationObject(relation, null);
		AssetPK primaryKey = new AssetPK();
		primaryKey.setCompanyId(getCompanyId());
		primaryKey.setCora(_cora);
		primaryKey.setId(_id);
		try
		{
			return (Asset) addCachedRelationObject(relation, ((AssetManager_Impl) AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		}
		catch (FinderException fe)
		{
			return null;
		}
	}

	public IncomingFinancialTransaction getIncomingFinancialTransaction() throws Exception
	{
		// Same pattern as the other one-to-one getters: cache hit first, then a null key part
		// caches null, then a lookup by primary key.
		if (isCachedRelation("IncomingFinancialTransaction")) return (IncomingFinancialTransaction) getCachedRelationObject("IncomingFinancialTransaction");
		if (getCompanyId() == null || getIncomingFinancialTransactionId() == null) return (IncomingFinancialTransaction) addCachedRelationObject("IncomingFinancialTransaction", null);
		IncomingFinancialTransactionPK primaryKey = new IncomingFinancialTransactionPK();
		primaryKey.setCompanyId(getCompanyId());
		// The transaction key is this asset's companyId plus incomingFinancialTransactionId.
		primaryKey.setId(getIncomingFinancialTransactionId());
		try
		{
			return (IncomingFinancialTransaction) addCachedRelationObject("IncomingFinancialTransaction", ((IncomingFinancialTransactionManager_Impl) IncomingFinancialTransactionManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		}
		catch (FinderException fe)
		{
			// A missing transaction row returns null without caching it.
			return null;
		}
	}

	/**
	 * @returns the Company which owns this Asset (inverse of Company.assets)
	 */
	public Company getOwnedByCompanyAsAssets() throws Exception
	{
		// Cached under "ownedByCompanyAsAssets", the name a company uses for its assets.
		if (isCachedRelation("ownedByCompanyAsAssets")) return (Company) getCachedRelationObject("ownedByCompanyAsAssets");
		// Unlike the other one-to-one getters, a null companyId returns null without caching it.
		if (getCompanyId() == null) return null;
		try
		{
			// The company is found by the company id string alone.
			return (Company) addCachedRelationObject("ownedByCompanyAsAssets", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		}
		catch (FinderException fe)
		{
			return null;
		}
	}

	public BusinessObject ownedByBusinessObject() throws Exception
	{
		// The owning business object of an asset is its company.
		return getOwnedByCompanyAsAssets();
	}

	/**
	 * Puts this asset's key on the query (a new one when null) as the parameters companyId, cora and
	 * id, and sets the relation filter. The caller's query object is changed in place. Of the five
	 * forms of each relation below, only the Collection asked for without a query is cached.
	 */
	private Query relationQuery(Query query, String relationFilter) throws Exception
	{
		// Example: for the asset with companyId C1, cora A and id 42 and CHILD_FILTER, the
		// parameters become C1, A and 42, and the manager selects child rows whose companyId, cora
		// and assetId equal them. The key getters run here, but every caller checks stored first,
		// so no insert follows.
		if (query == null) query = QueryFactory.create();
		((QueryImplementation) query).setParameter("companyId", getCompanyId());
		((QueryImplementation) query).setParameter("cora", getCora());
		((QueryImplementation) query).setParameter("id", getId());
		((QueryImplementation) query).setRelationFilter(relationFilter);
		return query;
	}

	// OneToMany-relation AssetAnalysisCode -------------------------------------------------
	public AssetAnalysisCode getAssetAnalysisCodeObject(Query query) throws Exception
	{
		// The first object of the relation, or null while the asset is not stored.
		return stored ? AssetAnalysisCodeManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getAssetAnalysisCodeCollection(Query query) throws Exception
	{
		// With a query given, the cache is neither read nor filled; the cached list comes back
		// through getCachedRelationObject as a copy without deleted members.
		if (query == null && isCachedRelation("AssetAnalysisCodeCollection")) return (Collection) getCachedRelationObject("AssetAnalysisCodeCollection");
		// A new empty list for an unsaved asset is not cached, so after the asset is saved the
		// next call queries.
		if (!stored) return new ArrayList();
		if (query != null) return AssetAnalysisCodeManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		// Only this no-query path fills the cache; attach and detach clear the key so the next
		// call queries again.
		return (Collection) addCachedRelationObject("AssetAnalysisCodeCollection", AssetAnalysisCodeManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getAssetAnalysisCodeDocument(Query query) throws Exception
	{
		// An unsaved asset gets an empty document whose root element is "data".
		return stored ? AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getAssetAnalysisCodeDocumentFragment(Query query) throws Exception
	{
		// An unsaved asset gets an empty fragment of a new "data" document.
		return stored ? AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getAssetAnalysisCodeDocumentFragmentArrayList(Query query) throws Exception
	{
		// An unsaved asset gets a new empty list.
		return stored ? AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	// OneToMany-relation AssetValue -------------------------------------------------
	public AssetValue getAssetValueObject(Query query) throws Exception
	{
		// Asset values are children found with CHILD_FILTER on their companyId, cora and assetId
		// columns.
		return stored ? AssetValueManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getAssetValueCollection(Query query) throws Exception
	{
		// Cached under "AssetValueCollection", the key addAssetValue and removeAssetValue clear.
		if (query == null && isCachedRelation("AssetValueCollection")) return (Collection) getCachedRelationObject("AssetValueCollection");
		if (!stored) return new ArrayList();
		if (query != null) return AssetValueManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		return (Collection) addCachedRelationObject("AssetValueCollection", AssetValueManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getAssetValueDocument(Query query) throws Exception
	{
		return stored ? AssetValueManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getAssetValueDocumentFragment(Query query) throws Exception
	{
		return stored ? AssetValueManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getAssetValueDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? AssetValueManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	// OneToMany-relation Woz -------------------------------------------------
	public WozValue getWozObject(Query query) throws Exception
	{
		// WOZ values are found with CHILD_FILTER, like the other owned children.
		return stored ? WozValueManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getWozCollection(Query query) throws Exception
	{
		// Cached under "WozCollection", the key addWoz and removeWoz clear.
		if (query == null && isCachedRelation("WozCollection")) return (Collection) getCachedRelationObject("WozCollection");
		if (!stored) return new ArrayList();
		if (query != null) return WozValueManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		return (Collection) addCachedRelationObject("WozCollection", WozValueManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getWozDocument(Query query) throws Exception
	{
		return stored ? WozValueManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getWozDocumentFragment(Query query) throws Exception
	{
		return stored ? WozValueManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getWozDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? WozValueManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	// OneToMany-relation FinancialDimensionHistory -------------------------------------------------
	public FinancialDimensionHistory getFinancialDimensionHistoryObject(Query query) throws Exception
	{
		// Dimension history rows are found with CHILD_FILTER.
		return stored ? FinancialDimensionHistoryManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getFinancialDimensionHistoryCollection(Query query) throws Exception
	{
		// Cached under "FinancialDimensionHistoryCollection", cleared by the matching add and
		// remove methods.
		if (query == null && isCachedRelation("FinancialDimensionHistoryCollection")) return (Collection) getCachedRelationObject("FinancialDimensionHistoryCollection");
		if (!stored) return new ArrayList();
		if (query != null) return FinancialDimensionHistoryManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		return (Collection) addCachedRelationObject("FinancialDimensionHistoryCollection", FinancialDimensionHistoryManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getFinancialDimensionHistoryDocument(Query query) throws Exception
	{
		return stored ? FinancialDimensionHistoryManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getFinancialDimensionHistoryDocumentFragment(Query query) throws Exception
	{
		return stored ? FinancialDimensionHistoryManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getFinancialDimensionHistoryDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? FinancialDimensionHistoryManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	// OneToMany-relation Valuations -------------------------------------------------
	public Valuation getValuationsObject(Query query) throws Exception
	{
		// Valuations are found with CHILD_FILTER.
		return stored ? ValuationManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getValuationsCollection(Query query) throws Exception
	{
		// Cached under "ValuationsCollection", cleared by addValuations and removeValuations.
		if (query == null && isCachedRelation("ValuationsCollection")) return (Collection) getCachedRelationObject("ValuationsCollection");
		if (!stored) return new ArrayList();
		if (query != null) return ValuationManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		return (Collection) addCachedRelationObject("ValuationsCollection", ValuationManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getValuationsDocument(Query query) throws Exception
	{
		return stored ? ValuationManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getValuationsDocumentFragment(Query query) throws Exception
	{
		return stored ? ValuationManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getValuationsDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? ValuationManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	// OneToMany-relation AssetsReferencingAssetAsParent -------------------------------------------------
	public Asset getAssetsReferencingAssetAsParentObject(Query query) throws Exception
	{
		// Assets that name this asset as their parent, found with PARENT_FILTER.
		return stored ? AssetManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, PARENT_FILTER)) : null;
	}

	public Collection getAssetsReferencingAssetAsParentCollection(Query query) throws Exception
	{
		// No add or remove method of this class clears this cache key; refreshData and rollback
		// do.
		if (query == null && isCachedRelation("AssetsReferencingAssetAsParentCollection")) return (Collection) getCachedRelationObject("AssetsReferencingAssetAsParentCollection");
		if (!stored) return new ArrayList();
		if (query != null) return AssetManager_Impl.getInstance(dbd).getCollection(relationQuery(query, PARENT_FILTER));
		return (Collection) addCachedRelationObject("AssetsReferencingAssetAsParentCollection", AssetManager_Impl.getInstance(dbd).getCollection(relationQuery(null, PARENT_FILTER)));
	}

	public Document getAssetsReferencingAssetAsParentDocument(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocument(relationQuery(query, PARENT_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getAssetsReferencingAssetAsParentDocumentFragment(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, PARENT_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getAssetsReferencingAssetAsParentDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, PARENT_FILTER)) : new ArrayList();
	}

	// OneToMany-relation AssetsReferencingAssetAsOriginating -------------------------------------------------
	public Asset getAssetsReferencingAssetAsOriginatingObject(Query query) throws Exception
	{
		// Assets that name this asset as their origin, found with ORIGIN_FILTER.
		return stored ? AssetManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, ORIGIN_FILTER)) : null;
	}

	public Collection getAssetsReferencingAssetAsOriginatingCollection(Query query) throws Exception
	{
		// Cached under "AssetsReferencingAssetAsOriginatingCollection"; refreshData and rollback
		// clear it.
		if (query == null && isCachedRelation("AssetsReferencingAssetAsOriginatingCollection")) return (Collection) getCachedRelationObject("AssetsReferencingAssetAsOriginatingCollection");
		if (!stored) return new ArrayList();
		if (query != null) return AssetManager_Impl.getInstance(dbd).getCollection(relationQuery(query, ORIGIN_FILTER));
		return (Collection) addCachedRelationObject("AssetsReferencingAssetAsOriginatingCollection", AssetManager_Impl.getInstance(dbd).getCollection(relationQuery(null, ORIGIN_FILTER)));
	}

	public Document getAssetsReferencingAssetAsOriginatingDocument(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocument(relationQuery(query, ORIGIN_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getAssetsReferencingAssetAsOriginatingDocumentFragment(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, ORIGIN_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getAssetsReferencingAssetAsOriginatingDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, ORIGIN_FILTER)) : new ArrayList();
	}

	// OneToMany-relation TransactionsReferencingAssetAsAsset -------------------------------------------------
	public Transaction getTransactionsReferencingAssetAsAssetObject(Query query) throws Exception
	{
		// Transactions carry this asset's key in companyId, cora and assetId, so CHILD_FILTER
		// applies to them too.
		return stored ? TransactionManager_Impl.getInstance(dbd).getFirstObject(relationQuery(query, CHILD_FILTER)) : null;
	}

	public Collection getTransactionsReferencingAssetAsAssetCollection(Query query) throws Exception
	{
		// Cached under "TransactionsReferencingAssetAsAssetCollection"; refreshData and rollback
		// clear it.
		if (query == null && isCachedRelation("TransactionsReferencingAssetAsAssetCollection")) return (Collection) getCachedRelationObject("TransactionsReferencingAssetAsAssetCollection");
		if (!stored) return new ArrayList();
		if (query != null) return TransactionManager_Impl.getInstance(dbd).getCollection(relationQuery(query, CHILD_FILTER));
		return (Collection) addCachedRelationObject("TransactionsReferencingAssetAsAssetCollection", TransactionManager_Impl.getInstance(dbd).getCollection(relationQuery(null, CHILD_FILTER)));
	}

	public Document getTransactionsReferencingAssetAsAssetDocument(Query query) throws Exception
	{
		return stored ? TransactionManager_Impl.getInstance(dbd).getDocument(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null);
	}

	public DocumentFragment getTransactionsReferencingAssetAsAssetDocumentFragment(Query query) throws Exception
	{
		return stored ? TransactionManager_Impl.getInstance(dbd).getDocumentFragment(relationQuery(query, CHILD_FILTER)) : domImplementation.createDocument("", "data", null).createDocumentFragment();
	}

	public ArrayList getTransactionsReferencingAssetAsAssetDocumentFragmentArrayList(Query query) throws Exception
	{
		return stored ? TransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(relationQuery(query, CHILD_FILTER)) : new ArrayList();
	}

	/**
	 * All objects that refer to this asset; to be checked before delete.
	 */
	public Collection referencedByBusinessObjects() throws Exception
	{
		// Only three relations are gathered: assets with this one as parent, assets with it as
		// origin, and transactions. The owned children (analysis codes, values, WOZ values,
		// dimension history, valuations) are not included.
		Collection result = new ArrayList();
		// Each call passes no query, so these collections are cached as a side effect; an asset
		// that is both child and originating of this one appears twice.
		result.addAll(getAssetsReferencingAssetAsParentCollection(null));
		result.addAll(getAssetsReferencingAssetAsOriginatingCollection(null));
		result.addAll(getTransactionsReferencingAssetAsAssetCollection(null));
		return result;
	}

	// Setters: null becomes "" (0.00 for amounts) except in nullable columns; an unchanged value
	// does nothing, otherwise preSet, assign, autoUpdate.
	public void setCompanyId(String _companyId) throws Exception
	{
		// The comparison reads getCompanyId, which calls assureStorage: on an unsaved asset
		// outside construction this first inserts the row with the old key, then preSet and
		// autoUpdate write the new key with an UPDATE matched on the old one.
		if (_companyId == null) _companyId = ""; if (!_companyId.equals(getCompanyId())) { preSet(); companyId = _companyId; autoUpdate(); }
	}
	public void setCora(String _cora) throws Exception
	{
		// Same flow as setCompanyId for the cora key part.
		if (_cora == null) _cora = ""; if (!_cora.equals(getCora())) { preSet(); cora = _cora; autoUpdate(); }
	}
	public void setId(String _id) throws Exception
	{
		// Same flow as setCompanyId for the id key part.
		if (_id == null) _id = ""; if (!_id.equals(getId())) { preSet(); id = _id; autoUpdate(); }
	}
	public void setTypeCompanyId(String _typeCompanyId) throws Exception
	{
		if (_typeCompanyId == null) _typeCompanyId = ""; if (!_typeCompanyId.equals(getTypeCompanyId())) { preSet(); typeCompanyId = _typeCompanyId; autoUpdate(); }
	}
	public void setTypeId(String _typeId) throws Exception
	{
		if (_typeId == null) _typeId = ""; if (!_typeId.equals(getTypeId())) { preSet(); typeId = _typeId; autoUpdate(); }
	}
	public void setDescription(String _description) throws Exception
	{
		if (_description == null) _description = ""; if (!_description.equals(getDescription())) { preSet(); description = _description; autoUpdate(); }
	}
	public void setState(int _state) throws Exception
	{
		// An equal int does nothing; any other value runs preSet, assigns and saves through
		// autoUpdate.
		if (_state != getState()) { preSet(); state = _state; autoUpdate(); }
	}
	public void setParentCora(String _parentCora) throws Exception
	{
		// A nullable column: null stays null instead of becoming "", and null against null counts
		// as unchanged.
		if (_parentCora == null ? getParentCora() != null : !_parentCora.equals(getParentCora())) { preSet(); parentCora = _parentCora; autoUpdate(); }
	}
	public void setParentId(String _parentId) throws Exception
	{
		if (_parentId == null ? getParentId() != null : !_parentId.equals(getParentId())) { preSet(); parentId = _parentId; autoUpdate(); }
	}
	public void setCurrentCapitalization(boolean _currentCapitalization) throws Exception
	{
		if (_currentCapitalization != getCurrentCapitalization()) { preSet(); currentCapitalization = _currentCapitalization; autoUpdate(); }
	}
	public void setStartUseYear(int _startUseYear) throws Exception
	{
		if (_startUseYear != getStartUseYear()) { preSet(); startUseYear = _startUseYear; autoUpdate(); }
	}
	public void setStartUsePeriod(int _startUsePeriod) throws Exception
	{
		if (_startUsePeriod != getStartUsePeriod()) { preSet(); startUsePeriod = _startUsePeriod; autoUpdate(); }
	}
	public void setHistoricalYear(int _historicalYear) throws Exception
	{
		if (_historicalYear != getHistoricalYear()) { preSet(); historicalYear = _historicalYear; autoUpdate(); }
	}
	public void setHistoricalPeriod(int _historicalPeriod) throws Exception
	{
		if (_historicalPeriod != getHistoricalPeriod()) { preSet(); historicalPeriod = _historicalPeriod; autoUpdate(); }
	}
	public void setAcquisitionDate(Date _acquisitionDate) throws Exception
	{
		// Compares by milliseconds through the getter's copy, then stores a new java.sql.Date, so
		// a later change to the caller's Date object does not reach the field.
		if (_acquisitionDate == null ? getAcquisitionDate() != null : !_acquisitionDate.equals(getAcquisitionDate())) { preSet(); acquisitionDate = _acquisitionDate == null ? null : new java.sql.Date(_acquisitionDate.getTime()); autoUpdate(); }
	}
	public void setIncomingFinancialTransactionId(String _incomingFinancialTransactionId) throws Exception
	{
		// Nullable: null is kept and compared against the current value, as in the other nullable
		// setters.
		if (_incomingFinancialTransactionId == null ? getIncomingFinancialTransactionId() != null : !_incomingFinancialTransactionId.equals(getIncomingFinancialTransactionId())) { preSet(); incomingFinancialTransactionId = _incomingFinancialTransactionId; autoUpdate(); }
	}
	public void setFinDimId1(String _finDimId1) throws Exception
	{
		if (_finDimId1 == null) _finDimId1 = ""; if (!_finDimId1.equals(getFinDimId1())) { preSet(); finDimId1 = _finDimId1; autoUpdate(); }
	}
	public void setFinDimId2(String _finDimId2) throws Exception
	{
		if (_finDimId2 == null) _finDimId2 = ""; if (!_finDimId2.equals(getFinDimId2())) { preSet(); finDimId2 = _finDimId2; autoUpdate(); }
	}
	public void setFinDimId3(String _finDimId3) throws Exception
	{
		if (_finDimId3 == null) _finDimId3 = ""; if (!_finDimId3.equals(getFinDimId3())) { preSet(); finDimId3 = _finDimId3; autoUpdate(); }
	}
	public void setFinDimId4(String _finDimId4) throws Exception
	{
		if (_finDimId4 == null) _finDimId4 = ""; if (!_finDimId4.equals(getFinDimId4())) { preSet(); finDimId4 = _finDimId4; autoUpdate(); }
	}
	public void setFinDimId5(String _finDimId5) throws Exception
	{
		if (_finDimId5 == null) _finDimId5 = ""; if (!_finDimId5.equals(getFinDimId5())) { preSet(); finDimId5 = _finDimId5; autoUpdate(); }
	}
	public void setFinDimYearFrom(int _finDimYearFrom) throws Exception
	{
		if (_finDimYearFrom != getFinDimYearFrom()) { preSet(); finDimYearFrom = _finDimYearFrom; autoUpdate(); }
	}
	public void setFinDimPeriodFrom(int _finDimPeriodFrom) throws Exception
	{
		if (_finDimPeriodFrom != getFinDimPeriodFrom()) { preSet(); finDimPeriodFrom = _finDimPeriodFrom; autoUpdate(); }
	}
	public void setCredit(boolean _credit) throws Exception
	{
		if (_credit != getCredit()) { preSet(); credit = _credit; autoUpdate(); }
	}
	public void setNegativeInvestment(boolean _negativeInvestment) throws Exception
	{
		if (_negativeInvestment != getNegativeInvestment()) { preSet(); negativeInvestment = _negativeInvestment; autoUpdate(); }
	}
	public void setCreditState(int _creditState) throws Exception
	{
		if (_creditState != getCreditState()) { preSet(); creditState = _creditState; autoUpdate(); }
	}
	public void setCouncilDecision(String _councilDecision) throws Exception
	{
		if (_councilDecision == null) _councilDecision = ""; if (!_councilDecision.equals(getCouncilDecision())) { preSet(); councilDecision = _councilDecision; autoUpdate(); }
	}
	public void setCouncilDecisionDate(Date _councilDecisionDate) throws Exception
	{
		// Same copy-and-compare flow as setAcquisitionDate.
		if (_councilDecisionDate == null ? getCouncilDecisionDate() != null : !_councilDecisionDate.equals(getCouncilDecisionDate())) { preSet(); councilDecisionDate = _councilDecisionDate == null ? null : new java.sql.Date(_councilDecisionDate.getTime()); autoUpdate(); }
	}
	public void setOriginCora(String _originCora) throws Exception
	{
		if (_originCora == null ? getOriginCora() != null : !_originCora.equals(getOriginCora())) { preSet(); originCora = _originCora; autoUpdate(); }
	}
	public void setOriginId(String _originId) throws Exception
	{
		if (_originId == null ? getOriginId() != null : !_originId.equals(getOriginId())) { preSet(); originId = _originId; autoUpdate(); }
	}
	public void setParentAsset(boolean _parentAsset) throws Exception
	{
		if (_parentAsset != getParentAsset()) { preSet(); parentAsset = _parentAsset; autoUpdate(); }
	}
	public void setSubAsset(boolean _subAsset) throws Exception
	{
		if (_subAsset != getSubAsset()) { preSet(); subAsset = _subAsset; autoUpdate(); }
	}
	public void setLoan(boolean _loan) throws Exception
	{
		if (_loan != getLoan()) { preSet(); loan = _loan; autoUpdate(); }
	}
	public void setHasMemo(boolean _hasMemo) throws Exception
	{
		if (_hasMemo != getHasMemo()) { preSet(); hasMemo = _hasMemo; autoUpdate(); }
	}
	public void setDisinvestmentYear(int _disinvestmentYear) throws Exception
	{
		if (_disinvestmentYear != getDisinvestmentYear()) { preSet(); disinvestmentYear = _disinvestmentYear; autoUpdate(); }
	}
	public void setDisinvestmentPeriod(int _disinvestmentPeriod) throws Exception
	{
		if (_disinvestmentPeriod != getDisinvestmentPeriod()) { preSet(); disinvestmentPeriod = _disinvestmentPeriod; autoUpdate(); }
	}
	public void setFinDisinvestmentYear(int _finDisinvestmentYear) throws Exception
	{
		if (_finDisinvestmentYear != getFinDisinvestmentYear()) { preSet(); finDisinvestmentYear = _finDisinvestmentYear; autoUpdate(); }
	}
	public void setFinDisinvestmentPeriod(int _finDisinvestmentPeriod) throws Exception
	{
		if (_finDisinvestmentPeriod != getFinDisinvestmentPeriod()) { preSet(); finDisinvestmentPeriod = _finDisinvestmentPeriod; autoUpdate(); }
	}
	public void setCreditId(String _creditId) throws Exception
	{
		// Nullable like the parent and origin parts: null is stored as null.
		if (_creditId == null ? getCreditId() != null : !_creditId.equals(getCreditId())) { preSet(); creditId = _creditId; autoUpdate(); }
	}
	public void setPayOffYearAmount(BigDecimal _payOffYearAmount) throws Exception
	{
		// BigDecimal.equals also compares scale, so setting 5.0 on a field holding 5.00 counts as
		// a change and runs preSet and a save, while 5.00 against 5.00 does nothing.
		if (_payOffYearAmount == null) _payOffYearAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN); if (!_payOffYearAmount.equals(getPayOffYearAmount())) { preSet(); payOffYearAmount = _payOffYearAmount; autoUpdate(); }
	}
	public void setBookValue(BigDecimal _bookValue) throws Exception
	{
		// Same null and scale rules as setPayOffYearAmount.
		if (_bookValue == null) _bookValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN); if (!_bookValue.equals(getBookValue())) { preSet(); bookValue = _bookValue; autoUpdate(); }
	}

	// OneToOne-relation setters: the related object is stored first, its key copied, then cached.
	public void setAssetType(AssetType object) throws Exception
	{
		// There is no unchanged-value check here: preSet runs and autoUpdate saves on every call.
		preSet();
		if (object == null)
		{
			// A null type sets both type key parts to "" rather than null.
			typeCompanyId = "";
			typeId = "";
		}
		else
		{
			((BusinessObject) object).assureStorage();
			typeCompanyId = object.getCompanyId();
			typeId = object.getId();
		}
		autoUpdate();
		// Cached after the save so the next getAssetType returns this object without a lookup;
		// with relation caching off nothing is kept.
		addCachedRelationObject("AssetType", object);
	}

	/**
	 * Passing null clears parentCora and parentId; companyId is kept.
	 */
	public void setParent(Asset object) throws Exception
	{
		// Like setAssetType, each call images, assigns and saves without comparing to the current
		// parent.
		preSet();
		if (object == null)
		{
			parentCora = null;
			parentId = null;
		}
		else
		{
			((BusinessObject) object).assureStorage();
			// Assigns companyId directly, bypassing setCompanyId and its comparison, so this asset
			// takes the parent's company id in the same save.
			companyId = object.getCompanyId();
			parentCora = object.getCora();
			parentId = object.getId();
		}
		autoUpdate();
		// Caches the given parent, or null, under "Parent", the key getParent reads.
		addCachedRelationObject("Parent", object);
	}

	public void setOriginating(Asset object) throws Exception
	{
		preSet();
		if (object == null)
		{
			originCora = null;
			originId = null;
		}
		else
		{
			((BusinessObject) object).assureStorage();
			// As in setParent, the origin's company id is written into this asset's companyId
			// directly.
			companyId = object.getCompanyId();
			originCora = object.getCora();
			originId = object.getId();
		}
		autoUpdate();
		// Caches under "Originating", the key getOriginating reads.
		addCachedRelationObject("Originating", object);
	}

	public void setIncomingFinancialTransaction(IncomingFinancialTransaction object) throws Exception
	{
		preSet();
		if (object == null)
		{
			incomingFinancialTransactionId = null;
		}
		else
		{
			((BusinessObject) object).assureStorage();
			// The transaction's company id replaces this asset's companyId before the transaction
			// id is copied.
			companyId = object.getCompanyId();
			incomingFinancialTransactionId = object.getId();
		}
		autoUpdate();
		// Caches under "IncomingFinancialTransaction", the key getIncomingFinancialTransaction
		// reads.
		addCachedRelationObject("IncomingFinancialTransaction", object);
	}

	// OneToMany-relation add and remove ------------------------------------------
	public void addAssetAnalysisCode(Collection collection) throws Exception
	{
		// Attaches each element in turn, each with its own save; an element of another type fails
		// with ClassCastException, and the elements attached before it stay attached.
		for (Iterator it = collection.iterator(); it.hasNext();) addAssetAnalysisCode((AssetAnalysisCode) it.next());
	}

	public void addAssetAnalysisCode(AssetAnalysisCode object) throws Exception
	{
		// The child's metadata checks that the object is a persistable implementation;
		// "ownedByAssetAsAssetAnalysisCode" is the name under which the child caches this asset.
		attach(object, PersistenceMetaDataAssetAnalysisCode.getInstance(), "ownedByAssetAsAssetAnalysisCode", "AssetAnalysisCodeCollection");
	}

	public void removeAssetAnalysisCode(Collection collection) throws Exception
	{
		// Each element is deleted, not only unlinked; see detach.
		for (Iterator it = collection.iterator(); it.hasNext();) removeAssetAnalysisCode((AssetAnalysisCode) it.next());
	}

	public void removeAssetAnalysisCode(AssetAnalysisCode object) throws Exception
	{
		// Deletes the analysis code and clears both cached sides of the relation.
		detach(object, "ownedByAssetAsAssetAnalysisCode", "AssetAnalysisCodeCollection");
	}

	public void addAssetValue(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) addAssetValue((AssetValue) it.next());
	}

	public void addAssetValue(AssetValue object) throws Exception
	{
		// Same attach flow for asset values, cached on the child as "ownedByAssetAsAssetValue".
		attach(object, PersistenceMetaDataAssetValue.getInstance(), "ownedByAssetAsAssetValue", "AssetValueCollection");
	}

	public void removeAssetValue(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) removeAssetValue((AssetValue) it.next());
	}

	public void removeAssetValue(AssetValue object) throws Exception
	{
		// Deletes the asset value.
		detach(object, "ownedByAssetAsAssetValue", "AssetValueCollection");
	}

	public void addWoz(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) addWoz((WozValue) it.next());
	}

	public void addWoz(WozValue object) throws Exception
	{
		// Same attach flow for WOZ values.
		attach(object, PersistenceMetaDataWozValue.getInstance(), "ownedByAssetAsWoz", "WozCollection");
	}

	public void removeWoz(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) removeWoz((WozValue) it.next());
	}

	public void removeWoz(WozValue object) throws Exception
	{
		// Deletes the WOZ value.
		detach(object, "ownedByAssetAsWoz", "WozCollection");
	}

	public void addFinancialDimensionHistory(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) addFinancialDimensionHistory((FinancialDimensionHistory) it.next());
	}

	public void addFinancialDimensionHistory(FinancialDimensionHistory object) throws Exception
	{
		// Same attach flow for dimension history rows.
		attach(object, PersistenceMetaDataFinancialDimensionHistory.getInstance(), "ownedByAssetAsFinancialDimensionHistory", "FinancialDimensionHistoryCollection");
	}

	public void removeFinancialDimensionHistory(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) removeFinancialDimensionHistory((FinancialDimensionHistory) it.next());
	}

	public void removeFinancialDimensionHistory(FinancialDimensionHistory object) throws Exception
	{
		// Deletes the history row.
		detach(object, "ownedByAssetAsFinancialDimensionHistory", "FinancialDimensionHistoryCollection");
	}

	public void addValuations(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) addValuations((Valuation) it.next());
	}

	public void addValuations(Valuation object) throws Exception
	{
		// Same attach flow for valuations.
		attach(object, PersistenceMetaDataValuation.getInstance(), "ownedByAssetAsValuations", "ValuationsCollection");
	}

	public void removeValuations(Collection collection) throws Exception
	{
		for (Iterator it = collection.iterator(); it.hasNext();) removeValuations((Valuation) it.next());
	}

	public void removeValuations(Valuation object) throws Exception
	{
		// Deletes the valuation.
		detach(object, "ownedByAssetAsValuations", "ValuationsCollection");
	}

	/**
	 * Attaches an owned child: it must be a persistable implementation not yet owned by an asset; it
	 * gets this asset's key (companyId, cora, assetId) and is saved.
	 */
	private void attach(Object object, PersistenceMetaData childPmd, String ownedBy, String collection) throws Exception
	{
		// A null object skips the checks and the save; only the collection cache is cleared.
		if (object != null)
		{
			if (!childPmd.isPersistable(object))
				throw new Exception("Tried to attach to a Asset an object that is not valid implementation class!!");
			BusinessObject_Impl child = (BusinessObject_Impl) object;
			// A child with any of companyId, cora or assetId set counts as owned and is rejected,
			// so a child can be attached to one asset only.
			if (generalAccessor.getObjectAttribute(child, "companyId") != null
				|| generalAccessor.getObjectAttribute(child, "cora") != null
				|| generalAccessor.getObjectAttribute(child, "assetId") != null)
				throw new Exception("Tried to attach to a Asset an object that is allready owned (by a Asset");
			// Stores this asset first, so the key read next belongs to an existing row.
			assureStorage();
			// preSet on the child before the attribute writes takes its database image and marks
			// it dirty, so child.save writes the new owner key.
			child.preSet();
			generalAccessor.setAttribute(child, "companyId", getCompanyId());
			generalAccessor.setAttribute(child, "cora", getCora());
			generalAccessor.setAttribute(child, "assetId", getId());
			// Saves the child with this asset's key in companyId, cora and assetId.
			child.save();
			// Lets the child return this asset as its owner without a lookup.
			child.addCachedRelationObject(ownedBy, this);
		}
		// Clears the collection cache so the next read of the relation queries and includes the
		// new child.
		clearCachedRelation(collection);
	}

	/**
	 * Removing deletes the child itself rather than only unlinking it.
	 */
	private void detach(Object object, String ownedBy, String collection) throws Exception
	{
		if (object != null)
		{
			((BusinessObject) object).delete();
			// Both caches are cleared after the delete: this asset's collection and the child's
			// owner entry.
			clearCachedRelation(collection);
			((BusinessObject_Impl) object).clearCachedRelation(ownedBy);
		}
	}

	public AssetDataBean getDataBean() throws Exception
	{
		// Both bean getters fill a new bean from the current field values.
		return getDataBean(null);
	}

	public AssetDataBean getAssetDataBean() throws Exception
	{
		return getDataBean(null);
	}

	private AssetDataBean getDataBean(AssetDataBean bean) throws Exception
	{
		// Fills a new bean when given null, which is the only case the two public getters pass.
		if (bean == null) bean = new AssetDataBean();
		// The key getters call assureStorage, so taking a bean from an unsaved asset inserts it.
		bean.setCompanyId(getCompanyId());
		bean.setCora(getCora());
		bean.setId(getId());
		bean.setTypeCompanyId(getTypeCompanyId());
		bean.setTypeId(getTypeId());
		bean.setDescription(getDescription());
		bean.setState(getState());
		bean.setParentCora(getParentCora());
		bean.setParentId(getParentId());
		bean.setCurrentCapitalization(getCurrentCapitalization());
		bean.setStartUseYear(getStartUseYear());
		bean.setStartUsePeriod(getStartUsePeriod());
		bean.setHistoricalYear(getHistoricalYear());
		bean.setHistoricalPeriod(getHistoricalPeriod());
		bean.setAcquisitionDate(getAcquisitionDate());
		bean.setIncomingFinancialTransactionId(getIncomingFinancialTransactionId());
		bean.setFinDimId1(getFinDimId1());
		bean.setFinDimId2(getFinDimId2());
		bean.setFinDimId3(getFinDimId3());
		bean.setFinDimId4(getFinDimId4());
		bean.setFinDimId5(getFinDimId5());
		bean.setFinDimYearFrom(getFinDimYearFrom());
		bean.setFinDimPeriodFrom(getFinDimPeriodFrom());
		bean.setCredit(getCredit());
		bean.setNegativeInvestment(getNegativeInvestment());
		bean.setCreditState(getCreditState());
		bean.setCouncilDecision(getCouncilDecision());
		bean.setCouncilDecisionDate(getCouncilDecisionDate());
		bean.setOriginCora(getOriginCora());
		bean.setOriginId(getOriginId());
		bean.setParentAsset(getParentAsset());
		bean.setSubAsset(getSubAsset());
		bean.setLoan(getLoan());
		bean.setHasMemo(getHasMemo());
		bean.setDisinvestmentYear(getDisinvestmentYear());
		bean.setDisinvestmentPeriod(getDisinvestmentPeriod());
		bean.setFinDisinvestmentYear(getFinDisinvestmentYear());
		bean.setFinDisinvestmentPeriod(getFinDisinvestmentPeriod());
		bean.setCreditId(getCreditId());
		bean.setPayOffYearAmount(getPayOffYearAmount());
		bean.setBookValue(getBookValue());
		return bean;
	}

	/**
	 * Runs every setter, so outside construction and without a hold each changed column is saved
	 * on its own; set(bean) wraps it in holdUpdate to save once.
	 */
	private void setFields(AssetDataBean bean) throws Exception
	{
		// The key setters run first; on an unsaved asset their getter calls insert it before the
		// other columns are assigned.
		setCompanyId(bean.getCompanyId());
		setCora(bean.getCora());
		setId(bean.getId());
		setTypeCompanyId(bean.getTypeCompanyId());
		setTypeId(bean.getTypeId());
		setDescription(bean.getDescription());
		setState(bean.getState());
		setParentCora(bean.getParentCora());
		setParentId(bean.getParentId());
		setCurrentCapitalization(bean.getCurrentCapitalization());
		setStartUseYear(bean.getStartUseYear());
		setStartUsePeriod(bean.getStartUsePeriod());
		setHistoricalYear(bean.getHistoricalYear());
		setHistoricalPeriod(bean.getHistoricalPeriod());
		setAcquisitionDate(bean.getAcquisitionDate());
		setIncomingFinancialTransactionId(bean.getIncomingFinancialTransactionId());
		setFinDimId1(bean.getFinDimId1());
		setFinDimId2(bean.getFinDimId2());
		setFinDimId3(bean.getFinDimId3());
		setFinDimId4(bean.getFinDimId4());
		setFinDimId5(bean.getFinDimId5());
		setFinDimYearFrom(bean.getFinDimYearFrom());
		setFinDimPeriodFrom(bean.getFinDimPeriodFrom());
		setCredit(bean.getCredit());
		setNegativeInvestment(bean.getNegativeInvestment());
		setCreditState(bean.getCreditState());
		setCouncilDecision(bean.getCouncilDecision());
		setCouncilDecisionDate(bean.getCouncilDecisionDate());
		setOriginCora(bean.getOriginCora());
		setOriginId(bean.getOriginId());
		setParentAsset(bean.getParentAsset());
		setSubAsset(bean.getSubAsset());
		setLoan(bean.getLoan());
		setHasMemo(bean.getHasMemo());
		setDisinvestmentYear(bean.getDisinvestmentYear());
		setDisinvestmentPeriod(bean.getDisinvestmentPeriod());
		setFinDisinvestmentYear(bean.getFinDisinvestmentYear());
		setFinDisinvestmentPeriod(bean.getFinDisinvestmentPeriod());
		setCreditId(bean.getCreditId());
		setPayOffYearAmount(bean.getPayOffYearAmount());
		setBookValue(bean.getBookValue());
	}

	/**
	 * Updates the Asset with the data from the bean.
	 */
	public void update(AssetDataBean bean) throws Exception
	{
		set(bean);
	}

	/**
	 * Sets all values from the bean, including nulls, with one write at the end.
	 */
	public void set(AssetDataBean bean) throws Exception
	{
		// Takes the database image before any field changes; the setters' own preSet calls find
		// the image already set and leave it alone.
		preSet();
		boolean pre = holdUpdate;
		try
		{
			// With holdUpdate set, autoUpdate only marks dirty, so the bean's 41 columns give one
			// UPDATE instead of one per changed column.
			holdUpdate = true;
			setFields(bean);
		}
		finally
		{
			// Restores the earlier value rather than false, so an outer hold stays in force.
			holdUpdate = pre;
		}
		// One save for all bean values, unless an outer hold or a deferred update is in force.
		autoUpdate();
	}

	/**
	 * Every setter ends here: nothing is written during construction, a deleted asset throws, and
	 * otherwise it is saved at once unless the update is deferred or held.
	 */
	private void autoUpdate() throws Exception
	{
		// Called after every field assignment, including those from setFields during construction,
		// which return here.
		if (underConstruction) return;
		if (deleted) throw new InvalidStateException("Asset is deleted!");
		// Marked dirty even when the save waits, so the later save runs the UPDATE.
		dirty = true;
		// deferUpdate registers the asset with the transaction the first time and then keeps
		// returning true until updateDefered is cleared.
		if (!deferUpdate() && !holdUpdate) save();
	}

	/**
	 * The lazy insert: the first key read of an unsaved asset stores it, unless an update is deferred.
	 */
	public void assureStorage() throws Exception
	{
		// Runs only for an unsaved asset that is not waiting on a deferred update; a stored asset
		// returns at once.
		if (!stored && !this.updateDefered)
		{
			boolean pre = holdUpdate;
			// Cleared so that even inside set(bean) the insert happens now, before a key value is
			// handed out.
			holdUpdate = false;
			autoUpdate();
			// Restores the caller's hold after the insert.
			holdUpdate = pre;
		}
	}

	/**
	 * deletes this persistent representation of Asset
	 */
	public void delete() throws Exception
	{
		// A second delete does nothing.
		if (deleted) return;
		// An unsaved asset has no row: it is only marked deleted.
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Takes the image if no change has taken it yet, so the transaction image holds the
			// values from before the delete and rollback can restore them.
			if (currentDBImage == null) updateDBImage();
			// Records the pre-delete state once per transaction.
			updateTransactionImage(false);
			// Joins the transaction so commit can drop the asset from the persistence cache and
			// rollback can undo the deleted flag.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
				// A deferred update is dropped, since the row is being removed.
				updateDefered = false;
			}
			((AssetManager_Impl) AssetManager_Impl.getInstance(dbd)).removeByPrimaryKey((AssetPK) getPrimaryKey());
		}
		// Set after the row removal; if removeByPrimaryKey throws, the asset is not marked
		// deleted.
		deleted = true;
	}

	/**
	 * Saves pending changes and reloads the row; a missing row is reported as deleted by another user.
	 */
	public void refreshData() throws Exception
	{
		// Saves pending changes first, so the reload does not discard them; on an unsaved asset
		// this inserts it.
		save();
		// Relation objects cached before the reload are dropped rather than checked.
		relationalCache = null;
		ResultSet rs = null;
		try
		{
			// getPrimaryKey is built after the save, so it holds the key that was just written.
			rs = ((AssetManager_Impl) AssetManager_Impl.getInstance(dbd)).getResultSet((AssetPK) getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e)
		{
			// FinderException here means the row is gone since the asset was saved.
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			// The ResultSet is closed in all cases; a close failure is only logged so it does not
			// hide the outcome of the reload.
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
	 * Computed once from the database id and the key; it must match the cache key that
	 * AssetManager_Impl builds ("-959831382_" + DB id, then companyId, cora and id, each after a
	 * NUL character).
	 */
	public int hashCode()
	{
		// Reads the fields, not the key getters, so computing the hash never inserts the asset.
		if (hashCode == 0)
		{
			// Uses the DB id and the three key fields as they are on the first call; a key set
			// later does not change the hash.
			hashCode = new String("-959831382_" + dbd.getDBId() + "\0" + companyId + "\0" + cora + "\0" + id).hashCode();
		}
		return hashCode;
	}

	/**
	 * Two persistent representations of the same Asset are equal: same class, key and database.
	 */
	public boolean equals(Object object)
	{
		try
		{
			// Requires the exact same class, so a subclass instance never equals an Asset_Impl.
			if (!(object instanceof Asset_Impl) || object.getClass() != this.getClass()) return false;
			Asset_Impl bo = (Asset_Impl) object;
			// Compares through the getters, which may insert either unsaved asset.
			if (bo.getCompanyId() == null ? getCompanyId() != null : !bo.getCompanyId().equals(getCompanyId())) return false;
			if (bo.getCora() == null ? getCora() != null : !bo.getCora().equals(getCora())) return false;
			if (bo.getId() == null ? getId() != null : !bo.getId().equals(getId())) return false;
			// Same key in another database is not equal.
			return bo.getDBId() == this.getDBId();
		}
		catch (Exception e)
		{
			// equals cannot throw checked exceptions, so a failure from the getters is rethrown
			// unchecked with its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * persists the data of this object
	 */
	public void save() throws Exception
	{
		// A deleted asset cannot be saved again; only rollback can clear the flag.
		if (deleted) throw new InvalidStateException(-1, "Asset is deleted!");
		// An unsaved asset is inserted whether or not it is dirty; a stored asset that is clean
		// writes nothing.
		if (!stored)
		{
			insert();
		}
		else if (dirty)
		{
			update();
		}
		// Any deferred update is now done, so a later change registers again.
		updateDefered = false;
	}

	/** Binds one column value; null is bound with setNull, decimals with scale 2. */
	private static void bind(PreparedStatement prep, int index, Object value, String type, DBMapping mapping) throws Exception
	{
		// null is bound with setNull and the mapped JDBC type; amounts are bound with scale 2, so
		// 5 is written as 5.00.
		if (value == null) prep.setNull(index, mapping.getJDBCTypeFor(type));
		else if (type.equals("BigDecimal")) prep.setObject(index, value, mapping.getJDBCTypeFor(type), 2);
		else prep.setObject(index, value, mapping.getJDBCTypeFor(type));
	}

	private DBConnection getConnectionForUpdate(ConnectionProvider provider) throws Exception
	{
		// Inside an AtomicDBTransaction the connection comes from the transaction for this object;
		// otherwise a plain connection from the provider.
		if (provider instanceof AtomicDBTransaction) return ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		return provider.getConnection();
	}

	private void joinTransaction(ConnectionProvider provider) throws Exception
	{
		// Adds this object as a transaction listener once; later calls do nothing until commit or
		// rollback reset the flag.
		if (provider instanceof AtomicDBTransaction && !participatingInTransaction)
		{
			((AtomicDBTransaction) provider).addListener(this);
			participatingInTransaction = true;
		}
	}

	/**
	 * UPDATE with an optimistic WHERE over every column of the database image; a nullable column
	 * that is null in the image is matched with IS NULL, so each null pattern has its own statement.
	 */
	private void update() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc = getConnectionForUpdate(provider);
		// The image holds the values from before the first change, taken by preSet; the WHERE
		// clause matches the row against it.
		Object[] image = currentDBImage;
		Object[] v = values();
		// Eight columns are nullable, so the statement key ends in eight digits, 1 for a non-null
		// image value and 0 for null; an image where only parentCora and parentId are null gives
		// the suffix 00111111.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.Asset.save");
		for (int i = 0; i < COLUMNS.length; i++)
		{
			if (COLUMNS[i].length > 2) key.append(image[i] == null ? "0" : "1");
		}
		try
		{
			// The connection caches prepared statements by key; null means this null pattern has
			// not been prepared on it yet.
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null)
			{
				StringBuffer set = new StringBuffer();
				StringBuffer where = new StringBuffer();
				for (int i = 0; i < COLUMNS.length; i++)
				{
					String column = pmd.getFieldName(COLUMNS[i][0], provider);
					// SET lists every column, the key ones too, so a changed key is written while
					// the WHERE clause still matches the old key from the image.
					set.append(i == 0 ? "" : ", ").append(column).append(" = ? ");
					where.append(i == 0 ? "" : " AND  ").append(column).append(image[i] == null ? " IS NULL" : " = ? ");
				}
				// The provider prefix goes before the table name that pmd gives for this provider.
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + set + " WHERE " + where);
			}
			// Parameter order must follow the SQL: first all 41 SET values, then one WHERE value
			// for each non-null image column; with two nulls in the image that makes 41 + 39 = 80
			// parameters.
			int parmIndex = 1;
			for (int i = 0; i < COLUMNS.length; i++)
			{
				bind(prep, parmIndex++, v[i], COLUMNS[i][1], mapping);
			}
			for (int i = 0; i < COLUMNS.length; i++)
			{
				// Null image columns are matched with IS NULL in the SQL, so they get no parameter
				// here.
				if (image[i] != null) bind(prep, parmIndex++, image[i], COLUMNS[i][1], mapping);
			}
			// No row means another writer changed or removed it since it was read.
			if (prep.executeUpdate() == 0)
			{
				// Restores the fields and flags from the transaction image before reporting the
				// conflict.
				rollback(true);
				throw new UpdateException("Asset modified by other user!", this);
			}
			// The written values become the new image, so the next UPDATE matches the row as it is
			// now.
			updateDBImage();
			dirty = false;
			stored = true;
			// Joins the transaction after a successful write so commit and rollback reach this
			// asset.
			joinTransaction(provider);
		}
		catch (Exception e)
		{
			// JSQL exceptions such as UpdateException are rethrown unlogged; any other failure is
			// logged first.
			if (!(e instanceof JSQLException)) Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			// The connection goes back to the provider whether the update succeeded or failed.
			provider.returnConnection(dbc);
		}
	}

	private void insert() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		// stored is set first so that getters called meanwhile do not re-enter assureStorage.
		stored = true;
		DBConnection dbc;
		try
		{
			dbc = getConnectionForUpdate(provider);
		}
		catch (Exception e)
		{
			// No connection means no row: the flag is reset before rethrowing.
			stored = false;
			throw e;
		}
		try
		{
			// The insert SQL does not depend on null values, so one statement key serves every
			// insert.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Asset.insert");
			if (prep == null)
			{
				StringBuffer columns = new StringBuffer();
				StringBuffer marks = new StringBuffer();
				// Columns and placeholders are built in COLUMNS order, the same order the values
				// are bound in below.
				for (int i = 0; i < COLUMNS.length; i++)
				{
					columns.append(i == 0 ? "" : ", ").append(pmd.getFieldName(COLUMNS[i][0], provider));
					marks.append(i == 0 ? "?" : ",?");
				}
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.Asset.insert", "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( " + columns + ") VALUES (" + marks + ")");
			}
			Object[] v = values();
			for (int i = 0; i < COLUMNS.length; i++)
			{
				bind(prep, i + 1, v[i], COLUMNS[i][1], mapping);
			}
			// The update count is not checked here; a failing insert throws.
			prep.executeUpdate();
			// The transaction image records the state from before this insert.
			stored = false;
			updateDBImage();
			stored = true;
			// Cleared only after a successful write.
			dirty = false;
			// Puts this instance in DBPersistenceManager's cache; rollback removes it again when
			// the asset was not stored at the start of the transaction.
			DBPersistenceManager.cache(this);
			// Joins the transaction so commit and rollback reach this asset.
			joinTransaction(provider);
		}
		catch (CreateException e)
		{
			// A CreateException is rethrown unlogged; other failures are logged. Both reset stored
			// so a later save tries the insert again.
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
			// The connection goes back to the provider in all cases.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Before the first change of a stored asset its values become the database image.
	 */
	public void preSet() throws Exception
	{
		// Skipped during construction, so a new asset gets no image and stays clean until its
		// first save.
		if (underConstruction) return;
		// Checked before anything changes, so editing outside an active transaction fails with the
		// asset unchanged.
		validateProvider();
		// Only the first change after a load or write takes the image; later setter calls keep it,
		// so the WHERE clause still matches the row as stored.
		if (currentDBImage == null && stored) updateDBImage();
		// Marked dirty before the field is assigned.
		dirty = true;
	}

	private void validateProvider() throws Exception
	{
		// A provider that is a transaction must be active; a plain provider passes.
		ConnectionProvider provider = getConnectionProvider();
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive())
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
	}

	protected void updateDBImage() throws Exception
	{
		// values() returns a fresh array, so later setters do not alter the image.
		currentDBImage = values();
		// The first image inside a transaction also becomes the transaction image.
		updateTransactionImage(false);
	}

	/**
	 * The transaction image is taken once per transaction (or forced by commit); rollback restores it.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception
	{
		// Without an AtomicDBTransaction no transaction image is kept, and rollback then restores
		// nothing. forse, passed true by commit, replaces the image so the next rollback goes back
		// to the committed state.
		if ((transactionImage == null || forse) && getConnectionProvider() instanceof AtomicDBTransaction)
		{
			// The holder is reused; only its three values are replaced.
			if (transactionImage == null) transactionImage = new TransactionImage();
			transactionImage.dbImage = currentDBImage;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

	public void rollback(boolean includeBOFields) throws Exception
	{
		// Cached relation objects may reflect rolled-back changes, so the cache is emptied first.
		if (relationalCache != null) relationalCache.clear();
		updateDefered = false;
		// Without a transaction image there is nothing to restore beyond the cache and the
		// deferred flag.
		if (transactionImage == null) return;
		currentDBImage = transactionImage.dbImage;
		// With includeBOFields the fields go back to the image values; without it only the image
		// and the flags are restored.
		if (includeBOFields && currentDBImage != null) values(currentDBImage);
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		// The asset leaves the transaction; the next change joins again.
		participatingInTransaction = false;
		// An asset that was not stored at the transaction start leaves the persistence cache,
		// since its row was not committed.
		if (!stored) DBPersistenceManager.removeFromCache(this);
	}

	public void commit() throws Exception
	{
		// A committed delete removes the asset from the persistence cache; otherwise the current
		// image becomes the new rollback point.
		if (deleted)
			DBPersistenceManager.removeFromCache(this);
		else
			updateTransactionImage(true);
		// The asset leaves the transaction, so a later change joins the next one.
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

	protected boolean deferUpdate() throws Exception
	{
		// With deferral off in the configuration, every autoUpdate saves at once.
		if (!deferUpdates) return false;
		if (!updateDefered)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Only an AtomicDBTransaction can take a deferred update; a plain provider returns
			// false and the setter saves at once.
			if (provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction) provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		// Stays true until save, commit, rollback or delete clears updateDefered.
		return updateDefered;
	}

	protected boolean isCachedRelation(String relation)
	{
		// Tests for the key, so a cached null counts as cached.
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	public Object addCachedRelationObject(String relation, Object object)
	{
		// With relation caching off nothing is stored, and the object is returned as it is.
		if (!cacheRelations) return object;
		if (relationalCache == null) relationalCache = new HashMap();
		// Calls fixate on ArrayListImpl results before storing them.
		if (object instanceof ArrayListImpl) ((ArrayListImpl) object).fixate();
		// A later put with the same relation name replaces the earlier entry.
		relationalCache.put(relation, object);
		return object;
	}

	/**
	 * Deleted objects are left out: a cached deleted object reads as null, and deleted members are
	 * dropped from a copy of a cached list.
	 */
	protected Object getCachedRelationObject(String relation)
	{
		// With no cache map every relation reads as null; callers ask isCachedRelation first.
		if (relationalCache == null) return null;
		Object o = relationalCache.get(relation);
		if (o instanceof BusinessObject_Impl) return ((BusinessObject_Impl) o).isDeleted() ? null : o;
		if (!(o instanceof ArrayListImpl)) return o;
		// Works on a copy from getBaseCopy, so dropping deleted members leaves the cached list as
		// it was.
		ArrayList list = ((ArrayListImpl) o).getBaseCopy();
		for (int x = 0; x < list.size(); x++)
		{
			// x-- steps back after a removal so the next member is not skipped: for [a, deleted b,
			// c], b is removed at index 1 and c, now at index 1, is checked next.
			if (((BusinessObject_Impl) list.get(x)).isDeleted()) list.remove(x--);
		}
		return list;
	}

	public void clearCachedRelation(String relation)
	{
		// With no cache map there is nothing to clear.
		if (relationalCache != null) relationalCache.remove(relation);
	}

	/**
	 * The state at the start of the current transaction, which rollback restores.
	 */
	private final static class TransactionImage implements Serializable
	{
		/**
		 * The database image at the transaction start, which rollback puts back as currentDBImage.
		 */
		private Object[] dbImage;
		/**
		 * Whether the row existed at the transaction start; false makes rollback remove the asset
		 * from the persistence cache.
		 */
		boolean stored;
		/**
		 * The deleted flag at the transaction start, restored by rollback.
		 */
		boolean deleted;
	}
}
