package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.BookYearDataBean;
import nl.quarara.fac.db.BookYearPK;
import nl.quarara.fac.db.Company;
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
 * BookYear implementation.
 */
public class BookYear_Impl implements BookYear, BusinessObject_Impl, DBTransactionListener {
	private static final String APPLICATION = "fac";

	private static final PersistenceMetaData pmd = PersistenceMetaDataBookYear.getInstance();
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
	protected int bookYear;
	protected int periodTo;
	protected int periodFrom;
	protected int lastVoucherId;
	protected boolean aggregated;


	/**
	 * Constructor.
	 *
	 * @throws Exception when trouble initializing object
	 */
	protected BookYear_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}

	
	/**
	 * Constructor.
	 *
	 * @param _dbd Databasedata to be used
	 *
	 * @throws Exception when trouble initializing object
	 */
	protected BookYear_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}
	
	
	/**
	 * Constructor.
	 *
	 * @param _dbd Databasedata to be used
	 * @param _companyId
	 * @param _bookYear
   *
	 * @throws Exception when trouble initializing object
	 */
	protected BookYear_Impl(DBData _dbd, String _companyId, int _bookYear) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			underConstruction = true;
			setCompanyId(_companyId);
			setBookYear(_bookYear);
		} finally {
			underConstruction = false;
		}
	}
	
	/**
	 * Constructor.
	 *
	 * @param _dbd Databasedata to be used
	 * @param bean filled databean
	 *
	 * @throws Exception when trouble initializing object
	 */
	protected BookYear_Impl(DBData _dbd, BookYearDataBean bean) throws Exception {
		dbd = _dbd;
		// Compares the exact class name, so subclasses of BookYearDataBean are rejected, not just
		// unrelated types.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.BookYearDataBean")) {
			throw new IllegalArgumentException("JSQL: Tried to instantiate BookYear with "+bean.getClass().getName()+
					"!! Use nl.quarara.fac.db.BookYearDataBean instead !");
		}
		initializeTheImplementationClass();

		try {
			underConstruction = true;
			setCompanyId(bean.getCompanyId());
			setBookYear(bean.getBookYear());
			setPeriodTo(bean.getPeriodTo());
			setPeriodFrom(bean.getPeriodFrom());
			setLastVoucherId(bean.getLastVoucherId());
			setAggregated(bean.getAggregated());
		} finally {
			underConstruction = false;
		}
	}	

	/**
	 * Constructor that loads the object from a <code>ResultSet</code>.
	 *
	 * @param _dbd Databasedata to be used
	 * @param rs The ResultSet to read data from
	 *
	 * @throws Exception when trouble initializing object
	 */
	public BookYear_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}


	/**
	 * Load data from the <code>ResultSet</code>.
	 *
	 * @param rs The <code>ResultSet</code> to read data from
	 *
	 * @throws Exception when a problem occurs while retrieving data from the <code>ResultSet</code>
	 */
	public void loadData(ResultSet rs) throws Exception {
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();

		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		bookYear = rs.getInt(pmd.getFieldName("BookYear", provider));
		periodTo = rs.getInt(pmd.getFieldName("PeriodTo", provider));
		periodFrom = rs.getInt(pmd.getFieldName("PeriodFrom", provider));
		lastVoucherId = rs.getInt(pmd.getFieldName("lastVoucherId", provider));
		aggregated = rs.getBoolean(pmd.getFieldName("Aggregated", provider));

		// An existing image is set to the values just loaded, so it stays the baseline for the
		// next change.
		if (currentDBImage != null) updateDBImage();
	}


	/**
	 * Get the <code>ConnectionProvider</code>.
	 *
	 * @return <code>ConnectionProvider</code>
	 *
   * @throws Exception when not able to retrieve the <code>ConnectionProvider</code>
	 */
	protected ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}


	/**
	 * Get the primary key of the business object.
	 *
	 * @return the primary key of the business object
	 *
	 * @throws Exception if getting the primary key is impossible
	 */
	public Object getPrimaryKey() throws Exception{

		// Built through the getters, so an unsaved object is stored before its key is returned.
		nl.quarara.fac.db.BookYearPK pk = new BookYearPK();
		pk.setCompanyId(getCompanyId());
		pk.setBookYear(getBookYear());
		return pk;
	}

	/**
	 * Get the CompanyId (BOId).
	 *
	 * @return the CompanyId (BOId)<p>
	 * 
	 * @throws Exception
	 */
	public String getCompanyId() throws Exception {
		assureStorage();
		return (companyId);
	}

	/**
	 * Get the BookYear (BOId).
	 *
	 * @return the BookYear (BOId)<p>
	 * 
	 * @throws Exception
	 */
	public int getBookYear() throws Exception {
		assureStorage();
		return (bookYear);
	}


	/**
	 * Get the PeriodTo (Member).
	 *
	 * @return the PeriodTo (Member)<p>
	 * 
	 * @throws Exception
	 */
	public int getPeriodTo() throws Exception {
		return (periodTo);
	}


	/**
	 * Get the PeriodFrom (Member).
	 *
	 * @return the PeriodFrom (Member)<p>
	 * 
	 * @throws Exception
	 */
	public int getPeriodFrom() throws Exception {
		return (periodFrom);
	}


	/**
	 * Get the lastVoucherId (Member).
	 *
	 * @return the lastVoucherId (Member)<p>
	 * 
	 * @throws Exception
	 */
	public int getLastVoucherId() throws Exception {
		return (lastVoucherId);
	}


	/**
	 * Get the Aggregated (Member).
	 *
	 * @return the Aggregated (Member)<p>
	 * 
	 * @throws Exception
	 */
	public boolean getAggregated() throws Exception {
		return (aggregated);
	}

	/**
	 * Get the BusinessObject attribute ownedByCompanyAsBookYears
	 *
	 * @return ownedByCompanyAsBookYears
	 * @throws Exception
	 */
	public Company getOwnedByCompanyAsBookYears() throws Exception {
		// A cached entry is used even when its value is null or deleted. Both return null without
		// a new lookup.
		if (isCachedRelation("ownedByCompanyAsBookYears")) {
			return (Company) getCachedRelationObject("ownedByCompanyAsBookYears");
		}

		// This calls assureStorage(), so an unsaved object is written before the lookup.
		if (getCompanyId() == null) return null;
    try {
			return (Company) addCachedRelationObject("ownedByCompanyAsBookYears", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
    } catch (FinderException fe) {
	    return null;
    }
	}

	/**
	 * Get the business object that owns this object.
	 *
	 * @return the owning business object, or <code>null</code>
	 * @throws Exception
	 */
	public BusinessObject ownedByBusinessObject() throws Exception {
		BusinessObject owningBusinessObject = null;
		if ((owningBusinessObject = getOwnedByCompanyAsBookYears()) != null) return owningBusinessObject;
		return owningBusinessObject;
	}


	/**
	 * Set the CompanyId (BOId).
	 *
	 * @param _companyId
	 *
	 * @throws Exception if setting the CompanyId is impossible
	 */
	public void setCompanyId(String _companyId) throws Exception {

		// A null company id is stored as an empty string, matching the default from
		// initializeTheImplementationClass(). Null and "" are therefore the same key.
		if (_companyId == null) _companyId = "";
		// Unchanged values return early, so no preSet(), dirty flag or save happens. This getter
		// also triggers assureStorage() on an unsaved object.
		if (_companyId.equals(getCompanyId())) return;

		preSet();

		companyId = _companyId;

		autoUpdate();
	}


	/**
	 * Set the BookYear (BOId).
	 *
	 * @param _bookYear
	 *
	 * @throws Exception if setting the BookYear is impossible
	 */
	public void setBookYear(int _bookYear) throws Exception {

		if (_bookYear == getBookYear()) return;

		preSet();

		bookYear = _bookYear;

		autoUpdate();
	}


	/**
	 * Set the PeriodTo (Member).
	 *
	 * @param _periodTo
	 *
	 * @throws Exception if setting the PeriodTo is impossible
	 */
	public void setPeriodTo(int _periodTo) throws Exception {

		if (_periodTo == getPeriodTo()) return;

		preSet();

		periodTo = _periodTo;

		autoUpdate();
	}


	/**
	 * Set the PeriodFrom (Member).
	 *
	 * @param _periodFrom
	 *
	 * @throws Exception if setting the PeriodFrom is impossible
	 */
	public void setPeriodFrom(int _periodFrom) throws Exception {

		if (_periodFrom == getPeriodFrom()) return;

		preSet();

		periodFrom = _periodFrom;

		autoUpdate();
	}


	/**
	 * Set the lastVoucherId (Member).
	 *
	 * @param _lastVoucherId
	 *
	 * @throws Exception if setting the lastVoucherId is impossible
	 */
	public void setLastVoucherId(int _lastVoucherId) throws Exception {

		if (_lastVoucherId == getLastVoucherId()) return;

		preSet();

		lastVoucherId = _lastVoucherId;

		autoUpdate();
	}


	/**
	 * Set the Aggregated (Member).
	 *
	 * @param _aggregated
	 *
	 * @throws Exception if setting the Aggregated is impossible
	 */
	public void setAggregated(boolean _aggregated) throws Exception {

		if (_aggregated == getAggregated()) return;

		preSet();

		aggregated = _aggregated;

		autoUpdate();
	}


	/**
	 * Initialize the implementation class and its members.
	 *
	 * @throws Exception if unsuccessfull
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId = "";
		bookYear = 0;
		periodTo = 0;
		periodFrom = 0;
		lastVoucherId = 0;
		aggregated = false;
	}


	/**
	 * Update the data image of flat fields.
	 *
	 * @throws Exception if unsuccessfull
	 */
	protected void updateDBImage() throws Exception {

		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}

		currentDBImage.companyId = companyId;
		currentDBImage.bookYear = bookYear;
		currentDBImage.periodTo = periodTo;
		currentDBImage.periodFrom = periodFrom;
		currentDBImage.lastVoucherId = lastVoucherId;
		currentDBImage.aggregated = aggregated;

		updateTransactionImage();
	}

	
	/**
	 * Update the <code>BusinessObject</code> if <code>autoUpdate</code> is true otherwise <code>BusinessObject</code> must be saved explicitly.
	 *
	 * @throws Exception
	 */
	private void autoUpdate() throws Exception{
		// Setters called from a constructor only fill fields. No validation, dirty marking or save
		// happens until construction ends.
		if (underConstruction) return;

		if (deleted) {
			throw new InvalidStateException("BookYear is deleted!");
		}

		// Dirty is set before the defer check, so a deferred object is still written when the
		// transaction later calls save().
		dirty = true;
		if (deferUpdate()) return;
		// holdUpdate batches several setter calls, as set() does. The single save then happens
		// when the hold is released.
		if (!holdUpdate) {
			if (autoUpdate) {
				save();
			}		
		}
	}


	/**
	 * Ensure that the object is stored in the data store.
	 *
	 * @throws Exception if object cannot be stored
	 */
	public void assureStorage() throws Exception {
		// Unsaved objects are written on first read of a key field, so a new object gets persisted
		// as soon as its primary key is needed. The hold is lifted only for this call and then
		// restored.
		if (stored || updateDefered) return;
		boolean pre = holdUpdate;
		holdUpdate = false;
		autoUpdate();
		holdUpdate = pre;
	}


	/**
	 * Delete this object from the data store.
	 *
	 * @throws Exception when a problem occurs
	 */
	public void delete() throws Exception {
		if (deleted) return;
		if (stored) {
			ConnectionProvider provider = getConnectionProvider();
			// Joins the transaction before removing the row, so a rollback can restore the stored
			// and deleted flags. Deferral is cleared because a deleted object must not be saved
			// later.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
				if (currentDBImage == null) updateDBImage();
				updateTransactionImage();
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				this.updateDefered = false;
			}
			nl.quarara.fac.db.BookYearPK pk = new BookYearPK();
			pk.setCompanyId(getCompanyId());
			pk.setBookYear(getBookYear());
			((BookYearManager_Impl)BookYearManager_Impl.getInstance(dbd)).removeByPrimaryKey(pk);
		}
		// An object that was never stored is only flagged. Any later setter or save() then throws
		// InvalidStateException.
		deleted = true;
	}


	/**
	 * Refresh this persistent object with its data from database.
	 *
	 * @throws Exception when something goes wrong, a DeletedException if the corresponding record of this object has been deleted 
	 */
	public void refreshData() throws Exception {
		// Pending changes are written first, because reloading from the ResultSet would otherwise
		// overwrite them without warning.
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			rs = ((BookYearManager_Impl) BookYearManager_Impl.getInstance(dbd)).getResultSet((nl.quarara.fac.db.BookYearPK) getPrimaryKey());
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
	 * Returns a hash code value for the object.
	 *
	 * @return a hash code value for the object.
	 */
	public int hashCode() {
		// Computed once and kept. Later changes to companyId or bookYear do not alter it, so
		// change the key before putting the object in a hashed collection. A string hashing to 0
		// is recomputed on each call.
		if (hashCode == 0) {

			try {
				// Combines the database id, company id and book year. For example, DB id 1,
				// company "A" and year 2020 hash "-361328436_1", "A" and "2020" joined by NUL
				// characters.
				hashCode = new String(new StringBuilder("-361328436_").append(dbd.getDBId()).append("\0").append(companyId).append("\0").append(bookYear).toString()).hashCode();
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}
	

	/**
	 * Get a databean with the data that is contained by this persistent object.
	 *
	 * @return databean
	 */
	public BookYearDataBean getDataBean() throws Exception {
		return getDataBean(null);
	}


	/**
	 * Get a databean with the data that is contained by this persistent object.
	 *
	 * @return databean
	 */
	public BookYearDataBean getBookYearDataBean() throws Exception {
		return getDataBean(null);
	}


	private BookYearDataBean getDataBean(BookYearDataBean bean) throws Exception {
		if (bean == null) bean = new BookYearDataBean();
		bean.setCompanyId(getCompanyId());
		bean.setBookYear(getBookYear());
		bean.setPeriodTo(getPeriodTo());
		bean.setPeriodFrom(getPeriodFrom());
		bean.setLastVoucherId(getLastVoucherId());
		bean.setAggregated(getAggregated());

		return bean;
	}
	

	/**
	 * Check if the <code>BusinessObject</code> is equal to the object specified.
	 *
	 * @param obj the object to be checked
	 *
	 * @return true or false
	 */
	public boolean equals(Object obj) {
		// Object null
		if (obj == null) return false;

		// Object not instance of this class
		if (!(obj instanceof BookYear_Impl)) return false;

		try {
			BookYear_Impl bo = (BookYear_Impl) obj;

			// CompanyId different
			if (bo.getCompanyId() == null) {
				if (getCompanyId() != null) return false;
			} else {
				if (!bo.getCompanyId().equals(getCompanyId())) return false;
			}

			// BookYear different
			if (bo.getBookYear() != getBookYear()) return false;

			// Two objects are equal only if class, key and database id all match. The same key in
			// another database counts as different.
			if (bo.getClass() != this.getClass()) return false;

			if (bo.getDBId() != getDBId()) return false;
			
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}


	/**
	 * Update the <code>BusinessObject</code>.
	 *
	 * @param bean Dataobject that will be unpacked into the <code>BusinessObject</code>
	 */
	public void update(BookYearDataBean bean) throws Exception {
		set(bean);
	}


	/**
	 * Update the <code>BusinessObject</code>.
	 *
	 * @param bean Dataobject that will be unpacked into the <code>BusinessObject</code>
	 *
	 * @throws Exception if object can not be updated
	 */
	public void set(BookYearDataBean bean) throws Exception {

		// Called once up front so the image is captured and the provider checked, even if every
		// field in the bean is unchanged.
		preSet();

		boolean pre = holdUpdate;
		try {
			// Saving is held during the individual setters. The previous hold state is restored
			// even on failure, and a single autoUpdate() follows.
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setBookYear(bean.getBookYear());
			setPeriodTo(bean.getPeriodTo());
			setPeriodFrom(bean.getPeriodFrom());
			setLastVoucherId(bean.getLastVoucherId());
			setAggregated(bean.getAggregated());
		} catch (Exception e) {
			throw e;
		} finally {
			holdUpdate = pre;
		}
		autoUpdate();
	}


	/**
	 * Save the object in the data store.
	 * After revieving a <code>BookYear</code> from the <code>BookYearManager</code>,
	 * you can assume that this object is already saved.
	 * However, after created new <code>BookYear</code> or creating on-the-fly
   * you need to save it to make it persistent !
	 *
	 * @throws Exception when object can not be saved
	 */
  public void save() throws Exception {
  	if (deleted) {
  		throw new InvalidStateException(-1, "BookYear is deleted!");
  	}
		if (!stored) {
			insert();
		} else {
			if (dirty) {
				update();
			}
		}
		updateDefered = false;
	}

	/**
	 * Update the stored record; the last known database image is used in the WHERE clause
	 * so that changes by another user are detected.
	 */
	private void update() throws Exception {

		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc = null;
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		DBImage image = currentDBImage;

		StringBuffer key = new StringBuffer("nl.quarara.fac.db.BookYear.save");

		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			// The statement is cached per connection under the key above, so the SQL is built only
			// on the first update through that connection.
			if (prep == null) {
				prep = dbc.getPreparedStatement(key.toString(), new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider))
				.append(" SET ")
	.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ")
	.append(", ").append(pmd.getFieldName("BookYear", provider)).append(" = ? ")
	.append(", ").append(pmd.getFieldName("PeriodTo", provider)).append(" = ? ")
	.append(", ").append(pmd.getFieldName("PeriodFrom", provider)).append(" = ? ")
	.append(", ").append(pmd.getFieldName("lastVoucherId", provider)).append(" = ? ")
	.append(", ").append(pmd.getFieldName("Aggregated", provider)).append(" = ? ")
				.append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("BookYear", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("PeriodTo", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("PeriodFrom", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("lastVoucherId", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("Aggregated", provider)).append(" = ? ").toString());
			}

			// The order here must match the SQL: six SET values from the current fields, then six
			// WHERE values from the last known database image.
			int parmIndex = 1;

	prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
	prep.setObject(parmIndex++, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(periodTo), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(periodFrom), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(lastVoucherId), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Boolean(aggregated), mapping.getJDBCTypeFor("boolean"));
	prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
	prep.setObject(parmIndex++, new Integer(image.bookYear), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(image.periodTo), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(image.periodFrom), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Integer(image.lastVoucherId), mapping.getJDBCTypeFor("int"));
	prep.setObject(parmIndex++, new Boolean(image.aggregated), mapping.getJDBCTypeFor("boolean"));
			// Every column is in the WHERE clause. If another user changed any of them, or the key
			// itself, no row matches and n is 0.
			int n = prep.executeUpdate();

			// A zero count is treated as a concurrent change. The object is rolled back to its
			// transaction image, fields included, before the exception is raised.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("BookYear modified by other user!", this);
			} else {
				// After a successful write, the image becomes the new baseline for the next
				// optimistic check.
				updateDBImage();
				dirty = false;
				stored = true;
				// Registers only once per transaction, so commit or rollback is called back for
				// this object.
				if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
					((AtomicDBTransaction)provider).addListener(this);
					participatingInTransaction = true;
				}
			}
		} catch (Exception e) {
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
		  provider.returnConnection(dbc);
		}
	}


	/**
	 * A new BookYear object has been created.
	 * Insert the values a new BookYear object in the data store.
	 */
	private void insert() throws Exception {

		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		DBConnection dbc = null;
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		// Marked stored before the write because the getters call assureStorage(). With stored
		// still false, that could start another insert. It is reset to false on any failure below.
		stored = true;  // To prevent recursive update
		try {
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.BookYear.insert");
			if (prep == null) {
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.BookYear.insert", new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ").append(pmd.getFieldName("CompanyId", provider)).append(", ").append(pmd.getFieldName("BookYear", provider)).append(", ").append(pmd.getFieldName("PeriodTo", provider)).append(", ").append(pmd.getFieldName("PeriodFrom", provider)).append(", ").append(pmd.getFieldName("lastVoucherId", provider)).append(", ").append(pmd.getFieldName("Aggregated", provider)).append(") VALUES (?,?,?,?,?,?)").toString());
			}

			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(3, new Integer(periodTo), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, new Integer(periodFrom), mapping.getJDBCTypeFor("int"));
			prep.setObject(5, new Integer(lastVoucherId), mapping.getJDBCTypeFor("int"));
			prep.setObject(6, new Boolean(aggregated), mapping.getJDBCTypeFor("boolean"));				
			prep.executeUpdate();

			stored = false;
			updateDBImage();
			stored = true;
			dirty = false;

			// Cached only after the row is written, so a failed insert never leaves the object in
			// the persistence cache.
			DBPersistenceManager.cache(this);

			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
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

	public void preSet() throws Exception {
		if (underConstruction) return;

		// Fails before any field changes when the current transaction is set but not begun, so a
		// rejected edit leaves the object untouched.
		validateProvider();

		// Takes the database image lazily, just before the first change to a stored object. The
		// UPDATE's WHERE clause then matches the row as it was read, not the edited values.
		if (currentDBImage == null) {
			if (stored) {
				updateDBImage();
			}
		}
		dirty = true;
	}

	/**
	 * Check if there is no current transaction on provider set but not active.
	 * This is to prevent modifying Business Objects when current transaction is not active (begun).
	 */
	private void validateProvider() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        if (provider instanceof AtomicDBTransaction) {
            if (!((AtomicDBTransaction)provider).isActive()) {
                throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
            }
        }
    }

	/**
	 * Save image of the data prior changes.
	 *
	 * @throws Exception
	 */
	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);
	}


	/**
	 * Save image of the data prior changes.
	 *
	 * @throws Exception
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// The image is taken only once per transaction unless forced, so it keeps the state from
		// the start of the transaction for rollback. Without an AtomicDBTransaction no image is
		// kept.
		if (transactionImage == null || forse) {
			if (provider instanceof AtomicDBTransaction) {
				if (transactionImage == null) {
					transactionImage = new TransactionImage();
				}
				if (transactionImage.dbImage == null) {
					transactionImage.dbImage = new DBImage();
				}
				// Copies the database image, not the working fields, so uncommitted edits are
				// excluded.
				transactionImage.dbImage.companyId = currentDBImage.companyId;
				transactionImage.dbImage.bookYear = currentDBImage.bookYear;
				transactionImage.dbImage.periodTo = currentDBImage.periodTo;
				transactionImage.dbImage.periodFrom = currentDBImage.periodFrom;
				transactionImage.dbImage.lastVoucherId = currentDBImage.lastVoucherId;
				transactionImage.dbImage.aggregated = currentDBImage.aggregated;

				transactionImage.stored = stored;
				transactionImage.deleted = deleted;
			}
		}
	}


	/**
	 * Rollback to data at the start of a transaction.
	 *
	 * @param includeBOFields <code>boolean</code> value - update also the fields of the <code>BusinessObject</code>.
	 *
	 * @throws Exception
	 */
	public void rollback(boolean includeBOFields) throws Exception {
		if (relationalCache != null) {
			relationalCache.clear();
		}
		updateDefered = false;
		// Without a transaction image, only the relation cache and defer flag are reset; the
		// fields stay as they are.
		if (transactionImage == null) return;
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.bookYear = transactionImage.dbImage.bookYear;
		currentDBImage.periodTo = transactionImage.dbImage.periodTo;
		currentDBImage.periodFrom = transactionImage.dbImage.periodFrom;
		currentDBImage.lastVoucherId = transactionImage.dbImage.lastVoucherId;
		currentDBImage.aggregated = transactionImage.dbImage.aggregated;

		// With false, only the database image is restored and unsaved edits to the fields survive.
		if (includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
			bookYear = transactionImage.dbImage.bookYear;
			periodTo = transactionImage.dbImage.periodTo;
			periodFrom = transactionImage.dbImage.periodFrom;
			lastVoucherId = transactionImage.dbImage.lastVoucherId;
			aggregated = transactionImage.dbImage.aggregated;

		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object whose insert is undone is dropped from the persistence cache, so later lookups
		// do not return a row that does not exist.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}


	/**
	 * Implementation of the DBTransactionListener.
	 *
	 * @throws Exception
	 */
	public void commit() throws Exception {
		// A deleted object is dropped from the cache only once the delete is committed.
		if (deleted) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			// After commit, the committed state becomes the rollback baseline for the next
			// transaction.
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		updateDefered = false;
	}


	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/**
	 * Check if this Business Object is deleted.
	 *
	 * @return <code>true</code> if Business Object is deleted, otherwise <code>false</code>.
	 *
	 */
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
	 * Deferral applies only under an AtomicDBTransaction when deferUpdates is configured. The
	 * object registers with the transaction once; updateDefered prevents repeated registration.
	 */
	protected boolean deferUpdate() throws Exception {
		if (!deferUpdates) return false;
		if (updateDefered == false) {
			ConnectionProvider provider = getConnectionProvider();
			if (provider instanceof AtomicDBTransaction) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	protected boolean isCachedRelation(String relation) {
	    return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	public Object addCachedRelationObject(String relation, Object object) {
    	// When relation caching is off, the object is passed through and not stored, so
    	// isCachedRelation() stays false.
    	if (!cacheRelations) return object;
    	if (relationalCache == null) relationalCache = new HashMap();

		// Fixated before caching so the cached list is not changed by callers.
		if (object instanceof ArrayListImpl) {
			((ArrayListImpl) object).fixate();
		}
    	relationalCache.put(relation, object);
    	return object;
    }
    
    protected Object getCachedRelationObject(String relation) {
		if (relationalCache == null) return null;
		
	    Object o = relationalCache.get(relation);
	    
		// A deleted related object reads as null, the same as no relation.
		if (o instanceof BusinessObject_Impl) { 
			return ((BusinessObject_Impl) o).isDeleted() ? null : o;
		} else if (o instanceof ArrayListImpl) {
			// Returns a filtered copy without deleted objects. The cached list itself keeps them.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for (int x=0; x<list.size(); x++) {
				if (((BusinessObject_Impl)list.get(x)).isDeleted()) {
					// Steps the index back after removal so the element shifted into this slot is
					// also checked.
					list.remove(x--);
				}
			}
			return list;
		} else {
			return o;
	    }
    }    
    
    public void clearCachedRelation(String relation) {
    	if (relationalCache != null) {
    		relationalCache.remove(relation);
    	}
    }

	/**
	 * Holds the column values last known to be in the database; update() uses them in its WHERE
	 * clause.
	 */
	private static final class DBImage implements Serializable {
		private String companyId;
		private int bookYear;
		private int periodTo;
		private int periodFrom;
		private int lastVoucherId;
		private boolean aggregated;
	}
	
	/**
	 * Holds the database image plus the stored and deleted flags from the start of the
	 * transaction, restored by rollback().
	 */
	private static final class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored, deleted;
	}
}
