/*
 * Maps one row of an incoming-financial-transaction table, keyed by company id and id, to a
 * mutable object that writes itself back to the database. Rows come in through loadData, while the
 * bean and key constructors fill fields under the underConstruction flag without touching the
 * database. Each later setter runs preSet, assigns the field and calls autoUpdate, which saves at
 * once, defers to the running AtomicDBTransaction, or waits while holdUpdate is set. save picks
 * insert for unstored objects and an optimistic-lock update otherwise, whose WHERE clause compares
 * every column with the DBImage of the last known row. Under an AtomicDBTransaction the object
 * registers as a listener and keeps a TransactionImage snapshot, which rollback restores and
 * commit refreshes.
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

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionDataBean;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.db.Transaction;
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
 * As a DBTransactionListener it pairs with the addListener calls in insert, update and delete:
 * commit and rollback are the methods that act on that registration, using the TransactionImage
 * kept below.
 */
public class IncomingFinancialTransaction_Impl   implements IncomingFinancialTransaction, BusinessObject_Impl, DBTransactionListener
{
	// STATIC FIELDS
	private final static String APPLICATION						= "fac";
	/**
	 * Shared by all instances, this metadata turns logical column names such as "System item
	 * number" or "Description_2" into the provider's physical column and table names. Every SQL
	 * string built here and every ResultSet read goes through it.
	 */
	private final static PersistenceMetaData pmd						= PersistenceMetaDataIncomingFinancialTransaction.getInstance();
	private final static AttributeAccessor generalAccessor						= new AttributeAccessor();
	protected final static boolean verbose						= Log.debug();
	protected final static DOMImplementation domImplementation			= DBConfig.getDOMImplementation();
	protected final static boolean autoUpdate					= true;
	/**
	 * These static finals read DBConfig once when the class is initialised, so a later change to
	 * the configuration does not reach a class that is already loaded.
	 */
	protected final static boolean cacheRelations				= DBConfig.getCacheObjectRelations();
	protected final static boolean deferUpdates					= DBConfig.getDeferUpdates();

	// STATE FIELDS
    protected boolean updateDefered;
	/**
	 * While true, autoUpdate marks the object dirty but does not save. set raises it to batch all
	 * field assignments into one write, and assureStorage lowers it for a moment to force an
	 * insert.
	 */
	protected boolean holdUpdate;
	/**
	 * Set by preSet and autoUpdate and cleared after a successful insert or update. save issues an
	 * UPDATE for a stored object only while this is true.
	 */
	protected boolean dirty;
	/**
	 * Tells save whether to insert or update. While false, the relation lookups return empty
	 * results, and getCompanyId or getId may trigger an insert through assureStorage.
	 */
	protected boolean stored;
	/**
	 * Once set, autoUpdate and save throw InvalidStateException and delete returns at once.
	 * rollback can reset it from the transaction snapshot.
	 */
	protected boolean deleted;
	/**
	 * Constructors raise this around their setter calls so preSet and autoUpdate return early. A
	 * freshly built object is therefore neither stored nor dirty, and no SQL has run.
	 */
	protected boolean underConstruction;
	/**
	 * True after this object has called addListener on the current AtomicDBTransaction, which
	 * keeps it from registering twice. commit and rollback clear it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Cached result of hashCode(); zero means it has not been computed yet.
	 */
	protected int hashCode;
	/**
	 * Maps a relation name to a related object or list. It is transient, so it is not serialised.
	 * It stays null until the first addCachedRelationObject and is cleared by refreshData and
	 * rollback.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Snapshot of currentDBImage plus the stored and deleted flags. It is taken the first time the
	 * object is imaged under an AtomicDBTransaction and overwritten on commit; rollback copies it
	 * back.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values of the row as last read or written. They supply the WHERE values of the
	 * optimistic update. preSet creates it for stored objects before their first change, and
	 * insert and update refresh it after writing.
	 */
	private DBImage currentDBImage;
	/**
	 * Selects the database: it drives getConnectionProvider, the manager instances, hashCode and
	 * equals.
	 */
	protected DBData dbd;
	// RDMS FIELDS
	protected java.lang.String companyId;
	/**
	 * Together with companyId, id forms the primary key used by getPrimaryKey, delete,
	 * refreshData, hashCode and equals. Both setters turn a null argument into an empty string.
	 */
	protected java.lang.String id;
	protected java.lang.String description;
	protected int bookYear;
	protected int period;
	/**
	 * Held as java.sql.Date but exchanged as java.util.Date copies.
	 * initializeTheImplementationClass does not set it, so a new object starts with null, and
	 * update then writes IS NULL in its WHERE clause.
	 */
	protected java.sql.Date bookDate;
	protected long internalInvoiceId;
	protected java.lang.String voucherId;
	protected java.lang.String documentId;
	protected java.lang.String daybookId;
	protected java.lang.String mainAccount;
	protected java.lang.String finDimId1;
	protected java.lang.String finDimId2;
	protected java.lang.String finDimId3;
	protected java.lang.String finDimId4;
	protected java.lang.String finDimId5;
	protected java.lang.String suspenseAccount;
	protected java.lang.String suspenseType;
	/**
	 * The initializer and the setter's null case both use 0.00 with scale 2. insert and update
	 * bind this value with scale 2.
	 */
	protected java.math.BigDecimal transactionValue;
	protected java.math.BigDecimal unAllocatedValue;
	protected boolean confirmed;
	protected int systemItemNumber;
	protected int systemItemSequencenumber;
	protected java.sql.Date invoiceDate;
	protected boolean deletedTransactions;
	protected java.lang.String description2;
	protected int iFTType;
	protected int governmentCode;
	protected int bBVCategory;
	protected boolean isNew;
	/**
	 * Unlike the other String fields, its setter keeps null, and the initializer leaves it
	 * untouched. A null value selects setNull in insert and IS NULL in the update WHERE clause.
	 */
	protected java.lang.String creditId;

