/*
 * Persists one row of a year-percentage detail table, keyed by a table id and a life-cycle year
 * and carrying a percentage, and links it to its owning YearPercentageTable. Every setter runs
 * preSet, which checks that any transaction is active and snapshots the stored values, then
 * autoUpdate, which marks the object dirty and saves at once, defers the save to the transaction,
 * or holds it while set() applies a bean. save() inserts or updates. The update matches the old
 * values kept in currentDBImage, so a row changed elsewhere is detected. transactionImage holds
 * the state at transaction start; rollback restores it and commit moves it to the committed state.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageDetailDataBean;
import nl.quarara.fac.db.YearPercentageDetailPK;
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

public class YearPercentageDetail_Impl implements YearPercentageDetail, BusinessObject_Impl, DBTransactionListener {
	private static final String APPLICATION = "fac";
	/**
	 * Maps attribute names such as "Percentage" to the real table and column names for a given
	 * connection provider; all SQL and result-set reads in this class go through it.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataYearPercentageDetail.getInstance();
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();

	// Framework variables
	protected static final boolean verbose = Log.debug();
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	protected static final boolean autoUpdate = true;
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * Read only by deferUpdate(); when false, a field change saves immediately unless holdUpdate
	 * is set.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

	/**
	 * True once this object is registered with the transaction as deferred for update;
	 * assureStorage then treats it as stored, and save, commit and rollback clear it.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set() so that its three setter calls do not each save; the combined change is written
	 * once afterwards.
	 */
	protected boolean holdUpdate;
	protected boolean dirty;
	/**
	 * Whether the row exists in the database; save() uses it to choose between insert and update.
	 */
	protected boolean stored;
	protected boolean deleted;
	/**
	 * Makes preSet and autoUpdate return early while a constructor applies values, so building an
	 * object never validates a transaction or writes a row.
	 */
	protected boolean underConstruction;
	/**
	 * Guards listener registration so this object is added to the transaction only once until
	 * commit or rollback resets it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Zero means not yet computed; see hashCode().
	 */
	protected int hashCode;

	/**
	 * Relation name mapped to the related object or list; not serialized and dropped by
	 * refreshData.
	 */
	protected transient HashMap relationalCache;

	/**
	 * Snapshot of the database values and the stored/deleted flags as they were when the current
	 * transaction first touched this object; the target of rollback.
	 */
	private TransactionImage transactionImage;

	/**
	 * Values last known to be in the database; update() uses them in its WHERE clause, so they
	 * must predate the pending change.
	 */
	private DBImage currentDBImage;
	protected DBData dbd;

	// Domain variables
	protected String yearPercentageTableId;
	protected int lifeCycleYear;
	protected BigDecimal percentage;

	//
	// Constructors
	//

	protected YearPercentageDetail_Impl() throws Exception {
		// Uses the default database data for the "fac" application.
		this(DBData.getDefaultDBData(APPLICATION));
	}

	protected YearPercentageDetail_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		// Fields get their defaults (empty id, year 0, percentage 0.00), and stored stays false,
		// so the row is inserted on the first save or on the first key getter outside
		// construction.
		initializeTheImplementationClass();
	}

	protected YearPercentageDetail_Impl(DBData _dbd, String _yearPercentageTableId, int _lifeCycleYear) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			// Must be set before the setters, because each setter calls a key getter, and
			// assureStorage would otherwise insert the half-built object.
			this.underConstruction = true;
			setYearPercentageTableId(_yearPercentageTableId);
			setLifeCycleYear(_lifeCycleYear);
		}
		finally {
			this.underConstruction = false;
		}
	}

	// DataBean constructor
	protected YearPercentageDetail_Impl(DBData _dbd, YearPercentageDetailDataBean bean) throws Exception {
		dbd = _dbd;
		// The exact class name is compared, so a subclass of the data bean is rejected as well.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.YearPercentageDetailDataBean")) {
			throw new IllegalArgumentException("JSQL: Tried to instantiate YearPercentageDetail with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.YearPercentageDetailDataBean instead !");
		}

		initializeTheImplementationClass();
		try {
			this.underConstruction = true;
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setLifeCycleYear(bean.getLifeCycleYear());
			setPercentage(bean.getPercentage());
		}
		finally {
			this.underConstruction = false;
		}
	}

	// Result set constructor.
	public YearPercentageDetail_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		// Reads the current row of rs; currentDBImage is still null here, so the image is first
		// captured by preSet on the first change.
		loadData(rs);
		stored = true;
	}

	//
	// Implementations of YearPercentageDetail_Impl methods
	//

	public void loadData(ResultSet rs) throws Exception {
		// Resets the defaults first, then overwrites them with the columns named through pmd for
		// this provider; getString may leave the id null if the column is null.
		initializeTheImplementationClass();

		ConnectionProvider provider = getConnectionProvider();
		yearPercentageTableId = rs.getString(pmd.getFieldName("YearPercentageTableId", provider));
		lifeCycleYear = rs.getInt(pmd.getFieldName("LifeCycleYear", provider));
		percentage = rs.getBigDecimal(pmd.getFieldName("Percentage", provider));
		// Refreshes the image only if one already exists; otherwise it is created lazily on the
		// next change.
		if (currentDBImage != null) updateDBImage();
	}

	protected ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public Object getPrimaryKey() throws Exception {
		// Both key getters call assureStorage, so asking an unsaved, non-deferred object for its
		// key inserts it.
		YearPercentageDetailPK key = new YearPercentageDetailPK();
		key.setYearPercentageTableId(getYearPercentageTableId());
		key.setLifeCycleYear(getLifeCycleYear());
		return key;
	}

	public String getYearPercentageTableId() throws Exception {
		// Outside construction this persists an unsaved object first, unless its update is
		// deferred to the transaction.
		assureStorage();
		return this.yearPercentageTableId;
	}

	public int getLifeCycleYear() throws Exception {
		assureStorage();
		return this.lifeCycleYear;
	}

	public BigDecimal getPercentage() throws Exception {
		// Unlike the key getters, this does not call assureStorage, so reading the percentage
		// never triggers an insert.
		return this.percentage;
	}

	// Relations
	public YearPercentageTable getOwnedByYearPercentageTableAsYearPercentageDetails() throws Exception {
		// Returns the cached owner if present; a null id (possible only after loading a null
		// column) gives null, and otherwise the owner is fetched by primary key and cached.
		if (isCachedRelation("ownedByYearPercentageTableAsYearPercentageDetails"))
			return (YearPercentageTable)getCachedRelationObject("ownedByYearPercentageTableAsYearPercentageDetails");
		else if (getYearPercentageTableId() == null)
			return null;
		else
			try {
				return (YearPercentageTable)addCachedRelationObject("ownedByYearPercentageTableAsYearPercentageDetails", ((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getYearPercentageTableId()));
			} catch (FinderException fe) {
				// A missing owner gives null and is not cached, so the next call queries again.
				return null;
			}
	}

	public BusinessObject ownedByBusinessObject() throws Exception {

		BusinessObject owningBusinessObject = null;

		// The only owning relation is the year-percentage table, so its result, possibly null, is
		// returned.
		if ((owningBusinessObject = getOwnedByYearPercentageTableAsYearPercentageDetails()) != null) {
			return owningBusinessObject;
		}
		return owningBusinessObject;

	}

	//
	// Mutators
	//

	public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception {
		if (_yearPercentageTableId == null) {
			// A null id is stored as the empty string, so the setter never leaves the key null.
			_yearPercentageTableId = "";
		}

		// The comparison goes through the getter, which may itself trigger assureStorage; an
		// unchanged value skips preSet and any save.
		if (_yearPercentageTableId.equals(getYearPercentageTableId())) {
			return; // No new value
		}

		preSet();
		this.yearPercentageTableId = _yearPercentageTableId;
		autoUpdate();
	}

	public void setLifeCycleYear(int _lifeCycleYear) throws Exception {
		// An unchanged year returns before preSet, so no transaction check, dirty flag or save
		// happens.
		if (_lifeCycleYear == getLifeCycleYear()) {
			return; // No new value
		}

		preSet();
		this.lifeCycleYear = _lifeCycleYear;
		autoUpdate();
	}

	public void setPercentage(BigDecimal _percentage) throws Exception {
		if (_percentage == null) {
			// Null becomes 0.00 at scale 2, matching the default in
			// initializeTheImplementationClass.
			_percentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		}

		// BigDecimal.equals also compares scale, so replacing 1.5 with 1.50 counts as a change and
		// is saved.
		if (_percentage.equals(getPercentage())) {
			return; // No new value
		}

		preSet();
		this.percentage = _percentage;
		autoUpdate();
	}

	private void initializeTheImplementationClass() throws Exception {
		this.yearPercentageTableId = "";
		this.lifeCycleYear = 0;
		this.percentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}

	protected void updateDBImage() throws Exception {
		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}

		// Copies the in-memory fields; the transaction image is snapshotted from this only if none
		// exists yet, so the first image taken in a transaction stays the rollback target.
		currentDBImage.yearPercentageTableId = this.yearPercentageTableId;
		currentDBImage.lifeCycleYear = this.lifeCycleYear;
		currentDBImage.percentage = this.percentage;

		updateTransactionImage();
	}

	private void autoUpdate() throws Exception {
		// Order matters: the construction skip comes first, then a deleted object is refused
		// before being marked dirty.
		if (this.underConstruction) {
			return;
		}
		if (deleted) {
			throw new InvalidStateException("YearPercentageDetail is deleted!");
		}
		dirty = true;
		// deferUpdate() is evaluated first, so the object registers as deferred with the
		// transaction even while holdUpdate blocks the save.
		if (!deferUpdate() && !holdUpdate) {
			save();
		}
	}

	//
	// Implementations of BusinessObject_Impl methods
	//

	public void assureStorage() throws Exception {
		if (stored || updateDefered) {
			return;
		}
		// Clears holdUpdate for the duration of the call so an unstored object is inserted even
		// inside set(), then restores the caller's flag.
		boolean pre = holdUpdate;
		holdUpdate = false;
		autoUpdate();
		holdUpdate = pre;
	}

	public void delete() throws Exception {
		// Deleting twice is a no-op.
		if (deleted) {
			return;
		}

		if (stored) {
			ConnectionProvider provider = getConnectionProvider();
			// Registers for commit and rollback so an undone delete can restore this object's
			// flags.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}

			YearPercentageDetailPK key = new YearPercentageDetailPK();
			key.setYearPercentageTableId(getYearPercentageTableId());
			key.setLifeCycleYear(getLifeCycleYear());

			// Captures the images while stored is still true and deleted still false, so rollback
			// can bring the row back to life.
			if (currentDBImage == null) {
				updateDBImage();
			} else {
				updateTransactionImage();
			}

			((YearPercentageDetailManager_Impl)YearPercentageDetailManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		// An object that was never stored is only flagged; no SQL is issued.
		deleted = true;

	}

	public void refreshData() throws Exception {

		// Pending changes are written first, so the reload reads them back instead of discarding
		// them.
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			rs = ((YearPercentageDetailManager_Impl)YearPercentageDetailManager_Impl.getInstance(dbd)).getResultSet((YearPercentageDetailPK)getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e) {
			// A row that no longer exists under this key is reported as deleted elsewhere.
			throw new DeletedException("Deleted by other user");
		}
		finally {
			if (rs != null)
				try {
					rs.close();
				} catch (Exception e) {
					// A failure to close the result set is logged, not thrown, so it cannot hide
					// the outcome of the reload.
					Log.error(e.getMessage());
				}
		}
	}

	//
	// Implementations of BusinessObject methods
	//

	public int hashCode() {
		// Computed once from a fixed prefix, the database id, the table id and the year, separated
		// by NUL characters; later key changes do not alter the cached value.
		if (this.hashCode == 0) {
			try {
				this.hashCode = new String("131001070_" + dbd.getDBId() + "\0" + this.yearPercentageTableId + "\0" + this.lifeCycleYear).hashCode();
			}
			catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return this.hashCode;
	}

	//
	// Bean get/set
	//

	public YearPercentageDetailDataBean getDataBean() throws Exception {
		return getDataBean(null);
	}

	public YearPercentageDetailDataBean getYearPercentageDetailDataBean() throws Exception {
		return getDataBean(null);
	}

	private YearPercentageDetailDataBean getDataBean(YearPercentageDetailDataBean bean) throws Exception {
		// Fills the given bean or a new one; the key getters may insert an unsaved object.
		if (bean == null) {
			bean = new YearPercentageDetailDataBean();
		}
		bean.setYearPercentageTableId(getYearPercentageTableId());
		bean.setLifeCycleYear(getLifeCycleYear());
		bean.setPercentage(getPercentage());
		return bean;
	}

	public boolean equals(Object object) {
		try {
			if ((object == null) || !(object instanceof YearPercentageDetail_Impl)) {
				return false;
			}
			YearPercentageDetail_Impl bo = (YearPercentageDetail_Impl)object;
			// Only the database id, the two key fields and the runtime class are compared; the
			// percentage is ignored, matching hashCode.
			if (bo.getYearPercentageTableId() == null) {
				if (this.getYearPercentageTableId() != null)
					return false;
			}
			else if (!bo.getYearPercentageTableId().equals(this.getYearPercentageTableId())) {
				return false;
			}
			if (bo.getLifeCycleYear() != this.getLifeCycleYear()) {
				return false;
			}
			if (bo.getClass() != this.getClass()) {
				return false;
			}
			if (bo.getDBId() == this.getDBId()) {
				return true;
			}
			return false;

		}
		catch (Exception e) {
			// Getter failures, including a failed insert through assureStorage, surface as
			// unchecked exceptions because equals cannot throw checked ones.
			throw new RuntimeException(e.getMessage());
		}
	}

	//
	// Other methods .. You can add here ..
	//
	public void update(YearPercentageDetailDataBean bean) throws Exception {
		set(bean);
	}

	public void set(YearPercentageDetailDataBean bean) throws Exception {
		// Validates the transaction and snapshots the stored values once, before any field
		// changes.
		preSet();
		boolean pre = this.holdUpdate;
		try {
			this.holdUpdate = true;

			setYearPercentageTableId(bean.getYearPercentageTableId());
			setLifeCycleYear(bean.getLifeCycleYear());
			setPercentage(bean.getPercentage());
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			// The previous hold state is restored even if a setter fails, so a nested hold is not
			// lost.
			this.holdUpdate = pre;
		}
		// One save for all three fields, unless deferred to the transaction or held by an outer
		// caller.
		autoUpdate();
	}

	public void save() throws Exception {

		if (deleted)
			throw new InvalidStateException(-1, "YearPercentageDetail is deleted!");

		// Unstored objects are inserted; stored ones are updated only when dirty, so a clean
		// stored object costs no SQL.
		if (!stored) {
			insert();
		} else if (dirty) {
			update();
		}
		updateDefered = false;
	}

	// UPDATE STATEMENT
	private void update() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction) {
			// Inside a transaction the connection is tied to this object for update; otherwise a
			// plain pooled connection is used.
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		DBImage image = currentDBImage;

		// Key under which the connection caches the prepared UPDATE statement, so it is built only
		// once per connection.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.YearPercentageDetail");
		key.append(".save");

		try {
			PreparedStatement prep;
			int parmIndex;
			if ((prep = dbc.getPreparedStatement(key.toString())) == null) {
				// The WHERE clause matches all three old column values, so a concurrent change to
				// the percentage also counts as a conflict.
				prep = dbc.getPreparedStatement(key.toString(), new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("LifeCycleYear", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Percentage", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("LifeCycleYear", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("Percentage", provider)).append(" = ? ").toString());
			}
			parmIndex = 1;
			prep.setObject(parmIndex++, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(lifeCycleYear), mapping.getJDBCTypeFor("int"));
			// The percentage is bound with scale 2.
			prep.setObject(parmIndex++, percentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// The old values come from currentDBImage, which preSet captured before the change;
			// without it, the object's own change would look like a conflict.
			prep.setObject(parmIndex++, image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.lifeCycleYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.percentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			int n = prep.executeUpdate();
			if (n == 0) {
				// Zero rows means the row changed or vanished; fields and images revert to the
				// transaction image before the conflict is reported.
				rollback(true);
				throw new UpdateException("YearPercentageDetail modified by other user!", this);
			}

			// After success the image equals the new values, so the next update matches against
			// them.
			updateDBImage();
			dirty = false;
			stored = true;

			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}

		} catch (Exception e) {
			// Framework exceptions are rethrown without logging; other errors are logged, then
			// rethrown.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}

			throw e;
		} finally {
			// The connection is returned whether the statement succeeds or fails.
			provider.returnConnection(dbc);
		}
	}

	// INSERT STATEMENT
	private void insert() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}

		try {
			PreparedStatement prep;
			// The INSERT is prepared once per connection and reused under this fixed key.
			if ((prep = dbc.getPreparedStatement("nl.quarara.fac.db.YearPercentageDetail.insert")) == null) {
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.YearPercentageDetail.insert", new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ").append(pmd.getFieldName("YearPercentageTableId", provider)).append(", ").append(pmd.getFieldName("LifeCycleYear", provider)).append(", ").append(pmd.getFieldName("Percentage", provider)).append(") VALUES (?,?,?)").toString());
			}
			prep.setObject(1, yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, new Integer(lifeCycleYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(3, percentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.executeUpdate();

			// The transaction image records the state before the insert, so stored is set after it;
			// both catch blocks reset it so a failed insert leaves the object unstored.
			updateDBImage();
			stored = true;
			dirty = false;
			// Registers the newly stored object in the persistence manager's cache.
			DBPersistenceManager.cache(this);

			// After the first write the object listens for commit and rollback, which reset its
			// images and flags.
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

		if (this.underConstruction) {
			return;
		}

		// Throws if a transaction provider is set but not active, before any field changes.
		validateProvider();

		// A stored object loaded without an image gets one now, holding the values before the
		// change, which update() needs for its WHERE clause.
		if (currentDBImage == null && stored) {
			updateDBImage();
		}
		dirty = true; // also doing this when not participating in transaction
	}

	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();

		// Without a transaction provider there is nothing to check and changes are saved directly.
		if (provider instanceof AtomicDBTransaction) {

			if (!((AtomicDBTransaction)provider).isActive()) {
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}

	protected void updateTransactionImage() throws Exception {
		// Update Image but NOT IF FORCE
		updateTransactionImage(false);
	}

	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// A snapshot is taken only under a transaction; without force, only the first one per
		// transaction is kept. Callers must have set currentDBImage first.
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {

			// No Transaction image set or update forsed!

			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}

			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}

			transactionImage.dbImage.yearPercentageTableId = currentDBImage.yearPercentageTableId;
			transactionImage.dbImage.lifeCycleYear = currentDBImage.lifeCycleYear;
			transactionImage.dbImage.percentage = currentDBImage.percentage;

			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

	// DBTransactionListener methods
	public void rollback(boolean includeBOFields) throws Exception {
		// Cached relations may point to rolled-back state, so they are dropped even when there is
		// no image to restore.
		if (relationalCache != null) {
			relationalCache.clear();
		}

		updateDefered = false;

		// Without a snapshot, this object never took part in the transaction, and its fields stay
		// as they are.
		if (transactionImage == null) {
			return;
		}

		// Roll back to transaction image
		currentDBImage.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
		currentDBImage.lifeCycleYear = transactionImage.dbImage.lifeCycleYear;
		currentDBImage.percentage = transactionImage.dbImage.percentage;

		// update() passes true on a conflict, so the in-memory fields revert along with the image;
		// false reverts only the known database state.
		if (includeBOFields) {
			this.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
			this.lifeCycleYear = transactionImage.dbImage.lifeCycleYear;
			this.percentage = transactionImage.dbImage.percentage;
		}

		this.stored = transactionImage.stored;
		this.deleted = transactionImage.deleted;
		participatingInTransaction = false;

		// An object that was unstored at transaction start had its insert undone, so it leaves the
		// persistence cache.
		if (!this.stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}

	public void commit() throws Exception {
		// A committed delete leaves the cache; otherwise the forced snapshot makes the committed
		// values the baseline for the next transaction.
		if (deleted) {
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

	protected boolean deferUpdate() throws Exception {
		// Deferral happens only when configured and a transaction provider is in use; otherwise
		// this returns false and autoUpdate saves immediately.
		if (!deferUpdates) {
			return false;
		}
		if (!this.updateDefered) {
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
		// With relation caching off, the object is passed through uncached, so each relation
		// getter queries again.
		if (!cacheRelations) {
			return object;
		}
		if (relationalCache == null) {
			relationalCache = new HashMap();
		}

		// A list is fixated before caching.
		if (object instanceof ArrayListImpl) {
			((ArrayListImpl)object).fixate();
		}

		relationalCache.put(relation, object);
		return object;
	}

	protected Object getCachedRelationObject(String relation) {
		if (relationalCache == null) {
			return null;
		}
		Object o = relationalCache.get(relation);
		// A cached object that has since been deleted is reported as absent.
		if (o instanceof BusinessObject_Impl) {
			return (BusinessObject_Impl.class.cast(o)).isDeleted() ? null : o;
		} else if (o instanceof ArrayListImpl) {
			// Remove deleted businessObjects
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			// Works on a copy and steps x back after each removal; for [a, deleted, b], removing
			// index 1 makes x 0, then 1, so b is still checked.
			for (int x = 0; x < list.size(); x++) {
				if (((BusinessObject_Impl)list.get(x)).isDeleted()) {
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

	//
	// -----------------------------------------
	// inner classes
	// -----------------------------------------
	//

	private static final class DBImage implements Serializable {
		/**
		 * Column values as last read from or written to the database.
		 */
		private String yearPercentageTableId;
		private int lifeCycleYear;
		private BigDecimal percentage;

	}

	private static final class TransactionImage implements Serializable {
		/**
		 * Database values plus the stored and deleted flags, so rollback can undo inserts and
		 * deletes as well as updates.
		 */
		private DBImage dbImage;
		boolean stored, deleted;
	}
}
