package nl.quarara.jsql;

import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.ConnectionProvider;

/**
 * This class is used to define the scope of a transaction on the thread that runs this
 * transaction. If there are multiple applications using this DBTransaction all these applications
 * will run in one transaction-scope. <BR>
 */
public class DBTransaction {

	/**
	 * A constant indicating that dirty reads, non-repeatable reads and phantom reads can occur.
	 */
	public final static int TRANSACTION_READ_UNCOMMITTED = java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;

	/**
	 * A constant indicating that dirty reads are prevented; non-repeatable reads and phantom reads
	 * can occur.
	 */
	public final static int TRANSACTION_READ_COMMITTED = java.sql.Connection.TRANSACTION_READ_COMMITTED;

	/**
	 * A constant indicating that dirty reads and non-repeatable reads are prevented; phantom reads can
	 * occur.
	 */
	public final static int TRANSACTION_REPEATABLE_READ = java.sql.Connection.TRANSACTION_REPEATABLE_READ;

	/**
	 * A constant indicating that dirty reads, non-repeatable reads and phantom reads are prevented.
	 */
	public final static int TRANSACTION_SERIALIZABLE = java.sql.Connection.TRANSACTION_SERIALIZABLE;

	/**
	 * A constant indicating that transactions are not supported.
	 */
	public final static int TRANSACTION_NONE = java.sql.Connection.TRANSACTION_NONE;

	/**
	 * Read once at class load; each new transaction starts with this value.
	 */
	public static final boolean defaultUseQueryResultCache = DBConfig.getCacheQueryResults();

	private int isolationlevel;
	private HashMap applicationTransactions;
	private boolean useQueryResultCache = defaultUseQueryResultCache;
	/**
	 * Both flags are true by default: begin clears caches, and updates fully clear the result
	 * caches.
	 */
	private boolean clearCachesOnTransActionStart = true;
	private boolean fullClearResultCachesOnUpdate = true;

	public void useQueryResultCache(boolean useQueryResultCache) {
		// Only an actual change is pushed down to the atomic transactions that already exist.
		if (useQueryResultCache != this.useQueryResultCache) {
			if (!applicationTransactions.isEmpty()) {
				Iterator atomicTransactions = applicationTransactions.values().iterator();
				while (atomicTransactions.hasNext()) {
					Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
					while (it.hasNext()) {

						AtomicDBTransaction at = (AtomicDBTransaction) it.next();
						// switching the result cache on starts it from an empty cache
						if (useQueryResultCache)
							at.clearQueryResultCache();
						at.useQueryResultCache(useQueryResultCache);
					}
				}
			}
		}
		this.useQueryResultCache = useQueryResultCache;
	}

	public void clearTransactionCachesOnTransactionStart(boolean clearCaches) {
		this.clearCachesOnTransActionStart = clearCaches;
	}

	public void fullClearResultCacheOnUpdates(boolean fullClearCaches) {
		// Only an actual change is passed on to the existing atomic transactions; new ones take
		// the stored value in getConnectionProvider.
		if (fullClearResultCachesOnUpdate != fullClearCaches) {
			if (!applicationTransactions.isEmpty()) {
				Iterator atomicTransactions = applicationTransactions.values().iterator();
				while (atomicTransactions.hasNext()) {
					Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
					while (it.hasNext()) {
						AtomicDBTransaction at = (AtomicDBTransaction) it.next();
						at.fullClearResultCacheOnUpdates(fullClearCaches);
					}
				}
			}
		}
		this.fullClearResultCachesOnUpdate = fullClearCaches;
	}

	private boolean active;
	private Cache transactionCache;

