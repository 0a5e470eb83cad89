/*
 * Maps one memo row, keyed by company, cora, asset and transaction number, to a Java object that
 * writes itself to the database. Constructors and loadData fill the fields; each setter runs
 * preSet, assigns, then autoUpdate, which either saves at once or leaves the save to an
 * AtomicDBTransaction when updates are deferred. save picks insert or update; update uses the last
 * known database image in its WHERE clause and fails when no row matches. Under a transaction
 * provider the object registers as a listener, so commit and rollback can keep or restore the
 * snapshot taken at the start of the transaction.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.MemoDataBean;
import nl.quarara.fac.db.MemoPK;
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
 * JSQL Business Object implementation
 */
public class Memo_Impl implements Memo, BusinessObject_Impl, DBTransactionListener {

	private static final String APPLICATION = "fac";
	/**
	 * Metadata that resolves table and column names for each connection provider; every SQL string
	 * and every ResultSet read goes through it.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataMemo.getInstance();
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	protected static final boolean verbose = Log.debug();
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	/**
	 * These switches are read once when the class loads, so changing the DBConfig settings later
	 * does not affect existing behaviour.
	 */
	protected static final boolean autoUpdate = true;
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	/**
	 * True once the object has been handed to the transaction for a deferred save; while set,
	 * assureStorage does not force an insert.
	 */
	protected boolean updateDefered;
	/**
	 * While true, autoUpdate marks the object dirty but does not save; set uses it to write
	 * several fields in one save.
	 */
	protected boolean holdUpdate;
	protected boolean dirty;
	protected boolean stored;
	protected boolean deleted;
	/**
	 * Makes preSet and autoUpdate return at once, so constructors can fill fields without database
	 * access.
	 */
	protected boolean underConstruction;
	protected boolean participatingInTransaction;
	/**
	 * Zero means the hash has not been computed yet.
	 */
	protected int hashCode;
	/**
	 * Relation name to cached object or list, filled only when cacheRelations is on.
	 */
	protected transient HashMap relationalCache;
	private TransactionImage transactionImage;  // image of state at start of transaction
	/**
	 * Column values as last written to or read from the database; update matches the row on these,
	 * not on the current fields.
	 */
	private DBImage currentDBImage;
	protected DBData dbd;
	protected java.lang.String companyId;
	protected java.lang.String cora;
	protected java.lang.String assetId;
	protected int transactionNumber;
	protected java.lang.String memo;
	
	
	protected Memo_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}	

	/**
	 * Leaves the object unstored with empty key fields; nothing is written until a setter, a key
	 * getter or save triggers it.
	 */
	protected Memo_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * Constructor setting the initial primary key state
	 */
	protected Memo_Impl(DBData _dbd, java.lang.String _companyId, java.lang.String _cora, java.lang.String _assetId, int _transactionNumber) throws Exception {
	
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			// Without this flag each setter would find the object unstored and insert a row after
			// the first key field is set.
			underConstruction = true;
			setCompanyId(_companyId);
			setCora(_cora);
			setAssetId(_assetId);
			setTransactionNumber(_transactionNumber);
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Data bean constructor
	 */
	protected Memo_Impl(DBData _dbd, MemoDataBean bean) throws Exception {
		dbd = _dbd;
		// Compares the exact class name, so a subclass of MemoDataBean is rejected as well.
		if( !bean.getClass().getName().equals("nl.quarara.fac.db.MemoDataBean")) throw new IllegalArgumentException("JSQL: Tried to instantiate Memo with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.MemoDataBean instead !");
		
		initializeTheImplementationClass();
		try {
			underConstruction = true;
			setCompanyId(bean.getCompanyId());
			setCora(bean.getCora());
			setAssetId(bean.getAssetId());
			setTransactionNumber(bean.getTransactionNumber());
			setMemo(bean.getMemo());
		} finally {
			underConstruction = false;
		}
	}
	
	/**
	 * Loads the state from a java.sql.ResultSet
	 */
	public Memo_Impl(DBData _dbd, java.sql.ResultSet rs) throws Exception {
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}
	
	public void loadData(java.sql.ResultSet rs) throws Exception {
		// Resets every field first, so a value missing from the row does not leave data from
		// earlier state.
		initializeTheImplementationClass();
		final ConnectionProvider provider = getConnectionProvider();
		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		cora = rs.getString(pmd.getFieldName("Cora", provider));
		assetId = rs.getString(pmd.getFieldName("AssetId", provider));
		transactionNumber = rs.getInt(pmd.getFieldName("TransactionNumber", provider));
		memo = rs.getString(pmd.getFieldName("Memo", provider));
		// The image is refreshed only if one already exists; otherwise preSet creates it from
		// these values before the first change.
		if( currentDBImage != null ) updateDBImage();
	}

	protected ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	/**
	 * Builds a new key from the four key getters each time, so a key changed through a setter is
	 * reflected in the result.
	 */
	public Object getPrimaryKey() throws Exception {
		final MemoPK key = new MemoPK();
		key.setCompanyId(getCompanyId());
		key.setCora(getCora());
		key.setAssetId(getAssetId());
		key.setTransactionNumber(getTransactionNumber());
		return key;
	}

	public java.lang.String getCompanyId() throws Exception {
		// Reading a key field of an unstored object may insert it first, via assureStorage and
		// autoUpdate, unless construction or a deferred save is in progress.
		assureStorage();
		return companyId;
	}

	public java.lang.String getCora() throws Exception {
		assureStorage();
		return cora;
	}

	public java.lang.String getAssetId() throws Exception {
		assureStorage();
		return assetId;
	}

	public int getTransactionNumber() throws Exception {
		assureStorage();
		return transactionNumber;
	}

	/**
	 * Unlike the key getters, this does not call assureStorage.
	 */
	public java.lang.String getMemo() throws Exception {
		return memo;
	}

	// ========== Object relations ==========
		
	public Company getOwnedByCompanyAsMemos() throws Exception {
		// A cached hit is returned as is, or as null when the cached company is deleted.
		if( isCachedRelation("ownedByCompanyAsMemos")) return (Company)getCachedRelationObject("ownedByCompanyAsMemos");
		if( getCompanyId() == null ) {
			return null;
		}
		try {
			return (Company) addCachedRelationObject(
				"ownedByCompanyAsMemos",
				((nl.quarara.fac.db.impl.CompanyManager_Impl)nl.quarara.fac.db.impl.CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		} catch( FinderException fe ) {
			// A missing company gives null and is not cached, so the next call searches again.
			return null;
		}
	}

	// ========== Ownership ==========

	public BusinessObject ownedByBusinessObject() throws Exception {
		// A company is the only owner this class checks; with no company the result is null.
		BusinessObject owningBusinessObject = null;
		if( (owningBusinessObject = getOwnedByCompanyAsMemos())	!= null ) return owningBusinessObject;
		return owningBusinessObject;
	}

	public void setCompanyId(java.lang.String _companyId) throws Exception {
		// Null is stored as an empty string, so passing null to an object whose value is ""
		// changes nothing and does not save.
		if( _companyId == null ) _companyId = "";
		if( _companyId.equals(getCompanyId()) ) return;
		preSet();
		companyId = _companyId;
		autoUpdate();
	}

	public void setCora(java.lang.String _cora) throws Exception {
		if( _cora == null ) _cora = "";
		if( _cora.equals(getCora()) ) return;
		preSet();
		cora = _cora;
		autoUpdate();
	}

	public void setAssetId(java.lang.String _assetId) throws Exception {
		if( _assetId == null ) _assetId = "";
		if( _assetId.equals(getAssetId()) ) return;
		preSet();
		assetId = _assetId;
		autoUpdate();
	}

	public void setTransactionNumber(int _transactionNumber) throws Exception {
		// Comparing through the getter also forces storage of an unstored object, as described for
		// the key getters.
		if(  _transactionNumber == getTransactionNumber() ) return;
		preSet();
		transactionNumber = _transactionNumber;
		autoUpdate();
	}


	public void setMemo(java.lang.String _memo) throws Exception {
		if( _memo == null ) _memo = "";
		if( _memo.equals(getMemo()) ) return;
		preSet();
		memo = _memo;
		autoUpdate();
	}


	/**
	 * Sets non-null defaults, which the setters' equals comparisons rely on.
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId = "";
		cora = "";
		assetId = "";
		transactionNumber = 0;
		memo = "";
	}
	
	protected void updateDBImage() throws Exception {
		if( currentDBImage == null ) currentDBImage = new DBImage();
		currentDBImage.companyId = companyId;
		currentDBImage.cora = cora;
		currentDBImage.assetId = assetId;
		currentDBImage.transactionNumber = transactionNumber;
		currentDBImage.memo = memo;
		// The transaction snapshot is taken only the first time, so it keeps the state from before
		// the transaction's first write.
		updateTransactionImage();
	}
	
	private void autoUpdate() throws Exception {
		// Delete is checked only after construction, so constructors never raise
		// InvalidStateException.
		if( underConstruction ) return;
		if( deleted ) throw new InvalidStateException("Memo is deleted!");
		dirty = true;
		// Either a deferred save under a transaction or a held update within set means no database
		// call here.
		if( !deferUpdate() && !holdUpdate ) save();
	}

	public void assureStorage() throws Exception {
		// holdUpdate is cleared for the call so that even inside set an unstored object is
		// inserted, and then restored.
		if( !stored && !updateDefered ) {
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}	
	}
	
	public void delete() throws Exception {
		if( deleted ) return;
		// An unstored object only gets the deleted flag; there is no row to remove.
		if( stored ) {
			// register with server transaction
			final ConnectionProvider provider = getConnectionProvider();
			// Registering lets a later rollback clear the deleted flag; clearing updateDefered
			// stops the object counting as a pending deferred save.
			if( !participatingInTransaction && provider instanceof AtomicDBTransaction ) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			// The key comes from the current fields, which match the row because the object is
			// stored.
			final MemoPK key = new MemoPK();
			key.setCompanyId(getCompanyId());
			key.setCora(getCora());
			key.setAssetId(getAssetId());
			key.setTransactionNumber(getTransactionNumber());
			((nl.quarara.fac.db.impl.MemoManager_Impl)nl.quarara.fac.db.impl.MemoManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		deleted = true;
	}

	public void refreshData() throws Exception {
		// Pending changes are written first, so the reload does not lose them and the update check
		// still applies.
		save();
		// The relation cache is dropped so the relations are looked up again after the reload.
		relationalCache = null;
		ResultSet rs = null;
		try {
			rs = ((MemoManager_Impl)MemoManager_Impl.getInstance(dbd)).getResultSet((MemoPK) getPrimaryKey());
			loadData(rs);
		} catch (FinderException e) {
			// No row for the current key is reported as deletion by another user.
			throw new DeletedException("Deleted by other user");
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				Log.error(e.getMessage());
			}
		}
	}

	/**
	 * Hashcode allows use of in collection to prevent duplicates
	 */
	public int hashCode() {
		if(hashCode == 0) {
			try {
				// The NUL separators keep field boundaries apart: companyId "ab" with cora "c" and
				// "a" with "bc" give different strings. Later setter calls do not change the
				// stored value.
				hashCode = (new String("385023552_" + dbd.getDBId() + "\0" + companyId + "\0" + cora + "\0" + assetId + "\0" + transactionNumber)).hashCode();
			} catch(Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	/**
	 * Generate and return a new MemoDataBean with the current object state
	 */
	public MemoDataBean getDataBean() throws Exception {
		// Both public variants build a fresh bean; the private method can also fill an existing
		// one.
		return getDataBean(null);
	}

	/**
	 * Generate and return a new MemoDataBean with the current object state
	 */
	public MemoDataBean getMemoDataBean() throws Exception {
		return getDataBean(null);
	}

	private MemoDataBean getDataBean(MemoDataBean bean) throws Exception {
		if( bean == null ) bean = new nl.quarara.fac.db.MemoDataBean();
		bean.setCompanyId(getCompanyId());
		bean.setCora(getCora());
		bean.setAssetId(getAssetId());
		bean.setTransactionNumber(getTransactionNumber());
		bean.setMemo(getMemo());
		return bean;
	}

	/**
	 * Compares the primary key fields, the class and the database id
	 */
	public boolean equals(Object object) {
		try {
			if(object == null || !(object instanceof nl.quarara.fac.db.impl.Memo_Impl) ) return false;
			nl.quarara.fac.db.impl.Memo_Impl bo = (nl.quarara.fac.db.impl.Memo_Impl)object;
			// The getters may trigger an insert of an unstored object; any exception becomes a
			// RuntimeException because equals cannot declare checked exceptions.
			if( bo.getCompanyId()==null ? getCompanyId()!=null : !bo.getCompanyId().equals(getCompanyId()) ) return false;
			if( bo.getCora()==null ? getCora()!=null : !bo.getCora().equals(getCora()) ) return false;
			if( bo.getAssetId()==null ? getAssetId()!=null : !bo.getAssetId().equals(getAssetId()) ) return false;
			if( bo.getTransactionNumber() != getTransactionNumber() ) return false;
			if( bo.getClass() != this.getClass() ) return false;
			// Objects with equal keys from different databases are not equal.
			return bo.getDBId() == getDBId();
		} catch(Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Update this instance with the values of the original MemoDataBean
	 */
	public void update(nl.quarara.fac.db.MemoDataBean bean) throws Exception {
		set(bean);
	}

	/**
	 * Update this instance with the values of the original MemoDataBean
	 */
	public void set(nl.quarara.fac.db.MemoDataBean bean) throws Exception {
		// Calling preSet before the individual setters validates the transaction and takes the
		// database image before any field changes.
		preSet();
		boolean pre = holdUpdate;
		try {
			// Setters only mark the object dirty here; autoUpdate below saves all changes once.
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setCora(bean.getCora());
			setAssetId(bean.getAssetId());
			setTransactionNumber(bean.getTransactionNumber());
			setMemo(bean.getMemo());
		} catch( Exception e ) {
			throw e;
		} finally {
			// The earlier hold state is restored even when a setter throws, so an enclosing set
			// keeps holding.
			holdUpdate = pre;
		}
		autoUpdate();
	}

	public void save() throws Exception {
		if( deleted ) throw new InvalidStateException(-1, "Memo is deleted!");
		// A stored object that is not dirty causes no SQL at all.
		if( !stored ) insert(); else if( dirty ) update();
		// Clearing the flag lets assureStorage and deferUpdate act again after this save.
		updateDefered = false;
	}

	// update to datastore
	private void update() throws Exception {
		final ConnectionProvider provider = getConnectionProvider();
		final DBMapping mapping = provider.getDBMapping();
		final DBConnection dbc;
		// Under a transaction the connection is obtained from the transaction with this object,
		// otherwise from the provider directly.
		if( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}

		// The image is read before the statement runs and is only replaced after a successful
		// update.
		final DBImage image = currentDBImage;
		final StringBuffer key = new StringBuffer("nl.quarara.fac.db.Memo.save");
		try {
			// The statement is cached on the connection under this key and built only on the first
			// use.
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if( prep == null ) {
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + pmd.getFieldName("CompanyId", provider) + " = ? " + ", " + pmd.getFieldName("Cora", provider) + " = ? " + ", " + pmd.getFieldName("AssetId", provider) + " = ? " + ", " + pmd.getFieldName("TransactionNumber", provider) + " = ? " + ", " + pmd.getFieldName("Memo", provider) + " = ? " + " WHERE " + pmd.getFieldName("CompanyId", provider) + " = ? " + " AND  " + pmd.getFieldName("Cora", provider) + " = ? " + " AND  " + pmd.getFieldName("AssetId", provider) + " = ? " + " AND  " + pmd.getFieldName("TransactionNumber", provider) + " = ? " + " AND  " + pmd.getFieldName("Memo", provider) + " = ? " );
			}

			// Parameters one to five are the new values, six to ten the old image values for the
			// WHERE clause, in the same column order as the SQL text.
			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(transactionNumber), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, memo, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.transactionNumber), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.memo, mapping.getJDBCTypeFor("String"));
			final int n = prep.executeUpdate();
			// All five old columns must still match: if another session changed memo from "a" to
			// "b", "WHERE Memo = 'a'" finds nothing and n is 0.
			if( n == 0 ) {
				// Passing true also resets the object's fields to the transaction snapshot before
				// the exception is thrown.
				rollback(true /* reset BO fields*/);
				throw new UpdateException("Memo modified by other user!", this);
			}
			// The written values become the new image, so the next update matches on them.
			updateDBImage();
			dirty = false;
			stored = true;

			// Registering once per transaction lets commit and rollback reach this object.
			if( provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch( Exception e ) {
			if( !(e instanceof JSQLException) ) Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	// insert into datastore
	private void insert() throws Exception {
		final ConnectionProvider provider = getConnectionProvider();
		final DBMapping mapping = provider.getDBMapping();
		final DBConnection dbc;
		if( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		try {
			// Same lookup-then-build statement caching as update, under its own key.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Memo.insert");
			if( prep == null ) {
				prep = dbc.getPreparedStatement(
					"nl.quarara.fac.db.Memo.insert",
					"INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( " + pmd.getFieldName("CompanyId", provider) + ", " + pmd.getFieldName("Cora", provider) + ", " + pmd.getFieldName("AssetId", provider) + ", " + pmd.getFieldName("TransactionNumber", provider) + ", " + pmd.getFieldName("Memo", provider) + ") VALUES (?,?,?,?,?)");
			}
			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(4, new Integer(transactionNumber), mapping.getJDBCTypeFor("int"));
			prep.setObject(5, memo, mapping.getJDBCTypeFor("String"));
			prep.executeUpdate();

			// stored is set after the image is taken, so a rolled-back insert leaves the object unstored.
			updateDBImage();
			stored = true;
			dirty = false;
			// Only a successful insert puts the object in the persistence cache; rollback of an
			// unstored object removes it again.
			DBPersistenceManager.cache(this);

			if( provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch( CreateException e ) {
			// A failed insert leaves the object unstored, so a later save tries to insert again.
			stored = false;
			throw e;
		} catch( Exception e ) {
			stored = false;
			// CreateException is rethrown without logging; other failures are logged first.
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	public void preSet() throws Exception {
		// Constructors skip both the transaction check and the image snapshot.
		if( underConstruction ) return;
		validateProvider();
		// Takes the database image from the still-unchanged fields before the first modification
		// of a stored object.
		if( currentDBImage == null && stored ) updateDBImage();
		dirty = true;
	}

	private void validateProvider() throws Exception {
		final ConnectionProvider provider = getConnectionProvider();
		// cut off any modify attempt before it has reached the datastore if in transaction
		if( provider instanceof AtomicDBTransaction ) {
			// A transaction provider that is not active rejects the change before any field is
			// assigned.
			if( !((AtomicDBTransaction)provider).isActive() ) {
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}

	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false /* forced */);
	}	
	
	protected void updateTransactionImage( boolean forse ) throws Exception {
		final ConnectionProvider provider = getConnectionProvider();
		// Only under a transaction provider; without force it only fills an empty snapshot, with
		// force it overwrites.
		if( (transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
			if( transactionImage == null ) transactionImage = new TransactionImage();
			// Copies values field by field, so the snapshot stays separate from the current image;
			// currentDBImage must already exist.
			if( transactionImage.dbImage == null ) transactionImage.dbImage = new DBImage();
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.cora = currentDBImage.cora;
			transactionImage.dbImage.assetId = currentDBImage.assetId;
			transactionImage.dbImage.transactionNumber = currentDBImage.transactionNumber;
			transactionImage.dbImage.memo = currentDBImage.memo;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}	
	}

	/*** DBTransactionListener implementation */
	public void rollback(boolean includeBOFields) throws Exception {
		// Relations may point to rolled-back objects, so the whole cache is cleared.
		if( relationalCache != null ) relationalCache.clear();
		updateDefered = false;
		// Without a transaction image no field was written in the transaction, so only the relation
		// cache, deferral, delete and participation flags are reset.
		if( transactionImage == null ) {
			deleted = false;
			participatingInTransaction = false;
			return;
		}
		// The database image goes back to the pre-transaction values, so the next update matches
		// the rows as they are after rollback.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.cora = transactionImage.dbImage.cora;
		currentDBImage.assetId = transactionImage.dbImage.assetId;
		currentDBImage.transactionNumber = transactionImage.dbImage.transactionNumber;
		currentDBImage.memo = transactionImage.dbImage.memo;

		// The transaction calls this with false; update's conflict path passes true to discard the
		// unsaved field values as well.
		if( includeBOFields ) {
			companyId = transactionImage.dbImage.companyId;
			cora = transactionImage.dbImage.cora;
			assetId = transactionImage.dbImage.assetId;
			transactionNumber = transactionImage.dbImage.transactionNumber;
			memo = transactionImage.dbImage.memo;
		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An insert undone by the rollback leaves no row, so the object leaves the persistence
		// cache.
		if( !stored ) DBPersistenceManager.removeFromCache(this);
	}

	public void commit() throws Exception {
		// A committed delete leaves the cache; otherwise the committed state becomes the baseline
		// for the next transaction's rollback.
		if( deleted ) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			updateTransactionImage(true /* forced */);
		}
		participatingInTransaction = false;
		updateDefered = false;
	}

	/**
	 * Holds the column values last known to be in the database.
	 */
	private static final class DBImage implements Serializable {
		private java.lang.String companyId;
		private java.lang.String cora;
		private java.lang.String assetId;
		private int transactionNumber;
		private java.lang.String memo;
	}

	/**
	 * State captured when the transaction first touched the object, used by rollback.
	 */
	private static final class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
	
	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	public boolean isDeleted ()	{
		return deleted;
	}

	public int getDBId() {
		return dbd.getDBId();
	}

	public DBData getDBData() {
		return dbd;
	}

	protected boolean deferUpdate() throws Exception {
		// With deferral off in DBConfig, every change is saved at once.
		if( !deferUpdates ) return false;
		if( !updateDefered ) {
			final ConnectionProvider provider = getConnectionProvider();
			// Without a transaction provider nothing can defer the save, so this returns false and
			// autoUpdate saves immediately.
			if( provider instanceof AtomicDBTransaction ) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				// Registration happens once; later changes in the same transaction find the flag
				// set and skip it.
				updateDefered = true;
		    }
		}
		return updateDefered;
	}

	/// cached relation management <<<<<<<<<<<<<<<<<<<<<<
	
	protected boolean isCachedRelation(String relation) {
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	public Object addCachedRelationObject(String relation, Object object) {
		// With caching off the object is returned without storing it, so callers can always return
		// the result.
		if( !cacheRelations ) return object;
		if( relationalCache == null ) relationalCache = new HashMap();
		// A list is fixated before it goes into the cache.
		if( object instanceof ArrayListImpl ) ((ArrayListImpl)object).fixate();
		relationalCache.put(relation, object);
		return object;
	}
	
	protected Object getCachedRelationObject(String relation) {
		if( relationalCache == null ) return null;
		Object o = relationalCache.get(relation);
		if( o instanceof BusinessObject_Impl ) {
			return ((BusinessObject_Impl)o).isDeleted() ? null : o;
		} else 	if( o instanceof ArrayListImpl ) {
			// Works on a copy, so removing deleted entries leaves the cached list unchanged.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for( int x=0; x<list.size(); x++ ) {
				if( ((BusinessObject_Impl)list.get(x)).isDeleted() ) {
					// The index steps back after a removal: with [A, B deleted, C], B goes at
					// index 1, x returns to 0 and then moves on to 1, where C now sits.
					list.remove(x--);
				}
			}
			return list;
		} else {
			// Any other cached value, including null, is returned unchanged.
			return o;	
		}
	}
	
	public void clearCachedRelation(String relation) {
		// Drops one relation, so the next lookup of that relation queries again.
		if( relationalCache != null ) relationalCache.remove(relation);
	}
}