	// CONSTRUCTORS
	protected IncomingFinancialTransaction_Impl() throws Exception {
		// Uses the default DBData registered for the application name "fac".
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Builds an unstored object holding only the initializer defaults; no SQL runs until a save or
	 * a key read.
	 */
	protected IncomingFinancialTransaction_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * The key setters run under underConstruction, so nothing is written yet. The object becomes
	 * stored on its first save or when getCompanyId or getId hits assureStorage outside
	 * construction.
	 */
	protected IncomingFinancialTransaction_Impl(DBData _dbd, String _companyId, String _id) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			underConstruction = true;
				setCompanyId(_companyId);
				setId(_id);
		}
		finally {
			underConstruction = false;
		}
	}

	protected IncomingFinancialTransaction_Impl(DBData _dbd, IncomingFinancialTransactionDataBean bean) throws Exception {
		dbd = _dbd;
		// The check compares exact class names, so an instance of a subclass of the data bean is
		// rejected with IllegalArgumentException before any field is touched.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.IncomingFinancialTransactionDataBean"))
			throw new IllegalArgumentException("JSQL: Tried to instantiate IncomingFinancialTransaction with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.IncomingFinancialTransactionDataBean instead !");
		initializeTheImplementationClass();
		try{
			underConstruction = true;
				// Each setter here still calls its getter, and getCompanyId and getId reach
				// assureStorage. autoUpdate returns at once during construction, so this copy
				// writes nothing to the database.
				setCompanyId(bean.getCompanyId());
				setId(bean.getId());
				setDescription(bean.getDescription());
				setBookYear(bean.getBookYear());
				setPeriod(bean.getPeriod());
				setBookDate(bean.getBookDate());
				setInternalInvoiceId(bean.getInternalInvoiceId());
				setVoucherId(bean.getVoucherId());
				setDocumentId(bean.getDocumentId());
				setDaybookId(bean.getDaybookId());
				setMainAccount(bean.getMainAccount());
				setFinDimId1(bean.getFinDimId1());
				setFinDimId2(bean.getFinDimId2());
				setFinDimId3(bean.getFinDimId3());
				setFinDimId4(bean.getFinDimId4());
				setFinDimId5(bean.getFinDimId5());
				setSuspenseAccount(bean.getSuspenseAccount());
				setSuspenseType(bean.getSuspenseType());
				setTransactionValue(bean.getTransactionValue());
				setUnAllocatedValue(bean.getUnAllocatedValue());
				setConfirmed(bean.getConfirmed());
				setSystemItemNumber(bean.getSystemItemNumber());
				setSystemItemSequencenumber(bean.getSystemItemSequencenumber());
				setInvoiceDate(bean.getInvoiceDate());
				setDeletedTransactions(bean.getDeletedTransactions());
				setDescription2(bean.getDescription2());
				setIFTType(bean.getIFTType());
				setGovernmentCode(bean.getGovernmentCode());
				setBBVCategory(bean.getBBVCategory());
				setIsNew(bean.getIsNew());
				setCreditId(bean.getCreditId());
		}
		finally {
			underConstruction = false;
		}
	}
	
	/**
	 * Marks the object stored without building a DBImage. preSet builds one just before the first
	 * change, from the values loaded here, so the first update's WHERE still matches the row.
	 */
	public IncomingFinancialTransaction_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}

	public void loadData(ResultSet rs) throws Exception {
		// Resetting to defaults first means a reload leaves no value from earlier state. The
		// ResultSet must already be positioned on a row. Per JDBC, SQL NULL reads as 0 or false
		// for the numeric and boolean columns and as null for the String, Date and BigDecimal
		// ones.
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
				companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
				id = rs.getString(pmd.getFieldName("Id", provider));
				description = rs.getString(pmd.getFieldName("Description", provider));
				bookYear = rs.getInt(pmd.getFieldName("BookYear", provider));
				period = rs.getInt(pmd.getFieldName("Period", provider));
				bookDate = rs.getDate(pmd.getFieldName("BookDate", provider));
				internalInvoiceId = rs.getLong(pmd.getFieldName("InternalInvoiceId", provider));
				voucherId = rs.getString(pmd.getFieldName("VoucherId", provider));
				documentId = rs.getString(pmd.getFieldName("DocumentId", provider));
				daybookId = rs.getString(pmd.getFieldName("DaybookId", provider));
				mainAccount = rs.getString(pmd.getFieldName("MainAccount", provider));
				finDimId1 = rs.getString(pmd.getFieldName("FinDimId1", provider));
				finDimId2 = rs.getString(pmd.getFieldName("FinDimId2", provider));
				finDimId3 = rs.getString(pmd.getFieldName("FinDimId3", provider));
				finDimId4 = rs.getString(pmd.getFieldName("FinDimId4", provider));
				finDimId5 = rs.getString(pmd.getFieldName("FinDimId5", provider));
				suspenseAccount = rs.getString(pmd.getFieldName("SuspenseAccount", provider));
				suspenseType = rs.getString(pmd.getFieldName("SuspenseType", provider));
				transactionValue = rs.getBigDecimal(pmd.getFieldName("TransactionValue", provider));
				unAllocatedValue = rs.getBigDecimal(pmd.getFieldName("UnAllocatedValue", provider));
				confirmed = rs.getBoolean(pmd.getFieldName("confirmed", provider));
				systemItemNumber = rs.getInt(pmd.getFieldName("System item number", provider));
				systemItemSequencenumber = rs.getInt(pmd.getFieldName("System item sequencenumber", provider));
				invoiceDate = rs.getDate(pmd.getFieldName("InvoiceDate", provider));
				deletedTransactions = rs.getBoolean(pmd.getFieldName("DeletedTransactions", provider));
				description2 = rs.getString(pmd.getFieldName("Description_2", provider));
				iFTType = rs.getInt(pmd.getFieldName("IFTType", provider));
				governmentCode = rs.getInt(pmd.getFieldName("GovernmentCode", provider));
				bBVCategory = rs.getInt(pmd.getFieldName("BBVCategory", provider));
				isNew = rs.getBoolean(pmd.getFieldName("IsNew", provider));
				creditId = rs.getString(pmd.getFieldName("CreditId", provider));
				// An existing database image is refreshed to the values just loaded, so the
				// optimistic-lock WHERE clause in update then matches the row as it is now.
				if (currentDBImage != null)
					updateDBImage();
	}
	
	protected ConnectionProvider getConnectionProvider() throws Exception {
		// The provider is looked up on every call instead of being kept, so each method works with
		// the provider DBPersistenceManager returns for dbd at that moment, plain or
		// AtomicDBTransaction.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public Object getPrimaryKey() throws Exception {
		// A fresh key object is built on each call. Because it reads the key through the getters,
		// an unstored object may be inserted first.
		IncomingFinancialTransactionPK pk = new IncomingFinancialTransactionPK();
		pk.setCompanyId(getCompanyId());
		pk.setId(getId());
		return pk;
	}

	public java.lang.String getCompanyId() throws Exception {
		// For an unstored object that is not deferred, assureStorage saves it before the key is
		// returned. For example, new IncomingFinancialTransaction_Impl(dbd, "A", "7") followed by
		// getCompanyId() issues the INSERT and then returns "A".
		assureStorage();
		return companyId;
	}

	public java.lang.String getId() throws Exception {
		assureStorage();
		return id;
	}

	public java.lang.String getDescription() throws Exception {
		// Plain field getters like this one skip assureStorage, so they return in-memory values
		// without any SQL.
		return description;
	}

	public int getBookYear() throws Exception {
		return bookYear;
	}

	public int getPeriod() throws Exception {
		return period;
	}

	public java.util.Date getBookDate() throws Exception {
		// Returns a new java.util.Date with the same millisecond value, so callers cannot change
		// the stored java.sql.Date through the returned object.
		return bookDate == null ? null : new java.util.Date(bookDate.getTime());
	}

	public long getInternalInvoiceId() throws Exception {
		return internalInvoiceId;
	}

	public java.lang.String getVoucherId() throws Exception {
		return voucherId;
	}

	public java.lang.String getDocumentId() throws Exception {
		return documentId;
	}

	public java.lang.String getDaybookId() throws Exception {
		return daybookId;
	}

	public java.lang.String getMainAccount() throws Exception {
		return mainAccount;
	}

	public java.lang.String getFinDimId1() throws Exception {
		return finDimId1;
	}

	public java.lang.String getFinDimId2() throws Exception {
		return finDimId2;
	}

	public java.lang.String getFinDimId3() throws Exception {
		return finDimId3;
	}

	public java.lang.String getFinDimId4() throws Exception {
		return finDimId4;
	}

	public java.lang.String getFinDimId5() throws Exception {
		return finDimId5;
	}

	public java.lang.String getSuspenseAccount() throws Exception {
		return suspenseAccount;
	}

	public java.lang.String getSuspenseType() throws Exception {
		return suspenseType;
	}

	public java.math.BigDecimal getTransactionValue() throws Exception {
		return transactionValue;
	}

	public java.math.BigDecimal getUnAllocatedValue() throws Exception {
		return unAllocatedValue;
	}

	public boolean getConfirmed() throws Exception {
		return confirmed;
	}

	public int getSystemItemNumber() throws Exception {
		return systemItemNumber;
	}

	public int getSystemItemSequencenumber() throws Exception {
		return systemItemSequencenumber;
	}

	public java.util.Date getInvoiceDate() throws Exception {
		return invoiceDate == null ? null : new java.util.Date(invoiceDate.getTime());
	}

	public boolean getDeletedTransactions() throws Exception {
		return deletedTransactions;
	}

	public java.lang.String getDescription2() throws Exception {
		return description2;
	}

	public int getIFTType() throws Exception {
		return iFTType;
	}

	public int getGovernmentCode() throws Exception {
		return governmentCode;
	}

	public int getBBVCategory() throws Exception {
		return bBVCategory;
	}

	public boolean getIsNew() throws Exception {
		return isNew;
	}

	public java.lang.String getCreditId() throws Exception {
		return creditId;
	}

	public Company getOwnedByCompanyAsIncomingFinancialTransactions() throws Exception {
		// The lookup is cached under the relation name. A cached company that is since deleted
		// comes back as null from getCachedRelationObject rather than triggering a new lookup.
		if (isCachedRelation("ownedByCompanyAsIncomingFinancialTransactions"))
			return (Company) getCachedRelationObject("ownedByCompanyAsIncomingFinancialTransactions");

		// The setter never stores null, but loadData can, so a null company id yields no owner.
		if(getCompanyId() == null) 
			return null;

		try{
			// A FinderException means no company has this id. null is returned and nothing is
			// cached, so the next call searches again.
			return (Company) addCachedRelationObject("ownedByCompanyAsIncomingFinancialTransactions", ((CompanyManager_Impl)CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		} catch (FinderException e) {
			return null;
		}
	}
	
	/** Return the businessobject that owns this businessobject by a composition,
		or null if there is none */
	public BusinessObject ownedByBusinessObject() throws Exception {
		// Only the owning company is considered, so the result is that company or null.
		BusinessObject owningBusinessObject = null;
		if((owningBusinessObject = getOwnedByCompanyAsIncomingFinancialTransactions()) != null)
			return owningBusinessObject;
		return owningBusinessObject;
	}
	
	public Asset getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionObject(Query query) throws Exception {
		// An unstored object has no row for others to point at, so no query is run.
		if (!stored) 
			return null;

		// The named parameters ?companyId and ?incomingFinancialTransactionId are filled below
		// with this object's key, restricting the asset query to rows that reference it.
		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		// With no caller query, all matching assets are considered. A supplied query keeps its own
		// conditions and gains the relation filter.
		if (query == null)
			query = QueryFactory.create();

		// The cast requires a QueryImplementation. The caller's query object is modified in place,
		// so reusing it afterwards keeps these parameters and this filter.
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		// getFirstObject reduces the filtered result to one asset.
		return AssetManager_Impl.getInstance(dbd).getFirstObject(query);
	}

	public Collection getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(Query query) throws Exception {
		if (!stored) 
			return new ArrayList();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return AssetManager_Impl.getInstance(dbd).getCollection(query);
	}

	public Document getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocument(Query query) throws Exception {
		if (!stored) 
			return domImplementation.createDocument("", "data", null);

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return AssetManager_Impl.getInstance(dbd).getDocument(query);
	}

	public DocumentFragment getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragment(Query query) throws Exception {
		if (!stored) 
			return domImplementation.createDocument("", "data", null).createDocumentFragment();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return AssetManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	public ArrayList getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored) 
			return new ArrayList();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Same filter and parameter binding as the asset lookups, run against the transaction manager:
	 * the first referencing transaction, or null while unstored.
	 */
	public Transaction getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionObject(Query query) throws Exception {
		if (!stored) 
			return null;

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getFirstObject(query);
	}

	/**
	 * Returns every transaction carrying this key, or an empty list while unstored.
	 */
	public Collection getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(Query query) throws Exception {
		if (!stored) 
			return new ArrayList();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * Renders the referencing transactions as a Document, or an empty "data" document while
	 * unstored.
	 */
	public Document getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocument(Query query) throws Exception {
		if (!stored) 
			return domImplementation.createDocument("", "data", null);

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * Renders the referencing transactions as a DocumentFragment, or an empty one while unstored.
	 */
	public DocumentFragment getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragment(Query query) throws Exception {
		if (!stored) 
			return domImplementation.createDocument("", "data", null).createDocumentFragment();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * Returns the referencing transactions as a list of fragments, or an empty list while
	 * unstored.
	 */
	public ArrayList getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored) 
			return new ArrayList();

		final String relationFilter = "companyId = ?companyId AND incomingFinancialTransactionId = ?incomingFinancialTransactionId";

		if (query == null)
			query = QueryFactory.create();

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId", getCompanyId());
		queryImpl.setParameter("incomingFinancialTransactionId", getId());
		queryImpl.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/** Return all businessobjects that reference this businessobject */
	public Collection referencedByBusinessObjects() throws Exception{
		// Assets come first, then transactions. Both calls pass a null query, so each lookup is
		// unfiltered apart from the key, and an unstored object yields an empty list.
		ArrayList list = new ArrayList();
		list.addAll(getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(null));
		list.addAll(getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(null));
		return list;
	}

	/*****************************************************************
	 * SETTERS
	 *****************************************************************/
	public void setCompanyId(java.lang.String _companyId) throws Exception {
		// A null argument becomes "", so the field holds a non-null value after this setter. The
		// getCompanyId call below can insert an unstored object under its old key first.
		if (_companyId == null)
			_companyId = "";
		// An unchanged value returns before preSet, so the object is neither marked dirty nor
		// saved.
		if (_companyId.equals(getCompanyId()))
			return;

		// preSet runs before the assignment so that a stored object's DBImage captures the old
		// value. Example: after an insert with company "A", setCompanyId("B") issues UPDATE ...
		// SET CompanyId = 'B' WHERE CompanyId = 'A' ...
		preSet();
		companyId = _companyId;
		// Depending on deferral and holdUpdate, this writes now, later, or at the end of set.
		autoUpdate();
	}

	public void setId(java.lang.String _id) throws Exception {
		if (_id == null)
			_id = "";
		if (_id.equals(getId()))
			return;

		preSet();
		id = _id;
		autoUpdate();
	}

	public void setDescription(java.lang.String _description) throws Exception {
		if (_description == null)
			_description = "";
		if (_description.equals(getDescription()))
			return;

		preSet();
		description = _description;
		autoUpdate();
	}

	public void setBookYear(int _bookYear) throws Exception {
		// Primitive fields compare directly; the same value means no preSet, no dirty flag and no
		// write.
		if (_bookYear == getBookYear())
			return;

		preSet();
		bookYear = _bookYear;
		autoUpdate();
	}

	public void setPeriod(int _period) throws Exception {
		if (_period == getPeriod())
			return;

		preSet();
		period = _period;
		autoUpdate();
	}

	public void setBookDate(java.util.Date _bookDate) throws Exception {
		// The check is null-safe: null equals null, and otherwise the argument is compared with
		// the java.util.Date copy from getBookDate by millisecond value. Example: passing a date
		// equal to the stored one returns without writing.
		if (_bookDate == null ? getBookDate()==null : _bookDate.equals(getBookDate()))
			return;

		preSet();
		// A new java.sql.Date is stored, so later changes to the caller's Date object do not alter
		// this field.
		bookDate = _bookDate == null ? null : new java.sql.Date(_bookDate.getTime());
		autoUpdate();
	}

	public void setInternalInvoiceId(long _internalInvoiceId) throws Exception {
		if (_internalInvoiceId == getInternalInvoiceId())
			return;

		preSet();
		internalInvoiceId = _internalInvoiceId;
		autoUpdate();
	}

	public void setVoucherId(java.lang.String _voucherId) throws Exception {
		if (_voucherId == null)
			_voucherId = "";
		if (_voucherId.equals(getVoucherId()))
			return;

		preSet();
		voucherId = _voucherId;
		autoUpdate();
	}

	public void setDocumentId(java.lang.String _documentId) throws Exception {
		if (_documentId == null)
			_documentId = "";
		if (_documentId.equals(getDocumentId()))
			return;

		preSet();
		documentId = _documentId;
		autoUpdate();
	}

	public void setDaybookId(java.lang.String _daybookId) throws Exception {
		if (_daybookId == null)
			_daybookId = "";
		if (_daybookId.equals(getDaybookId()))
			return;

		preSet();
		daybookId = _daybookId;
		autoUpdate();
	}

	public void setMainAccount(java.lang.String _mainAccount) throws Exception {
		if (_mainAccount == null)
			_mainAccount = "";
		if (_mainAccount.equals(getMainAccount()))
			return;

		preSet();
		mainAccount = _mainAccount;
		autoUpdate();
	}

	public void setFinDimId1(java.lang.String _finDimId1) throws Exception {
		if (_finDimId1 == null)
			_finDimId1 = "";
		if (_finDimId1.equals(getFinDimId1()))
			return;

		preSet();
		finDimId1 = _finDimId1;
		autoUpdate();
	}

	public void setFinDimId2(java.lang.String _finDimId2) throws Exception {
		if (_finDimId2 == null)
			_finDimId2 = "";
		if (_finDimId2.equals(getFinDimId2()))
			return;

		preSet();
		finDimId2 = _finDimId2;
		autoUpdate();
	}

	public void setFinDimId3(java.lang.String _finDimId3) throws Exception {
		if (_finDimId3 == null)
			_finDimId3 = "";
		if (_finDimId3.equals(getFinDimId3()))
			return;

		preSet();
		finDimId3 = _finDimId3;
		autoUpdate();
	}

	public void setFinDimId4(java.lang.String _finDimId4) throws Exception {
		if (_finDimId4 == null)
			_finDimId4 = "";
		if (_finDimId4.equals(getFinDimId4()))
			return;

		preSet();
		finDimId4 = _finDimId4;
		autoUpdate();
	}

	public void setFinDimId5(java.lang.String _finDimId5) throws Exception {
		if (_finDimId5 == null)
			_finDimId5 = "";
		if (_finDimId5.equals(getFinDimId5()))
			return;

		preSet();
		finDimId5 = _finDimId5;
		autoUpdate();
	}

	public void setSuspenseAccount(java.lang.String _suspenseAccount) throws Exception {
		if (_suspenseAccount == null)
			_suspenseAccount = "";
		if (_suspenseAccount.equals(getSuspenseAccount()))
			return;

		preSet();
		suspenseAccount = _suspenseAccount;
		autoUpdate();
	}

	public void setSuspenseType(java.lang.String _suspenseType) throws Exception {
		if (_suspenseType == null)
			_suspenseType = "";
		if (_suspenseType.equals(getSuspenseType()))
			return;

		preSet();
		suspenseType = _suspenseType;
		autoUpdate();
	}

	public void setTransactionValue(java.math.BigDecimal _transactionValue) throws Exception {
		if (_transactionValue == null)
			_transactionValue = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		if (_transactionValue.equals(getTransactionValue()))
			return;

		preSet();
		transactionValue = _transactionValue;
		autoUpdate();
	}

	public void setUnAllocatedValue(java.math.BigDecimal _unAllocatedValue) throws Exception {
		if (_unAllocatedValue == null)
			_unAllocatedValue = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		if (_unAllocatedValue.equals(getUnAllocatedValue()))
			return;

		preSet();
		unAllocatedValue = _unAllocatedValue;
		autoUpdate();
	}

	public void setConfirmed(boolean _confirmed) throws Exception {
		if (_confirmed == getConfirmed())
			return;

		preSet();
		confirmed = _confirmed;
		autoUpdate();
	}

	public void setSystemItemNumber(int _systemItemNumber) throws Exception {
		if (_systemItemNumber == getSystemItemNumber())
			return;

		preSet();
		systemItemNumber = _systemItemNumber;
		autoUpdate();
	}

	public void setSystemItemSequencenumber(int _systemItemSequencenumber) throws Exception {
		if (_systemItemSequencenumber == getSystemItemSequencenumber())
			return;

		preSet();
		systemItemSequencenumber = _systemItemSequencenumber;
		autoUpdate();
	}

	public void setInvoiceDate(java.util.Date _invoiceDate) throws Exception {
		if (_invoiceDate == null ? getInvoiceDate()==null : _invoiceDate.equals(getInvoiceDate()))
			return;

		preSet();
		invoiceDate = _invoiceDate == null ? null : new java.sql.Date(_invoiceDate.getTime());
		autoUpdate();
	}

	public void setDeletedTransactions(boolean _deletedTransactions) throws Exception {
		if (_deletedTransactions == getDeletedTransactions())
			return;

		preSet();
		deletedTransactions = _deletedTransactions;
		autoUpdate();
	}

	public void setDescription2(java.lang.String _description2) throws Exception {
		if (_description2 == null)
			_description2 = "";
		if (_description2.equals(getDescription2()))
			return;

		preSet();
		description2 = _description2;
		autoUpdate();
	}

	public void setIFTType(int _iFTType) throws Exception {
		if (_iFTType == getIFTType())
			return;

		preSet();
		iFTType = _iFTType;
		autoUpdate();
	}

	public void setGovernmentCode(int _governmentCode) throws Exception {
		if (_governmentCode == getGovernmentCode())
			return;

		preSet();
		governmentCode = _governmentCode;
		autoUpdate();
	}

	public void setBBVCategory(int _bBVCategory) throws Exception {
		if (_bBVCategory == getBBVCategory())
			return;

		preSet();
		bBVCategory = _bBVCategory;
		autoUpdate();
	}

	public void setIsNew(boolean _isNew) throws Exception {
		if (_isNew == getIsNew())
			return;

		preSet();
		isNew = _isNew;
		autoUpdate();
	}

	public void setCreditId(java.lang.String _creditId) throws Exception {
		// A null-safe comparison without coercion, so setting null on an object holding "X" stores
		// null and triggers a write.
		if (_creditId==null ? getCreditId()==null : _creditId.equals(getCreditId()))
			return;

		preSet();
		creditId = _creditId;
		autoUpdate();
	}


	/**
	 * Fills default values only; the state flags and the three nullable fields bookDate,
	 * invoiceDate and creditId are untouched. Called by both constructors that take a DBData and
	 * by loadData before it reads a row, and isNew defaults to true.
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId = "";
		id = "";
		description = "";
		bookYear = 0;
		period = 0;
		internalInvoiceId = 0;
		voucherId = "";
		documentId = "";
		daybookId = "";
		mainAccount = "";
		finDimId1 = "";
		finDimId2 = "";
		finDimId3 = "";
		finDimId4 = "";
		finDimId5 = "";
		suspenseAccount = "";
		suspenseType = "";
		transactionValue = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		unAllocatedValue = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		confirmed = false;
		systemItemNumber = 0;
		systemItemSequencenumber = 0;
		deletedTransactions = false;
		description2 = "";
		iFTType = 0;
		governmentCode = 0;
		bBVCategory = 0;
		isNew = true;
	}

	/**	Updates the image of the current state on the database*/
	protected void updateDBImage() throws Exception{
		// Copies field references into the image. The String and BigDecimal values are immutable,
		// and the date setters store new Date objects rather than changing old ones, so the image
		// keeps the values as they stand now.
		if(currentDBImage == null)
			currentDBImage = new DBImage();		
		currentDBImage.companyId = companyId;
		currentDBImage.id = id;
		currentDBImage.description = description;
		currentDBImage.bookYear = bookYear;
		currentDBImage.period = period;
		currentDBImage.bookDate = bookDate;
		currentDBImage.internalInvoiceId = internalInvoiceId;
		currentDBImage.voucherId = voucherId;
		currentDBImage.documentId = documentId;
		currentDBImage.daybookId = daybookId;
		currentDBImage.mainAccount = mainAccount;
		currentDBImage.finDimId1 = finDimId1;
		currentDBImage.finDimId2 = finDimId2;
		currentDBImage.finDimId3 = finDimId3;
		currentDBImage.finDimId4 = finDimId4;
		currentDBImage.finDimId5 = finDimId5;
		currentDBImage.suspenseAccount = suspenseAccount;
		currentDBImage.suspenseType = suspenseType;
		currentDBImage.transactionValue = transactionValue;
		currentDBImage.unAllocatedValue = unAllocatedValue;
		currentDBImage.confirmed = confirmed;
		currentDBImage.systemItemNumber = systemItemNumber;
		currentDBImage.systemItemSequencenumber = systemItemSequencenumber;
		currentDBImage.invoiceDate = invoiceDate;
		currentDBImage.deletedTransactions = deletedTransactions;
		currentDBImage.description2 = description2;
		currentDBImage.iFTType = iFTType;
		currentDBImage.governmentCode = governmentCode;
		currentDBImage.bBVCategory = bBVCategory;
		currentDBImage.isNew = isNew;
		currentDBImage.creditId = creditId;
		// With the no-argument form, the transaction snapshot is created only if none exists, so
		// the first image taken in a transaction holds the state from before any change.
		updateTransactionImage();
	}

	private void autoUpdate() throws Exception{
		// During construction nothing is marked or saved, which keeps the setters in the
		// constructors free of SQL.
		if(underConstruction) 
			return;
		if(deleted)
			throw new InvalidStateException("IncomingFinancialTransaction is deleted!");
		this.dirty = true;
		// deferUpdate() is evaluated first, so the object registers with a running transaction for
		// a deferred write even while holdUpdate is set. save runs only when neither deferral nor
		// holding applies.
		if (!deferUpdate() && !holdUpdate)
			save();
	}


	public void assureStorage() throws Exception{
		// For an unstored, non-deferred object this forces an autoUpdate even while holdUpdate is
		// set, then restores holdUpdate. A deleted, never-stored object therefore throws
		// InvalidStateException from getCompanyId or getId.
		if(!stored && !updateDefered){
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
		else
			return;
	}

	public void delete() throws Exception{
		// Repeated deletes are no-ops.
		if(deleted)
			return;
		if(stored){
			ConnectionProvider provider = getConnectionProvider();
			// Before the row is removed, the image and the transaction snapshot are taken while
			// stored is true and deleted is false, so a rollback can bring the object back. The
			// object also registers so that commit or rollback reaches it.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
				if (currentDBImage == null)
					updateDBImage();
				updateTransactionImage();
				// register with the running transaction
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			// The key comes from the getters; stored is true here, so assureStorage does nothing.
			IncomingFinancialTransactionPK pk = new IncomingFinancialTransactionPK();
			pk.setCompanyId(getCompanyId());
			pk.setId(getId());


			((IncomingFinancialTransactionManager_Impl) IncomingFinancialTransactionManager_Impl.getInstance(dbd)).removeByPrimaryKey(pk);
		}
		// Set even when no row existed, so any later setter or save on this object throws.
		deleted = true;
	}

	/**retrieve the businessobject attributes from the rdbms*/
	public void refreshData() throws Exception{
		// Pending changes are written first, so a deleted object throws here before anything is
		// read. Clearing the relation cache makes relation lookups query again after the reload.
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			rs = ((IncomingFinancialTransactionManager_Impl) IncomingFinancialTransactionManager_Impl.getInstance(dbd)).
					getResultSet((IncomingFinancialTransactionPK)getPrimaryKey());
			loadData(rs);
		}
		catch(FinderException e) {
		    // A missing row turns into DeletedException; loadData is skipped, so the fields keep
		    // their previous values.
		    throw new DeletedException("Deleted by other user");
		}finally {
			// The ResultSet is closed on every path; a failing close is logged and does not hide
			// the original outcome.
			if(rs != null){
				try {rs.close();}
				catch (Exception e) {Log.error(e.getMessage());}
			}
		}
	}

    public int hashCode() {
       
		// The value is computed once and cached, so changing companyId or id afterwards does not
		// change it. A computed value of 0 is recomputed on every call.
		if (hashCode == 0){
			try{
				// The fields are read directly, without assureStorage, so no insert happens. The
				// string joins a fixed prefix, the DB id, a NUL, companyId, a NUL and id, e.g. DB
				// id 3, company "A", id "7" gives "735507169_3\0A\07". The NUL separators keep
				// ("AB","C") apart from ("A","BC").
				hashCode = new String((new StringBuilder().append("735507169_").append(dbd.getDBId()).append("\0").append(companyId).append("\0").append(id).toString())).hashCode();
				
			}catch(Exception e){throw new RuntimeException(e.getMessage());}
	  }
      return hashCode; 
    }


	public IncomingFinancialTransactionDataBean getDataBean() throws Exception{ 
		// Both public bean getters return a new bean filled from the current fields.
		return getDataBean(null);
	}

	public IncomingFinancialTransactionDataBean getIncomingFinancialTransactionDataBean() throws Exception{ 
		return getDataBean(null);
	}

	private IncomingFinancialTransactionDataBean getDataBean(IncomingFinancialTransactionDataBean bean) throws Exception{ 
        if(bean == null)
        	bean = new IncomingFinancialTransactionDataBean(); 
		// Reading the key through the getters can insert an unstored object. The date getters hand
		// the bean fresh java.util.Date copies.
		bean.setCompanyId(getCompanyId()); 
		bean.setId(getId()); 
		bean.setDescription(getDescription()); 
		bean.setBookYear(getBookYear()); 
		bean.setPeriod(getPeriod()); 
		bean.setBookDate(getBookDate()); 
		bean.setInternalInvoiceId(getInternalInvoiceId()); 
		bean.setVoucherId(getVoucherId()); 
		bean.setDocumentId(getDocumentId()); 
		bean.setDaybookId(getDaybookId()); 
		bean.setMainAccount(getMainAccount()); 
		bean.setFinDimId1(getFinDimId1()); 
		bean.setFinDimId2(getFinDimId2()); 
		bean.setFinDimId3(getFinDimId3()); 
		bean.setFinDimId4(getFinDimId4()); 
		bean.setFinDimId5(getFinDimId5()); 
		bean.setSuspenseAccount(getSuspenseAccount()); 
		bean.setSuspenseType(getSuspenseType()); 
		bean.setTransactionValue(getTransactionValue()); 
		bean.setUnAllocatedValue(getUnAllocatedValue()); 
		bean.setConfirmed(getConfirmed()); 
		bean.setSystemItemNumber(getSystemItemNumber()); 
		bean.setSystemItemSequencenumber(getSystemItemSequencenumber()); 
		bean.setInvoiceDate(getInvoiceDate()); 
		bean.setDeletedTransactions(getDeletedTransactions()); 
		bean.setDescription2(getDescription2()); 
		bean.setIFTType(getIFTType()); 
		bean.setGovernmentCode(getGovernmentCode()); 
		bean.setBBVCategory(getBBVCategory()); 
		bean.setIsNew(getIsNew()); 
		bean.setCreditId(getCreditId()); 
		return bean;
	}

    public boolean equals(Object object) {
		try {
		    // Equality goes through the getters, so comparing unstored objects can trigger their
		    // insert through assureStorage. Any exception, including a failed insert, is rethrown
		    // as a RuntimeException carrying only the message.
		    if (object == null || !(object instanceof IncomingFinancialTransaction_Impl))
			return false;
		    IncomingFinancialTransaction_Impl bo = (IncomingFinancialTransaction_Impl) object;
				if (bo.getCompanyId() == null) {if (getCompanyId() != null) return false;}
				else if (!bo.getCompanyId().equals(getCompanyId())) return false;
				if (bo.getId() == null) {if (getId() != null) return false;}
				else if (!bo.getId().equals(getId())) return false;
				// Requires the same runtime class and the same DB id as well as equal keys, so
				// identical keys from two databases are not equal.
				if (((Object)bo).getClass() != this.getClass()) 
					return false;
				if (!(bo.getDBId() == getDBId()))
					return false;
		    return true;
		} catch (Exception e) {
		    throw new RuntimeException(e.getMessage());
		}
    }

	public void update(nl.quarara.fac.db.IncomingFinancialTransactionDataBean bean) throws Exception{
		set(bean);
	}

	public void set(nl.quarara.fac.db.IncomingFinancialTransactionDataBean bean) throws Exception{
		// preSet runs first, so an inactive transaction fails before any field changes, and the
		// image captures the old values. It also sets dirty, so the final autoUpdate saves even
		// when the bean matches every field.
		preSet();
		boolean pre = holdUpdate;
		try {
			// With holdUpdate raised, each setter changes its field without saving. The single
			// autoUpdate below then writes all changes in one statement, e.g. three changed fields
			// give one UPDATE rather than three.
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setId(bean.getId());
			setDescription(bean.getDescription());
			setBookYear(bean.getBookYear());
			setPeriod(bean.getPeriod());
			setBookDate(bean.getBookDate());
			setInternalInvoiceId(bean.getInternalInvoiceId());
			setVoucherId(bean.getVoucherId());
			setDocumentId(bean.getDocumentId());
			setDaybookId(bean.getDaybookId());
			setMainAccount(bean.getMainAccount());
			setFinDimId1(bean.getFinDimId1());
			setFinDimId2(bean.getFinDimId2());
			setFinDimId3(bean.getFinDimId3());
			setFinDimId4(bean.getFinDimId4());
			setFinDimId5(bean.getFinDimId5());
			setSuspenseAccount(bean.getSuspenseAccount());
			setSuspenseType(bean.getSuspenseType());
			setTransactionValue(bean.getTransactionValue());
			setUnAllocatedValue(bean.getUnAllocatedValue());
			setConfirmed(bean.getConfirmed());
			setSystemItemNumber(bean.getSystemItemNumber());
			setSystemItemSequencenumber(bean.getSystemItemSequencenumber());
			setInvoiceDate(bean.getInvoiceDate());
			setDeletedTransactions(bean.getDeletedTransactions());
			setDescription2(bean.getDescription2());
			setIFTType(bean.getIFTType());
			setGovernmentCode(bean.getGovernmentCode());
			setBBVCategory(bean.getBBVCategory());
			setIsNew(bean.getIsNew());
			setCreditId(bean.getCreditId());
		}catch (java.lang.Exception e){
			throw e;
		} finally {
			// Restored in finally, so a failing setter does not leave the object stuck in holding
			// mode.
			holdUpdate = pre;
		}
		autoUpdate();
	}

	/**Store the updated or inserted businessobject*/
	public void save() throws Exception{
		// Thrown with code -1 so that deleted objects never reach insert or update.
		if (deleted)
			throw new InvalidStateException(-1, "IncomingFinancialTransaction is deleted!");

		// A stored object that is not dirty is left alone, so this call issues no SQL.
		if (!stored)
			insert();
		else if (dirty)
			update();

		// Clearing the flag means the next change asks deferUpdate again and re-registers with the
		// transaction.
		updateDefered = false;
	}

	/**Does the actual update of the businessobject on the rdbms*/
	private void update() throws Exception {
		// Inside an AtomicDBTransaction the transaction hands out the connection for this object;
		// otherwise a plain connection comes from the provider. Either way it goes back in the
		// finally block.
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction)
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		else
			dbc = provider.getConnection();

		// prepare update of BO
		DBImage image = currentDBImage;
		// The statement text depends on which of three image values are null, because each null
		// one becomes IS NULL in the WHERE clause. The key encodes this as three digits, e.g.
		// bookDate set and the others null gives "...save100".
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.IncomingFinancialTransaction.save");
		key.append(image.bookDate == null ? "0" : "1"); 
		key.append(image.invoiceDate == null ? "0" : "1"); 
		key.append(image.creditId == null ? "0" : "1"); 
		try {
		PreparedStatement prep = dbc.getPreparedStatement(key.toString());
		// The connection caches prepared statements by key, so each of the eight variants is built
		// once per connection and reused.
		if (prep == null) {
			prep = dbc.getPreparedStatement(
				key.toString(),
				" UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " 
				+ pmd.getFieldName("CompanyId", provider) + " = ? " 
				+ ", " + pmd.getFieldName("Id", provider) + " = ? " 
				+ ", " + pmd.getFieldName("Description", provider) + " = ? " 
				+ ", " + pmd.getFieldName("BookYear", provider) + " = ? " 
				+ ", " + pmd.getFieldName("Period", provider) + " = ? " 
				+ ", " + pmd.getFieldName("BookDate", provider) + " = ? " 
				+ ", " + pmd.getFieldName("InternalInvoiceId", provider) + " = ? " 
				+ ", " + pmd.getFieldName("VoucherId", provider) + " = ? " 
				+ ", " + pmd.getFieldName("DocumentId", provider) + " = ? " 
				+ ", " + pmd.getFieldName("DaybookId", provider) + " = ? " 
				+ ", " + pmd.getFieldName("MainAccount", provider) + " = ? " 
				+ ", " + pmd.getFieldName("FinDimId1", provider) + " = ? " 
				+ ", " + pmd.getFieldName("FinDimId2", provider) + " = ? " 
				+ ", " + pmd.getFieldName("FinDimId3", provider) + " = ? " 
				+ ", " + pmd.getFieldName("FinDimId4", provider) + " = ? " 
				+ ", " + pmd.getFieldName("FinDimId5", provider) + " = ? " 
				+ ", " + pmd.getFieldName("SuspenseAccount", provider) + " = ? " 
				+ ", " + pmd.getFieldName("SuspenseType", provider) + " = ? " 
				+ ", " + pmd.getFieldName("TransactionValue", provider) + " = ? " 
				+ ", " + pmd.getFieldName("UnAllocatedValue", provider) + " = ? " 
				+ ", " + pmd.getFieldName("confirmed", provider) + " = ? " 
				+ ", " + pmd.getFieldName("System item number", provider) + " = ? " 
				+ ", " + pmd.getFieldName("System item sequencenumber", provider) + " = ? " 
				+ ", " + pmd.getFieldName("InvoiceDate", provider) + " = ? " 
				+ ", " + pmd.getFieldName("DeletedTransactions", provider) + " = ? " 
				+ ", " + pmd.getFieldName("Description_2", provider) + " = ? " 
				+ ", " + pmd.getFieldName("IFTType", provider) + " = ? " 
				+ ", " + pmd.getFieldName("GovernmentCode", provider) + " = ? " 
				+ ", " + pmd.getFieldName("BBVCategory", provider) + " = ? " 
				+ ", " + pmd.getFieldName("IsNew", provider) + " = ? " 
				+ ", " + pmd.getFieldName("CreditId", provider) + " = ? " 
				+ " WHERE "+ pmd.getFieldName("CompanyId", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("Id", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("Description", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("BookYear", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("Period", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("BookDate", provider)
				+ (image.bookDate == null ? " IS NULL" : " = ?") 
				+ " AND  " + pmd.getFieldName("InternalInvoiceId", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("VoucherId", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("DocumentId", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("DaybookId", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("MainAccount", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("FinDimId1", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("FinDimId2", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("FinDimId3", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("FinDimId4", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("FinDimId5", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("SuspenseAccount", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("SuspenseType", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("TransactionValue", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("UnAllocatedValue", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("confirmed", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("System item number", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("System item sequencenumber", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("InvoiceDate", provider)
				+ (image.invoiceDate == null ? " IS NULL" : " = ?") 
				+ " AND  " + pmd.getFieldName("DeletedTransactions", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("Description_2", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("IFTType", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("GovernmentCode", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("BBVCategory", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("IsNew", provider) + " = ? " 
				+ " AND  " + pmd.getFieldName("CreditId", provider)
				+ (image.creditId == null ? " IS NULL" : " = ?") 
			);
		}

		// A running index is needed because the number of WHERE parameters varies: 31 SET values
		// plus 31 WHERE values when all three nullable image values are set, down to 31 plus 28
		// when all are null.
		int parmIndex = 1;

		// SET new values
		prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, id, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(period), mapping.getJDBCTypeFor("int"));
		// In the SET list a null date is bound with setNull, so the SET part always has exactly 31
		// parameters.
		if (bookDate == null)
			prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Date"));
		else
			prep.setObject(parmIndex++, bookDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(parmIndex++, new Long(internalInvoiceId), mapping.getJDBCTypeFor("long"));
		prep.setObject(parmIndex++, voucherId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, documentId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, daybookId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, mainAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, finDimId1, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, finDimId2, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, finDimId3, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, finDimId4, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, finDimId5, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, suspenseAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, suspenseType, mapping.getJDBCTypeFor("String"));
		// Both amounts are bound with scale 2, matching the scale of the defaults.
		prep.setObject(parmIndex++, transactionValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(parmIndex++, unAllocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(parmIndex++, new Boolean(confirmed), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(parmIndex++, new Integer(systemItemNumber), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(systemItemSequencenumber), mapping.getJDBCTypeFor("int"));
		if (invoiceDate == null)
			prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Date"));
		else
			prep.setObject(parmIndex++, invoiceDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(parmIndex++, new Boolean(deletedTransactions), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(parmIndex++, description2, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, new Integer(iFTType), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(governmentCode), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(bBVCategory), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Boolean(isNew), mapping.getJDBCTypeFor("boolean"));
		if (creditId == null)
			prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
		else
			prep.setObject(parmIndex++, creditId, mapping.getJDBCTypeFor("String"));

		// SET current state infos
		prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.id, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, new Integer(image.bookYear), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(image.period), mapping.getJDBCTypeFor("int"));
		// A null image date has no placeholder, since its condition is IS NULL, so nothing is
		// bound and the index does not advance.
		if (image.bookDate != null)
			prep.setObject(parmIndex++, image.bookDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(parmIndex++, new Long(image.internalInvoiceId), mapping.getJDBCTypeFor("long"));
		prep.setObject(parmIndex++, image.voucherId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.documentId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.daybookId, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.mainAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.finDimId1, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.finDimId2, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.finDimId3, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.finDimId4, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.finDimId5, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.suspenseAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.suspenseType, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, image.transactionValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(parmIndex++, image.unAllocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(parmIndex++, new Boolean(image.confirmed), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(parmIndex++, new Integer(image.systemItemNumber), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(image.systemItemSequencenumber), mapping.getJDBCTypeFor("int"));
		if (image.invoiceDate != null)
			prep.setObject(parmIndex++, image.invoiceDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(parmIndex++, new Boolean(image.deletedTransactions), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(parmIndex++, image.description2, mapping.getJDBCTypeFor("String"));
		prep.setObject(parmIndex++, new Integer(image.iFTType), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(image.governmentCode), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Integer(image.bBVCategory), mapping.getJDBCTypeFor("int"));
		prep.setObject(parmIndex++, new Boolean(image.isNew), mapping.getJDBCTypeFor("boolean"));
			if (image.creditId != null)
				prep.setObject(parmIndex++, image.creditId, mapping.getJDBCTypeFor("String"));

				int n = prep.executeUpdate();
				// Zero rows means the row no longer matches the image, because another writer
				// changed or removed it. rollback(true) puts fields and image back to the
				// transaction snapshot, if one exists, before UpdateException is thrown.
				if (n == 0) {
					rollback(true);
					throw new UpdateException("IncomingFinancialTransaction modified by other user!", this);
				}

				// The image now holds the values just written, so the next update's WHERE clause
				// matches this row.
				updateDBImage();
				dirty = false;
				stored = true;
			// Registration happens after a successful write, so commit and rollback reach this
			// object only once it has changed the database.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				// register with the running transaction
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}

		}
		catch(Exception e){
			// JSQL exceptions are passed on unlogged; others are logged by message. All are
			// rethrown.
			if (!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}finally{
			provider.returnConnection(dbc);
		}
	}

	/**Does the actual insert of the businessobject to the rdbms*/
	private void insert() throws Exception {
		// Connection selection and return follow the same rules as update.
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction)
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		else
			dbc = provider.getConnection();
		// stored is set before execution and reset to false in both catch blocks, so a failed
		// insert leaves the object unstored.
		stored = true;

		try{

		// Only one cached statement is needed because inserts have no IS NULL variants; null
		// values are bound with setNull.
		PreparedStatement prep = dbc.getPreparedStatement(
			"nl.quarara.fac.db.IncomingFinancialTransaction.insert");
		if (prep == null) {
			prep = dbc.getPreparedStatement(
				"nl.quarara.fac.db.IncomingFinancialTransaction.insert",
				"INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( " 
				+ pmd.getFieldName("CompanyId", provider) + ", " 
				+ pmd.getFieldName("Id", provider) + ", " 
				+ pmd.getFieldName("Description", provider) + ", " 
				+ pmd.getFieldName("BookYear", provider) + ", " 
				+ pmd.getFieldName("Period", provider) + ", " 
				+ pmd.getFieldName("BookDate", provider) + ", " 
				+ pmd.getFieldName("InternalInvoiceId", provider) + ", " 
				+ pmd.getFieldName("VoucherId", provider) + ", " 
				+ pmd.getFieldName("DocumentId", provider) + ", " 
				+ pmd.getFieldName("DaybookId", provider) + ", " 
				+ pmd.getFieldName("MainAccount", provider) + ", " 
				+ pmd.getFieldName("FinDimId1", provider) + ", " 
				+ pmd.getFieldName("FinDimId2", provider) + ", " 
				+ pmd.getFieldName("FinDimId3", provider) + ", " 
				+ pmd.getFieldName("FinDimId4", provider) + ", " 
				+ pmd.getFieldName("FinDimId5", provider) + ", " 
				+ pmd.getFieldName("SuspenseAccount", provider) + ", " 
				+ pmd.getFieldName("SuspenseType", provider) + ", " 
				+ pmd.getFieldName("TransactionValue", provider) + ", " 
				+ pmd.getFieldName("UnAllocatedValue", provider) + ", " 
				+ pmd.getFieldName("confirmed", provider) + ", " 
				+ pmd.getFieldName("System item number", provider) + ", " 
				+ pmd.getFieldName("System item sequencenumber", provider) + ", " 
				+ pmd.getFieldName("InvoiceDate", provider) + ", " 
				+ pmd.getFieldName("DeletedTransactions", provider) + ", " 
				+ pmd.getFieldName("Description_2", provider) + ", " 
				+ pmd.getFieldName("IFTType", provider) + ", " 
				+ pmd.getFieldName("GovernmentCode", provider) + ", " 
				+ pmd.getFieldName("BBVCategory", provider) + ", " 
				+ pmd.getFieldName("IsNew", provider) + ", " 
				+ pmd.getFieldName("CreditId", provider) + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		}

		prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
		prep.setObject(2, id, mapping.getJDBCTypeFor("String"));
		prep.setObject(3, description, mapping.getJDBCTypeFor("String"));
		prep.setObject(4, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
		prep.setObject(5, new Integer(period), mapping.getJDBCTypeFor("int"));
		if (bookDate == null)
			prep.setNull(6, mapping.getJDBCTypeFor("Date"));
		else
			prep.setObject(6, bookDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(7, new Long(internalInvoiceId), mapping.getJDBCTypeFor("long"));
		prep.setObject(8, voucherId, mapping.getJDBCTypeFor("String"));
		prep.setObject(9, documentId, mapping.getJDBCTypeFor("String"));
		prep.setObject(10, daybookId, mapping.getJDBCTypeFor("String"));
		prep.setObject(11, mainAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(12, finDimId1, mapping.getJDBCTypeFor("String"));
		prep.setObject(13, finDimId2, mapping.getJDBCTypeFor("String"));
		prep.setObject(14, finDimId3, mapping.getJDBCTypeFor("String"));
		prep.setObject(15, finDimId4, mapping.getJDBCTypeFor("String"));
		prep.setObject(16, finDimId5, mapping.getJDBCTypeFor("String"));
		prep.setObject(17, suspenseAccount, mapping.getJDBCTypeFor("String"));
		prep.setObject(18, suspenseType, mapping.getJDBCTypeFor("String"));
		prep.setObject(19, transactionValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(20, unAllocatedValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
		prep.setObject(21, new Boolean(confirmed), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(22, new Integer(systemItemNumber), mapping.getJDBCTypeFor("int"));
		prep.setObject(23, new Integer(systemItemSequencenumber), mapping.getJDBCTypeFor("int"));
		if (invoiceDate == null)
			prep.setNull(24, mapping.getJDBCTypeFor("Date"));
		else
			prep.setObject(24, invoiceDate, mapping.getJDBCTypeFor("Date"));
		prep.setObject(25, new Boolean(deletedTransactions), mapping.getJDBCTypeFor("boolean"));
		prep.setObject(26, description2, mapping.getJDBCTypeFor("String"));
		prep.setObject(27, new Integer(iFTType), mapping.getJDBCTypeFor("int"));
		prep.setObject(28, new Integer(governmentCode), mapping.getJDBCTypeFor("int"));
		prep.setObject(29, new Integer(bBVCategory), mapping.getJDBCTypeFor("int"));
		prep.setObject(30, new Boolean(isNew), mapping.getJDBCTypeFor("boolean"));
		if (creditId == null)
			prep.setNull(31, mapping.getJDBCTypeFor("String"));
		else
			prep.setObject(31, creditId, mapping.getJDBCTypeFor("String"));
		// The row count is not checked; a failing insert shows up only as an exception.
		prep.executeUpdate();
		// stored is briefly false while the image is taken, so a first transaction snapshot
		// records the object as unstored. A later rollback then sets stored back to false and
		// removes it from the persistence cache.
		stored = false;
		updateDBImage();
		stored = true;
		
		dirty = false;
		// The new object is registered with the persistence cache only after the row exists.
		DBPersistenceManager.cache(this);
		
		if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
			// register with the running transaction
			((AtomicDBTransaction) provider).addListener(this);
			participatingInTransaction = true;
		}

		}
		catch(CreateException e){
			// CreateException is reset and rethrown without logging, unlike the generic branch
			// below.
			stored = false;
			throw e;
		}
		catch(Exception e){
			stored = false;
			Log.error(e.getMessage());
			throw e;
		}finally{
			provider.returnConnection(dbc);
		}
	}

	/**Prepares the businessobject for a modification: checks the transaction state
		and takes an image of the stored state if none exists yet*/
	public void preSet() throws Exception {
		// Constructors bypass every check here, which lets them call setters before a transaction
		// is active.
		if (underConstruction)
			return;

		// Validation comes first, so an inactive transaction throws before dirty is set or an
		// image is taken.
		validateProvider();

		// Only stored objects need an image here; unstored ones get theirs in insert, after the
		// row is written.
		if (currentDBImage==null && stored)
			updateDBImage();

		this.dirty = true;
	}

	private void validateProvider() throws Exception{
		ConnectionProvider provider = getConnectionProvider();
		// A plain, non-transactional provider always passes; only an AtomicDBTransaction that is
		// set but not active throws.
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}

	/** Update the backup image for the running transaction */
    protected void updateTransactionImage() throws Exception{
		// The no-argument form fills the snapshot only when none exists yet.
		updateTransactionImage(false);
    }

	/** Update the backup image for the running transaction */
    protected void updateTransactionImage(boolean forse) throws Exception{
		ConnectionProvider provider = getConnectionProvider();
		// commit passes true to overwrite an existing snapshot. With a non-transactional provider
		// nothing is recorded. currentDBImage must already exist, because it is the source of the
		// copy.
		if (transactionImage==null || forse) {
			if (provider instanceof AtomicDBTransaction){
				if(transactionImage == null)
					transactionImage = new TransactionImage();
				if (transactionImage.dbImage == null)
					transactionImage.dbImage = new DBImage();
				transactionImage.dbImage.companyId = currentDBImage.companyId;
				transactionImage.dbImage.id = currentDBImage.id;
				transactionImage.dbImage.description = currentDBImage.description;
				transactionImage.dbImage.bookYear = currentDBImage.bookYear;
				transactionImage.dbImage.period = currentDBImage.period;
				transactionImage.dbImage.bookDate = currentDBImage.bookDate;
				transactionImage.dbImage.internalInvoiceId = currentDBImage.internalInvoiceId;
				transactionImage.dbImage.voucherId = currentDBImage.voucherId;
				transactionImage.dbImage.documentId = currentDBImage.documentId;
				transactionImage.dbImage.daybookId = currentDBImage.daybookId;
				transactionImage.dbImage.mainAccount = currentDBImage.mainAccount;
				transactionImage.dbImage.finDimId1 = currentDBImage.finDimId1;
				transactionImage.dbImage.finDimId2 = currentDBImage.finDimId2;
				transactionImage.dbImage.finDimId3 = currentDBImage.finDimId3;
				transactionImage.dbImage.finDimId4 = currentDBImage.finDimId4;
				transactionImage.dbImage.finDimId5 = currentDBImage.finDimId5;
				transactionImage.dbImage.suspenseAccount = currentDBImage.suspenseAccount;
				transactionImage.dbImage.suspenseType = currentDBImage.suspenseType;
				transactionImage.dbImage.transactionValue = currentDBImage.transactionValue;
				transactionImage.dbImage.unAllocatedValue = currentDBImage.unAllocatedValue;
				transactionImage.dbImage.confirmed = currentDBImage.confirmed;
				transactionImage.dbImage.systemItemNumber = currentDBImage.systemItemNumber;
				transactionImage.dbImage.systemItemSequencenumber = currentDBImage.systemItemSequencenumber;
				transactionImage.dbImage.invoiceDate = currentDBImage.invoiceDate;
				transactionImage.dbImage.deletedTransactions = currentDBImage.deletedTransactions;
				transactionImage.dbImage.description2 = currentDBImage.description2;
				transactionImage.dbImage.iFTType = currentDBImage.iFTType;
				transactionImage.dbImage.governmentCode = currentDBImage.governmentCode;
				transactionImage.dbImage.bBVCategory = currentDBImage.bBVCategory;
				transactionImage.dbImage.isNew = currentDBImage.isNew;
				transactionImage.dbImage.creditId = currentDBImage.creditId;
				transactionImage.stored = stored;
				transactionImage.deleted = deleted;
			}
		}
    }

	public void rollback(boolean includeBOFields) throws Exception {
		// The relation cache is emptied and the deferral flag cleared even when no snapshot
		// exists.
		if (relationalCache != null)
			relationalCache.clear();
		updateDefered = false;

		// Without a snapshot, no field is restored.
		if (transactionImage == null)
			return;
		// The image is restored on every call that has a snapshot, so the next update's WHERE uses
		// the values from before the transaction. A snapshot exists only after it was copied from
		// currentDBImage, so that image is present here.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.bookYear = transactionImage.dbImage.bookYear;
		currentDBImage.period = transactionImage.dbImage.period;
		currentDBImage.bookDate = transactionImage.dbImage.bookDate;
		currentDBImage.internalInvoiceId = transactionImage.dbImage.internalInvoiceId;
		currentDBImage.voucherId = transactionImage.dbImage.voucherId;
		currentDBImage.documentId = transactionImage.dbImage.documentId;
		currentDBImage.daybookId = transactionImage.dbImage.daybookId;
		currentDBImage.mainAccount = transactionImage.dbImage.mainAccount;
		currentDBImage.finDimId1 = transactionImage.dbImage.finDimId1;
		currentDBImage.finDimId2 = transactionImage.dbImage.finDimId2;
		currentDBImage.finDimId3 = transactionImage.dbImage.finDimId3;
		currentDBImage.finDimId4 = transactionImage.dbImage.finDimId4;
		currentDBImage.finDimId5 = transactionImage.dbImage.finDimId5;
		currentDBImage.suspenseAccount = transactionImage.dbImage.suspenseAccount;
		currentDBImage.suspenseType = transactionImage.dbImage.suspenseType;
		currentDBImage.transactionValue = transactionImage.dbImage.transactionValue;
		currentDBImage.unAllocatedValue = transactionImage.dbImage.unAllocatedValue;
		currentDBImage.confirmed = transactionImage.dbImage.confirmed;
		currentDBImage.systemItemNumber = transactionImage.dbImage.systemItemNumber;
		currentDBImage.systemItemSequencenumber = transactionImage.dbImage.systemItemSequencenumber;
		currentDBImage.invoiceDate = transactionImage.dbImage.invoiceDate;
		currentDBImage.deletedTransactions = transactionImage.dbImage.deletedTransactions;
		currentDBImage.description2 = transactionImage.dbImage.description2;
		currentDBImage.iFTType = transactionImage.dbImage.iFTType;
		currentDBImage.governmentCode = transactionImage.dbImage.governmentCode;
		currentDBImage.bBVCategory = transactionImage.dbImage.bBVCategory;
		currentDBImage.isNew = transactionImage.dbImage.isNew;
		currentDBImage.creditId = transactionImage.dbImage.creditId;
		// update passes true after a failed optimistic write so the in-memory fields match the
		// restored image.
		if (includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
			id = transactionImage.dbImage.id;
			description = transactionImage.dbImage.description;
			bookYear = transactionImage.dbImage.bookYear;
			period = transactionImage.dbImage.period;
			bookDate = transactionImage.dbImage.bookDate;
			internalInvoiceId = transactionImage.dbImage.internalInvoiceId;
			voucherId = transactionImage.dbImage.voucherId;
			documentId = transactionImage.dbImage.documentId;
			daybookId = transactionImage.dbImage.daybookId;
			mainAccount = transactionImage.dbImage.mainAccount;
			finDimId1 = transactionImage.dbImage.finDimId1;
			finDimId2 = transactionImage.dbImage.finDimId2;
			finDimId3 = transactionImage.dbImage.finDimId3;
			finDimId4 = transactionImage.dbImage.finDimId4;
			finDimId5 = transactionImage.dbImage.finDimId5;
			suspenseAccount = transactionImage.dbImage.suspenseAccount;
			suspenseType = transactionImage.dbImage.suspenseType;
			transactionValue = transactionImage.dbImage.transactionValue;
			unAllocatedValue = transactionImage.dbImage.unAllocatedValue;
			confirmed = transactionImage.dbImage.confirmed;
			systemItemNumber = transactionImage.dbImage.systemItemNumber;
			systemItemSequencenumber = transactionImage.dbImage.systemItemSequencenumber;
			invoiceDate = transactionImage.dbImage.invoiceDate;
			deletedTransactions = transactionImage.dbImage.deletedTransactions;
			description2 = transactionImage.dbImage.description2;
			iFTType = transactionImage.dbImage.iFTType;
			governmentCode = transactionImage.dbImage.governmentCode;
			bBVCategory = transactionImage.dbImage.bBVCategory;
			isNew = transactionImage.dbImage.isNew;
			creditId = transactionImage.dbImage.creditId;
		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object inserted inside the rolled-back transaction comes back unstored and is removed
		// from the persistence cache.
		if (!stored)
			DBPersistenceManager.removeFromCache(this);

	}

	public void commit() throws Exception {
		// A deleted object leaves the persistence cache. Any other object gets its snapshot
		// overwritten with the current image, so a later rollback returns to this committed state.
		if (deleted)
			DBPersistenceManager.removeFromCache(this);
		else
			updateTransactionImage(true);
		participatingInTransaction = false;
		updateDefered = false;

	}

	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	public boolean isDeleted()  {
		return deleted;
	}

	public int getDBId()  {
		return dbd.getDBId();
	}

	public DBData getDBData()  {
		return dbd;
	}

	protected boolean deferUpdate() throws Exception {
		// With deferral switched off in DBConfig, every autoUpdate that is not held saves at once.
		if (!deferUpdates) 
			return false;

		if (!updateDefered) {
			ConnectionProvider p = getConnectionProvider();

			// Deferral needs an AtomicDBTransaction; with a plain provider this returns false and
			// the change is saved immediately. The object registers only once, until save, commit
			// or rollback clears updateDefered.
			if (p instanceof AtomicDBTransaction) {
				((AtomicDBTransaction) p).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	/**Returns if the relation has been cached*/
	protected boolean isCachedRelation(String relation){
		if (relationalCache == null)
			return false;

		// containsKey means a key stored with a null value still counts as cached.
		return relationalCache.containsKey(relation);
	}

	/** add object to relational cache and return object*/
	public Object addCachedRelationObject(String relation, Object object) {
		// With relation caching off, the object is returned without being stored, so
		// isCachedRelation stays false and every call looks up again.
		if (!cacheRelations) 
			return object;

		if (relationalCache==null)
			relationalCache = new HashMap();

		// A cached list is fixated before it is stored under its relation name.
		if (object instanceof ArrayListImpl)
			 ((ArrayListImpl)object).fixate();

		relationalCache.put(relation, object);
		return object;
	}

	/** get object from relational cache */
	protected Object getCachedRelationObject(String relation) {
		if (relationalCache == null)
			return null;

		Object o = relationalCache.get(relation);
		// A deleted cached object reads as null, but its entry stays in the map.
		if (o instanceof BusinessObject_Impl)
			return ((BusinessObject_Impl)o).isDeleted() ? null : o;

		if (o instanceof ArrayListImpl){
			// A copy is filtered, not the cached list. The x-- re-checks the element that moved
			// into the freed slot: for [A, B(deleted), C], removing B at index 1 brings C to index
			// 1, which is then checked.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for (int x=0; x < list.size(); x++)
				if ( ((BusinessObject_Impl) list.get(x)).isDeleted() )
					list.remove(x--);
			return list;
		}

		return o;
	}

	/** clear object from relational cache */
	public void clearCachedRelation(String relation) {
		// Removes one relation so its next lookup queries again; a missing map or key is ignored.
		if (relationalCache != null)
			relationalCache.remove(relation);
	}

	/**
	 * Mirrors the 31 column fields, holding the row as last read or written; it is the source of
	 * the optimistic WHERE values and of the transaction snapshot.
	 */
	private final static class DBImage implements Serializable
	{
		private java.lang.String companyId;
		private java.lang.String id;
		private java.lang.String description;
		private int bookYear;
		private int period;
		private java.sql.Date bookDate;
		private long internalInvoiceId;
		private java.lang.String voucherId;
		private java.lang.String documentId;
		private java.lang.String daybookId;
		private java.lang.String mainAccount;
		private java.lang.String finDimId1;
		private java.lang.String finDimId2;
		private java.lang.String finDimId3;
		private java.lang.String finDimId4;
		private java.lang.String finDimId5;
		private java.lang.String suspenseAccount;
		private java.lang.String suspenseType;
		private java.math.BigDecimal transactionValue;
		private java.math.BigDecimal unAllocatedValue;
		private boolean confirmed;
		private int systemItemNumber;
		private int systemItemSequencenumber;
		private java.sql.Date invoiceDate;
		private boolean deletedTransactions;
		private java.lang.String description2;
		private int iFTType;
		private int governmentCode;
		private int bBVCategory;
		private boolean isNew;
		private java.lang.String creditId;
	}

	/**
	 * Pairs a DBImage with the stored and deleted flags, so rollback can restore both the column
	 * values and the object's lifecycle state.
	 */
	private final static class TransactionImage implements Serializable
	{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
}