	/**
	 * Creates a new DBTransacion
	 */
	public DBTransaction() {
		// Map from application to a map of DBData to its AtomicDBTransaction.
		applicationTransactions = new HashMap(1);

		// A transaction cache exists only when caching is set to "transaction"; otherwise getCache
		// always returns null.
		if (DBConfig.CACHING_TRANSACTION.equals(DBConfig.getCaching())) {
			transactionCache = new Cache();
		}

		isolationlevel = TRANSACTION_READ_COMMITTED;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Returns the connection provider for the given DBData, creating it (and beginning it when this
	 * transaction is active) if it does not exist yet.
	 */
	public ConnectionProvider getConnectionProvider(DBData dB) throws Exception {
		// There is one atomic transaction per DBData, grouped by application; it is created on
		// first use.
		HashMap atomicTransactions = (HashMap) applicationTransactions.get(dB.getApplication());
		if (atomicTransactions == null) {
			atomicTransactions = new HashMap(1);
			applicationTransactions.put(dB.getApplication(), atomicTransactions);
		}

		AtomicDBTransaction at = (AtomicDBTransaction) atomicTransactions.get(dB);

		if (at == null) {
			at = new AtomicDBTransaction(dB);
			// A new atomic transaction copies the current settings, and if this transaction is
			// already running it begins at once, so it joins the same scope.
			at.setTransActionIsolationLevel(isolationlevel);
			at.useQueryResultCache(useQueryResultCache);
			at.fullClearResultCacheOnUpdates(fullClearResultCachesOnUpdate);
			if (active) {
				at.begin();
			}
			atomicTransactions.put(dB, at);
		}

		return at;

	}

	/**
	 * Checks if the isolation level allows reading uncommitted data
	 */
	public boolean readUncommitted() {
		// Uses the JDBC constant order, so TRANSACTION_NONE (0) also counts as reading
		// uncommitted.
		if (isolationlevel <= TRANSACTION_READ_UNCOMMITTED) {
			return true;
		}
		return false;
	}

	/**
	 * Set transaction isolation level on this DBTransaction.
	 */
	public void setTransActionIsolationLevel(int level) throws Exception {
		// The level cannot change while the transaction is active; atomic transactions take it
		// only when they are created.
		if (active) {
			throw new Exception("msg-tried-to-change-transaction-isoloation-level-on-started-transction");
		}
		isolationlevel = level;
	}

	/**
	 * Get transaction isolation level set on this DBTransaction.
	 */
	public int getTransActionIsolationLevel() {
		return isolationlevel;
	}

	/**
	 * begin the transaction on the associated JDBC DBData.
	 */
	public void begin() throws Exception {
		DBTransaction activeTransaction = DBPersistenceManager.getTransaction();

		// Binds this transaction to the thread; a different transaction already bound makes begin
		// fail before anything is touched.
		if (activeTransaction == null) {
			DBPersistenceManager.setTransaction(this);
		}
		else if (activeTransaction != this) {
			throw new Exception("Other transaction already set on this thread");
		}

		// Caches are cleared before the atomic transactions begin, so no data from an earlier
		// transaction is visible.
		if (clearCachesOnTransActionStart) {
			if (transactionCache != null) {
				transactionCache.clear();
			}

			if (useQueryResultCache) {
				Iterator atomicTransactions = applicationTransactions.values().iterator();
				while (atomicTransactions.hasNext()) {
					Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
					while (it.hasNext()) {
						AtomicDBTransaction at = (AtomicDBTransaction) it.next();
						at.clearQueryResultCache();
					}
				}
			}
		}

		// A second begin while active throws, after the thread binding and the cache clearing
		// above have already run.
		if (!active) {

			try {

				Iterator atomicTransactions = applicationTransactions.values().iterator();
				while (atomicTransactions.hasNext()) {
					Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
					while (it.hasNext()) {
						AtomicDBTransaction at = (AtomicDBTransaction) it.next();
						at.useQueryResultCache(useQueryResultCache);
						at.fullClearResultCacheOnUpdates(fullClearResultCachesOnUpdate);
						at.begin();
					}
				}

				active = true;

			}
			catch (Exception e) {
				Iterator atomicTransactions = applicationTransactions.values().iterator();
				while (atomicTransactions.hasNext()) {
					Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
					while (it.hasNext()) {
						AtomicDBTransaction at = (AtomicDBTransaction) it.next();
						at.clearQueryResultCache();
						if (at.isActive()) {
							at.forceClose();
						}
					}

				}
				active = false;
				if (activeTransaction == null) {
					DBPersistenceManager.setTransaction(null);
				}
				throw e;
			}

		}
		else {
			throw new Exception("msg-tried-to-begin-a-transaction-that-was-allready-active");
		}
	}

	/**
	 * rollback the transaction on the associated JDBC DBData, including transient BO data.
	 */
	public void rollback() throws Exception {
		rollback(true);
	}

	/**
	 * rollback the transaction on the associated JDBC DBData.
	 * 
	 * @param includeBOFields
	 *            true if transient BO data needs to be rolled back as well.
	 */
	public void rollback(boolean includeBOFields) throws Exception {

		// If one atomic transaction throws, the ones after it are not rolled back and the thread
		// binding is not released; forceClose is the last resort for that case.
		Iterator atomicTransactions = applicationTransactions.values().iterator();
		while (atomicTransactions.hasNext()) {
			Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
			while (it.hasNext()) {
				AtomicDBTransaction at = (AtomicDBTransaction) it.next();
				at.rollback(includeBOFields);
			}

		}

		DBPersistenceManager.setTransaction(null);
		active = false;
	}

	/**
	 * commit the transaction on the associated JDBC DBData and detach it from this thread.
	 */
	public void commit() throws Exception {

		// Commits every atomic transaction in turn; an exception stops the loop and leaves the
		// thread binding in place.
		Iterator atomicTransactions = applicationTransactions.values().iterator();
		while (atomicTransactions.hasNext()) {
			Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
			while (it.hasNext()) {

				AtomicDBTransaction at = (AtomicDBTransaction) it.next();
				at.commit();
			}

		}

		DBPersistenceManager.setTransaction(null);
		active = false;
	}

	/**
	 * Only call forse close if a call to rollback has thrown an exception as last resort.
	 */
	public void forceClose() {
		Log.warn("msg-only-call-forse-close-if-a-call-to-rollback-has-thrown-an-exception-as-last-resort");
		Iterator atomicTransactions = applicationTransactions.values().iterator();
		while (atomicTransactions.hasNext()) {
			Iterator it = ((HashMap) atomicTransactions.next()).values().iterator();
			while (it.hasNext()) {
				AtomicDBTransaction at = (AtomicDBTransaction) it.next();
				at.forceClose();
			}
		}

		DBPersistenceManager.setTransaction(null);
		active = false;

	}

	public Cache getCache() {
		// Outside an active transaction no cache is handed out, so objects are not cached across
		// transactions.
		return active ? transactionCache : null;
	}

	protected void finalize() throws Throwable {
		applicationTransactions.clear();
	}

}
