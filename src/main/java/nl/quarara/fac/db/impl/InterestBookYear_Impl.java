/*
 * Persistent business object for one row keyed by an interest table id and a book year, carrying a
 * recalculation percentage. Each setter calls preSet, which checks the transaction and snapshots
 * the database image, then assigns the field and calls autoUpdate, which saves now, defers to an
 * AtomicDBTransaction, or waits while construction or a hold is in effect; save then chooses
 * insert or update. currentDBImage mirrors the last known row and supplies the WHERE values of the
 * optimistic UPDATE, while transactionImage keeps the state as of the transaction start so
 * rollback can restore it and commit can renew it. Child InterestPeriod rows and the owning
 * InterestTable are reached through manager singletons, with results kept in a per-object relation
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

import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestBookYearDataBean;
import nl.quarara.fac.db.InterestBookYearPK;
import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestTable;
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
 * Implementation class for the nl.quarara.fac.db.InterestBookYear BO
 */
public class InterestBookYear_Impl implements InterestBookYear, BusinessObject_Impl, DBTransactionListener
{

    /**
     * Application key used to look up the default DBData when a constructor gets none.
     */
    private static final String APPLICATION              = "fac";

    /**
     * Shared metadata that turns logical attribute names such as "BookYear" into table and column
     * names for a given provider; loadData, update and insert build their SQL from it.
     */
    private static final PersistenceMetaData pmd             = PersistenceMetaDataInterestBookYear.getInstance();
    /**
     * Reads and writes attributes of child InterestPeriod objects by name in addInterestPeriods,
     * bypassing their setters.
     */
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();

    protected static final boolean verbose                 = Log.debug();
    protected static final DOMImplementation domImplementation   = DBConfig.getDOMImplementation();
    protected static final boolean autoUpdate                 = true;
    /**
     * When false, addCachedRelationObject stores nothing, so every relation getter queries the
     * database again.
     */
    protected static final boolean cacheRelations             = DBConfig.getCacheObjectRelations();
    /**
     * When true, a change made inside an AtomicDBTransaction is registered for saving at commit
     * instead of being written at once (see deferUpdate).
     */
    protected static final boolean deferUpdates               = DBConfig.getDeferUpdates();

    /**
     * True once this object is registered with the transaction for a deferred save; save, commit,
     * rollback and delete clear it.
     */
    protected boolean               updateDefered;
    /**
     * Suppresses the immediate save in autoUpdate; set() raises it so several setter calls end in
     * one save.
     */
    protected boolean               holdUpdate;
    /**
     * In-memory values differ from the last written row; save issues an UPDATE for a stored object
     * only while this is true.
     */
    protected boolean               dirty;
    /**
     * The row exists in the database; insert raises it before executing and resets it on failure.
     */
    protected boolean               stored;
    protected boolean               deleted;
    /**
     * While true, preSet and autoUpdate return at once, so constructors can run setters without
     * writing anything.
     */
    protected boolean               underConstruction;
    /**
     * Set once this object is a listener of the current AtomicDBTransaction, so it is not added
     * twice; commit and rollback clear it.
     */
    protected boolean               participatingInTransaction;
    
    /**
     * Cached hash; zero means not computed yet.
     */
    protected int                   hashCode;

    /**
     * Lazily created map from relation name to a cached related object or list; transient, so it
     * is not serialized with the object.
     */
    protected transient HashMap      relationalCache;

    /**
     * Values and stored/deleted flags as of the start of the current transaction; only created
     * when the provider is an AtomicDBTransaction.
     */
    private TransactionImage         transactionImage;
    /**
     * Values as last read from or written to the database; update uses them in its WHERE clause to
     * find the row.
     */
    private DBImage                  currentDBImage;


    /**
     * Copy of the three persisted column values.
     */
    private static final class DBImage implements Serializable {

        private String             interestTableId;
        private int                bookYear;
        private BigDecimal         recalculationPercentage;

    }
    
    /**
     * Pairs a DBImage with the stored and deleted flags so rollback can restore both values and
     * lifecycle state.
     */
    private static final class TransactionImage implements Serializable {

        private DBImage            dbImage;
        boolean         stored;
        boolean         deleted;
    }


    /**
     * First primary key part; the setter turns null into an empty string.
     */
    protected String             interestTableId;

    /**
     * Second primary key part.
     */
    protected int                bookYear;

    /**
     * Only non-key column; defaults to zero with scale 3.
     */
    protected BigDecimal         recalculationPercentage;

    /**
     * Selects the database: it yields the connection provider, the manager singletons and the DB
     * id used by equals and hashCode.
     */
    protected DBData             dbd;

    /**
     * Falls back to the default DBData of the "fac" application.
     */
    protected InterestBookYear_Impl() throws Exception {
        this(DBData.getDefaultDBData(APPLICATION));
    }

    protected InterestBookYear_Impl(DBData _dbd) throws Exception {

        // Object starts unstored with default values; nothing is written until a save, a setter,
        // or a key getter that triggers assureStorage.
        dbd = _dbd;

        initializeTheImplementationClass();
    }

    /**
     * Generates a new InterestBookYear.
     *
     * @param _interestTableId
     *
     * @param _bookYear
     *
     */
    protected InterestBookYear_Impl(DBData _dbd, String _interestTableId, int _bookYear) throws Exception {

        dbd = _dbd;

        initializeTheImplementationClass();

        try {

            // Must be raised before the setters, because their equality checks call the key
            // getters, whose assureStorage would otherwise insert a half-built row.
            underConstruction = true;

            // initialize attributes
            setInterestTableId(_interestTableId);
            setBookYear(_bookYear);

        } finally {
            // Reset in finally so a failing setter does not leave the object permanently skipping
            // saves.
            underConstruction = false;
        }
    }

    /**
     * Builds an unstored object from a data bean, copying all three values without writing.
     */
    protected InterestBookYear_Impl(DBData _dbd, InterestBookYearDataBean bean) throws Exception {

        dbd = _dbd;

        // abort if this implementation class does not handle
        // the given DataBean type
        if(!bean.getClass().getName().equals("nl.quarara.fac.db.InterestBookYearDataBean")) {
            throw new IllegalArgumentException("JSQL: Tried to instantiate InterestBookYear with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.InterestBookYearDataBean instead !");
        }

        initializeTheImplementationClass();

        try {

            underConstruction = true;

            // initialize attributes
            setInterestTableId(bean.getInterestTableId());
            setBookYear(bean.getBookYear());
            setRecalculationPercentage(bean.getRecalculationPercentage());

        } finally {
            underConstruction = false;
        }
    }

    /**
     * For rows already in the database: marking stored means later setters issue an UPDATE rather
     * than an INSERT; currentDBImage stays null until preSet, delete or a later loadData creates
     * it.
     */
    public InterestBookYear_Impl(DBData _dbd, ResultSet rs) throws Exception {

        dbd = _dbd;

        loadData(rs);
        stored = true;
    }

    /**
     * An existing image is set to the freshly loaded values, not older ones.
     */
    public void loadData(ResultSet rs) throws Exception {

        // make sure everything is initialized
        // when reloading the object
        initializeTheImplementationClass();

        // Column names are resolved through the metadata per provider, so the same code serves any
        // mapping or table prefix.
        ConnectionProvider provider = getConnectionProvider();

        // read attributes from resultset
        interestTableId         = rs.getString   ( pmd.getFieldName ( "InterestTableId",         provider ));
        // getInt yields 0 for an SQL NULL book year.
        bookYear                = rs.getInt      ( pmd.getFieldName ( "BookYear",                provider ));
        recalculationPercentage = rs.getBigDecimal( pmd.getFieldName ( "RecalculationPercentage", provider ));

        // refresh an existing object image
        if (this.currentDBImage != null) {
            // Only an existing image is refreshed; updateDBImage also creates a transaction
            // snapshot if none exists yet.
            updateDBImage();
        }
    }

    /**
     * Resolved on every call from dbd; it may be an AtomicDBTransaction when one is current, which
     * much of this class branches on.
     */
    protected ConnectionProvider getConnectionProvider() throws Exception {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    /**
     * Builds a fresh key object each call; the getters may save an unstored object through
     * assureStorage.
     */
    public Object getPrimaryKey() throws Exception {

        InterestBookYearPK pk = new InterestBookYearPK();

        pk.setInterestTableId( getInterestTableId() );
        pk.setBookYear( getBookYear() );

        return pk;
    }

    public String getInterestTableId() throws Exception {

        // On an unstored, non-deferred object outside construction this writes the row before the
        // value is returned.
        assureStorage();

        return interestTableId;
    }

    public int getBookYear() throws Exception {

        // Same saving side effect as getInterestTableId.
        assureStorage();

        return bookYear;
    }

    /**
     * Returns the field without assureStorage, so reading the percentage never triggers a save.
     */
    public BigDecimal getRecalculationPercentage() throws Exception {

        return recalculationPercentage;
    }

    /**
     * Returns the first InterestPeriod whose key columns match this object's key, using the
     * caller's query for any extra conditions.
     */
    public InterestPeriod getInterestPeriodsObject(Query query) throws Exception {

        // no records if not saved
        if(!stored) {
            // An unsaved object cannot have child rows, so no query is run.
            return null;
        }

        String relationFilter = ( "interestTableId = ?" + "interestTableId" + " AND bookYear = ?" + "bookYear");

        // create a query if one isn't provided
        if(query == null) {
            // A supplied query is changed in place: the parameters and relation filter are set on
            // the caller's object.
            query = QueryFactory.create();
        }

        // bind parameters and apply the relation filter
        QueryImplementation queryImpl = (QueryImplementation)query;
        // Parameters are bound by name from this object's key.
        queryImpl.setParameter("interestTableId", getInterestTableId());
        queryImpl.setParameter("bookYear", getBookYear());
        queryImpl.setRelationFilter(relationFilter);

        return InterestPeriodManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Returns all matching InterestPeriod children; only the unfiltered (null query) result is
     * cached, because a caller's query may narrow the set.
     */
    public Collection getInterestPeriodsCollection(Query query) throws Exception {

        boolean nullQuery = ( query == null );

        // A cached list comes back as a copy with deleted children removed (see
        // getCachedRelationObject).
        if(nullQuery && isCachedRelation( "InterestPeriodsCollection" )) {
            return (Collection)getCachedRelationObject("InterestPeriodsCollection");
        }

        // no records if not saved
        if (!stored) {
            // A fresh empty list, not cached, so the relation is queried again once the object is
            // stored.
            return new ArrayList();
        }

        String relationFilter = ( "interestTableId = ?" + "interestTableId" + " AND bookYear = ?" + "bookYear");

        // create a query if one isn't provided
        if(query == null) {
            query = QueryFactory.create();
        }

        // bind parameters and apply the relation filter
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("interestTableId", getInterestTableId());
        queryImpl.setParameter("bookYear", getBookYear());
        queryImpl.setRelationFilter(relationFilter);

        if(nullQuery) {
            // The result is cached under the relation name, fixated first if it is an
            // ArrayListImpl.
            return (Collection)addCachedRelationObject( "InterestPeriodsCollection", InterestPeriodManager_Impl.getInstance(dbd).getCollection(query));
        }

        return InterestPeriodManager_Impl.getInstance(dbd).getCollection(query);
    }

    /**
     * Same lookup as the collection getter, returned as a DOM document and never cached.
     */
    public Document getInterestPeriodsDocument(Query query) throws Exception {

        // no records if not saved
        if(!stored) {
            // Unsaved objects yield an empty document whose root element is "data".
            return domImplementation.createDocument("", "data", null);
        }

        String relationFilter = ( "interestTableId = ?" + "interestTableId" + " AND bookYear = ?" + "bookYear");

        // create a query if one isn't provided
        if(query == null) {
            query = QueryFactory.create();
        }

        // bind parameters and apply the relation filter
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("interestTableId", getInterestTableId());
        queryImpl.setParameter("bookYear", getBookYear());
        queryImpl.setRelationFilter(relationFilter);

        return InterestPeriodManager_Impl.getInstance(dbd).getDocument(query);
    }

    /**
     * Same lookup, returned as a document fragment and not cached.
     */
    public DocumentFragment getInterestPeriodsDocumentFragment(Query query)
    throws Exception {

        // no records if not saved
        if (!stored) {
            // The empty fragment belongs to a freshly made document with root "data".
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        }

        String relationFilter = ( "interestTableId = ?" + "interestTableId" + " AND bookYear = ?" + "bookYear");

        // create a query if one isn't provided
        if(query == null) {
            query = QueryFactory.create();
        }

        // bind parameters and apply the relation filter
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("interestTableId", getInterestTableId());
        queryImpl.setParameter("bookYear", getBookYear());
        queryImpl.setRelationFilter(relationFilter);

        return InterestPeriodManager_Impl.getInstance(dbd).getDocumentFragment(query);
    }

    /**
     * Same lookup, returned as a list of fragments and not cached.
     */
    public ArrayList getInterestPeriodsDocumentFragmentArrayList(Query query)
    throws Exception {

        // no records if not saved
        if (!stored) {
            // Empty list when no child rows can exist.
            return new ArrayList();
        }

        String relationFilter = ( "interestTableId = ?" + "interestTableId" + " AND bookYear = ?" + "bookYear");

        // create a query if one isn't provided
        if(query == null) {
            query = QueryFactory.create();
        }

        // bind parameters and apply the relation filter
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("interestTableId", getInterestTableId());
        queryImpl.setParameter("bookYear", getBookYear());
        queryImpl.setRelationFilter(relationFilter);

        return InterestPeriodManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * Finds the InterestTable whose primary key equals this object's interestTableId and caches
     * it.
     */
    public InterestTable getOwnedByInterestTableAsInterestBookYears() throws Exception {

        // A cached owner that has since been deleted comes back as null and is not fetched again
        // while the entry stays cached.
        if ( isCachedRelation("ownedByInterestTableAsInterestBookYears") ) {
            return (InterestTable)getCachedRelationObject("ownedByInterestTableAsInterestBookYears");
        }

        // abort if the owning key is null
        if(getInterestTableId() == null) {
            return null;
        }

        try {
            // Only a successful find is cached; after a FinderException nothing is stored, so the
            // next call queries again.
            return (InterestTable)addCachedRelationObject( "ownedByInterestTableAsInterestBookYears", ((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey( getInterestTableId() ));
        } catch(FinderException fe) {
            // no owner found, just return null
            return null;
        }
    }

    /**
     * The only owner relation is the InterestTable, so the result is that owner or null.
     */
    public BusinessObject ownedByBusinessObject() throws Exception {

        BusinessObject owningBusinessObject = null;

        // forward search ( owners first )
        if ( ( owningBusinessObject = getOwnedByInterestTableAsInterestBookYears() ) != null ) {
            return owningBusinessObject;
        }

        return owningBusinessObject;
    }

    /**
     * Null becomes "", then an unchanged value returns early without marking dirty or saving.
     */
    public void setInterestTableId(String _interestTableId) throws Exception {

        // never allow null
        if(_interestTableId == null) {

            _interestTableId = "";
        }

        // Outside construction, the getter inside this check can insert an unstored object before
        // the change is applied.
        if(_interestTableId.equals(getInterestTableId())) {
            // values are equal
            return;
        }

        // Runs before the assignment so a newly made image holds the old values that the UPDATE's
        // WHERE clause must match.
        preSet();

        interestTableId				= _interestTableId;

        // Writes now, registers a deferred save, or does nothing under a hold.
        autoUpdate();
    }

    /**
     * The same compare, preSet, assign and autoUpdate order as the other setters.
     */
    public void setBookYear(int _bookYear) throws Exception {

        // Comparing through the getter can save an unstored object first.
        if(_bookYear == getBookYear()) {
            // values are equal
            return;
        }

        preSet();

        bookYear					= _bookYear;

        autoUpdate();
    }

    /**
     * Null is replaced by zero before the comparison.
     */
    public void setRecalculationPercentage(BigDecimal _recalculationPercentage) throws Exception {

        // never allow null
        if(_recalculationPercentage == null) {

            // Default is 0.000 with scale 3, the same value the defaults initializer uses.
            _recalculationPercentage = ( new BigDecimal("0.000" ) ).setScale ( 3, BigDecimal.ROUND_HALF_EVEN );
        }

        // BigDecimal.equals compares scale too, so 1.5 and 1.500 count as different and lead to a
        // write.
        if(_recalculationPercentage.equals(getRecalculationPercentage())) {
            // values are equal
            return;
        }

        preSet();

        recalculationPercentage     = _recalculationPercentage;

        autoUpdate();
    }

    /**
     * The collection must not be null; each element is cast to InterestPeriod, so another type
     * makes the loop fail partway with earlier items already attached.
     */
    public void addInterestPeriods(Collection collection) throws Exception {

        Iterator it = collection.iterator();

        while(it.hasNext()) {
            addInterestPeriods((InterestPeriod)it.next());
        }
    }

    /**
     * Attaches a child by copying this object's key into the child's key attributes and saving the
     * child; a null object only clears the cached collection.
     */
    public void addInterestPeriods(InterestPeriod object) throws Exception {

        if(object != null) {
            // check if is correct implementation instance
            if(!PersistenceMetaDataInterestPeriod.getInstance().isPersistable(object)) {
                throw new Exception("Tried to attach to a InterestBookYear an InterestPeriod that is not valid implementation class!!");
            }
            // make sure that the object isnt allready attached
            if(generalAccessor.getObjectAttribute(object, "interestTableId") != null) {
                throw new Exception("Tried to attach to a InterestBookYear a InterestPeriod that is allready owned (by a InterestBookYear");
            }
            // make sure this object is saved
            assureStorage();
            // update owning key and put new owner in cache
            ((BusinessObject)object).preSet();
            // The child's preSet runs first so its image still holds its old key before the
            // accessor overwrites the key fields without going through setters.
            generalAccessor.setAttribute(object, "interestTableId", getInterestTableId());
            generalAccessor.setAttribute(object, "bookYear", getBookYear());
            ((BusinessObject_Impl)object).save();
            // populate cache of oposite end
            ((BusinessObject_Impl)object).addCachedRelationObject("ownedByInterestBookYearAsInterestPeriods", this);
        }
        // update the collections-cache
        clearCachedRelation("InterestPeriodsCollection");
    }

    /**
     * The collection must not be null; each element is removed in turn.
     */
    public void removeInterestPeriods(Collection collection) throws Exception {

        Iterator it = collection.iterator();

        while(it.hasNext()) {
            removeInterestPeriods((InterestPeriod)it.next());
        }
    }

    public void removeInterestPeriods(InterestPeriod object) throws Exception {

        // Removing deletes the child row, then clears this object's cached collection and the
        // child's cached owner; a null object does nothing.
        if(object != null) {
            // remove associated objects
            ((BusinessObject)object).delete();
            // update the collections cache
            clearCachedRelation( "InterestPeriodsCollection" );
            // update opposite objects
            ((BusinessObject_Impl)object).clearCachedRelation( "ownedByInterestBookYearAsInterestPeriods" );
        }

    }

    /**
     * Initializes valid object state
     */
    private void initializeTheImplementationClass() throws Exception {

        // Also called by loadData before the reload, so every field starts from these defaults.
        interestTableId             = "";
        bookYear                    = 0;
        // Zero with scale 3.
        recalculationPercentage     = ( new BigDecimal("0.000" ) ).setScale ( 3, BigDecimal.ROUND_HALF_EVEN );
    }

    /**
     * Copies the three fields into the image, creating it on first use; the BigDecimal reference
     * is shared, which is harmless because BigDecimal is immutable.
     */
    protected void updateDBImage() throws Exception {

        if (this.currentDBImage == null) {
            currentDBImage = new DBImage();
        }
        currentDBImage.interestTableId          = this.interestTableId;
        currentDBImage.bookYear                 = this.bookYear;
        currentDBImage.recalculationPercentage  = this.recalculationPercentage;

        // Not forced, so only an absent transaction snapshot is filled; an existing one keeps the
        // values from the start of the transaction.
        updateTransactionImage();
    }

    /**
     * Order: skip during construction, refuse deleted objects, mark dirty, then defer or save
     * unless held.
     */
    private void autoUpdate() throws Exception {

        // if object is under construction, dont perform actual update
        if (this.underConstruction) {
            return;
        }

        // prevent update of a deleted object
        if (this.deleted) {
            // Any setter call on a deleted object ends here.
            throw new InvalidStateException("InterestBookYear is deleted!");
        }

        // try synchronize with db
        this.dirty = true;

        // update immediately or not ?
        if (deferUpdate()) {

            // Defered save, will do later at commit time
            return;

        } else {

            // Immediate save, do it now unless explicitly prevented
            if (holdUpdate) {
                // Under a hold the object stays dirty and the caller saves later (set() calls
                // autoUpdate itself).
                return;
            }

            // do the save
            save();
        }
    }

    /**
     * Ensures an unsaved object is written before a key getter returns; a deferred object is left
     * alone because commit will save it.
     */
    public void assureStorage() throws Exception {

        // verify object is saved, if not save immediately
        // in order to perform the requested get{}/set{} operation
        if (!this.stored && !this.updateDefered) {

            // temporary allow save
            boolean pre= this.holdUpdate;
            // The hold is lifted so the save really happens even inside set(), then the previous
            // value is restored.
            holdUpdate = false;

            // save
            autoUpdate();

            // restore previous hold state
            holdUpdate = pre;

        }
    }

    /**
     * Deletes the row of a stored object and marks the object deleted; a second call does nothing.
     */
    public void delete() throws Exception {

        // don't delete deleted objects
        if (deleted) {
            return;
        }

        // An unstored object is only flagged, with no SQL.
        if (this.stored) {

            // delete
            ConnectionProvider provider  = getConnectionProvider();

            // Joins the transaction once, snapshotting first so a rollback can undo the delete.
            if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {

                // A stored object that was never changed has no image yet, so one is made from the
                // current values.
                if (this.currentDBImage == null) {
                    updateDBImage();
                }
                // Not forced, so an existing snapshot from earlier in the transaction is kept.
                updateTransactionImage();
                // listen to the transaction
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;

                // clear defered update state
                updateDefered = false;
            }

            // construct PK
            InterestBookYearPK _PK = new InterestBookYearPK();

            // The object is stored, so these getters do not trigger a save.
            _PK.setInterestTableId(getInterestTableId());
            _PK.setBookYear(getBookYear());


            // delete by PK
            ((InterestBookYearManager_Impl)InterestBookYearManager_Impl.getInstance(dbd)).removeByPrimaryKey(_PK);
        }

        // Set even when nothing was stored, so later saves and setters throw
        // InvalidStateException.
        this.deleted = true;
    }

    /**
     * Saves pending changes first so the reload does not drop them, empties the relation cache,
     * then rereads the row by primary key.
     */
    public void refreshData() throws Exception {

        save();

        // clear relation cache
        this.relationalCache= null;

        // read in new DB status into current object
        ResultSet   rs      = null;
        try {
            // load object data from current
            rs = ((InterestBookYearManager_Impl)InterestBookYearManager_Impl.getInstance(dbd)).getResultSet((InterestBookYearPK)getPrimaryKey());
            loadData(rs);
        } catch(FinderException e) {
            // A missing row means it was removed outside this object.
            throw new DeletedException("Deleted by other user");

        } finally {
            // Close failures are only logged, so they cannot replace an exception already thrown
            // in the try block.
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Computed on first call and kept; a string that hashes to 0 is simply recomputed each
        // time.
        if (hashCode == 0) {
            try {
                // Joins a fixed prefix, the DB id and both key parts with NUL separators; the
                // fields are read directly, so hashing never triggers a save.
                hashCode = new String("-298292202_" + dbd.getDBId() + "\0" + interestTableId + "\0" + bookYear).hashCode();
            } catch(Exception e) {
                // hashCode cannot throw checked exceptions, so failures are wrapped.
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    /**
     * Both public variants return a new bean holding the current values.
     */
    public InterestBookYearDataBean getDataBean() throws Exception {

        return getDataBean(null);
    }

    /**
     * Same result as getDataBean().
     */
    public InterestBookYearDataBean getInterestBookYearDataBean() throws Exception {

        return getDataBean(null);
    }

    /**
     * The key getters may save an unstored object before copying.
     */
    private InterestBookYearDataBean getDataBean(InterestBookYearDataBean bean) throws Exception {

        if(bean == null) {
            bean = new InterestBookYearDataBean();
        }

        bean.setInterestTableId(getInterestTableId());
        bean.setBookYear(getBookYear());
        bean.setRecalculationPercentage(getRecalculationPercentage());


        return bean;
    }

    /**
     * Equal when the other object has this exact class, the same two key values and the same DB
     * id; the percentage is ignored.
     */
    @Override
    public boolean equals(Object object) {
        try {
            // objects of different classes are considered different
            if(object == null || !(object instanceof InterestBookYear_Impl)) {
                return false;
            }

            InterestBookYear_Impl bo = (InterestBookYear_Impl)object;
            // test state
            if(bo.getInterestTableId() == null) {
                if(getInterestTableId() != null) return false;
            } else if(! bo.getInterestTableId().equals(getInterestTableId())) {
                return false;
            }

            // Checked before the class test; getters on either object may save it.
            if(bo.getBookYear() != getBookYear()) return false;

            // check if this object with same
            // primary key comes from same dbid

            if(bo.getClass() != this.getClass()) {
                return false;
            }
            // The same key in a different database is a different object.
            if(bo.getDBId() == this.getDBId()) {
                return true;
            }

            return false;

        } catch(Exception e) {
            // throw as runtime exception
            throw new RuntimeException(e.getMessage());
        }
    }


    // -----------------------------------------------------------
    //                        Updating section
    // -----------------------------------------------------------

    public void update(InterestBookYearDataBean bean) throws Exception {

        set(bean);
    }

    /**
     * Applies all three bean values with one save: preSet once, raise the hold so no setter saves,
     * restore the hold, then one autoUpdate. Example: changing book year and percentage yields a
     * single UPDATE instead of two.
     */
    public void set(InterestBookYearDataBean bean) throws Exception {

        // Snapshots the image before any field changes.
        preSet();

        boolean pre = holdUpdate;

        try {
            // prevent calling save() once per property
            holdUpdate = true;

            // make required updates
            setInterestTableId(bean.getInterestTableId());
            setBookYear(bean.getBookYear());
            setRecalculationPercentage(bean.getRecalculationPercentage());

        } catch (Exception e) {

            // Rethrown unchanged after finally restores the hold; autoUpdate is then skipped,
            // leaving the object dirty.
            throw e;

        } finally {
            // recover state
            holdUpdate = pre;
        }
        // If an outer caller already held updates, this returns without saving.
        autoUpdate();
    }

    /**
     * Chooses the statement: deleted throws, unstored inserts even when clean, stored and dirty
     * updates, stored and clean does nothing.
     */
    public void save() throws Exception {

        if (deleted) {

            // The -1 is passed to InvalidStateException along with the message.
            throw new InvalidStateException(-1,"InterestBookYear is deleted!");

        } else if (!stored) {

            // Insert runs whatever the dirty flag.
            insert();

        } else if (dirty){

            // Only reached for a stored, dirty object.
            update();
        }

        // clear defered update state
        updateDefered = false;
    }

    /**
     * Writes the current values to the row still matching currentDBImage and treats zero affected
     * rows as a concurrent change.
     */
    private void update() throws Exception {

        ConnectionProvider provider  = getConnectionProvider();
        DBMapping mapping   = provider.getDBMapping();
        DBConnection dbc;

        // connection should be taken from AtomicDBTransaction,
        // already set In current transaction
        if(provider instanceof AtomicDBTransaction) {

            // Inside a transaction the connection comes from the transaction itself so the write
            // joins it.
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);

        } else {

            dbc = provider.getConnection();
        }

        // save image
        DBImage image = currentDBImage;

        // Cache key for the prepared statement on this connection; the SQL is built only the first
        // time.
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.InterestBookYear.save");

        try {

            // see if statement is already prepared and available
            PreparedStatement prep = dbc.getPreparedStatement(key.toString());

            // First use on this connection: build the UPDATE from the mapped table and column
            // names.
            if(prep == null) {

                // prepare statement, add it to cache

                prep = dbc.getPreparedStatement( key.toString(),

                                                    // sql string
                                                    " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) +
                                                    " SET " +
                                                    pmd.getFieldName("InterestTableId", provider) + " = ? " +
                                                    ", " +
                                                    pmd.getFieldName("BookYear", provider) + " = ? " +
                                                    ", " +
                                                    pmd.getFieldName("RecalculationPercentage", provider) + " = ? " +
                                                    " WHERE " +
                                                    pmd.getFieldName("InterestTableId", provider) + " = ? " +
                                                    " AND  " +
                                                    pmd.getFieldName("BookYear", provider) + " = ? " +
                                                    " AND  " +
                                                    pmd.getFieldName("RecalculationPercentage", provider) + " = ? "
                                                );
            }

            // set data values
            int parmIndex = 1;

            // New values go into the SET part, with JDBC types taken from the provider's mapping.
            prep.setObject( parmIndex++, interestTableId, mapping.getJDBCTypeFor( "String" ));
            prep.setObject( parmIndex++, new Integer(bookYear), mapping.getJDBCTypeFor( "int" ));
            // The trailing 3 is the scale passed to setObject.
            prep.setObject( parmIndex++, recalculationPercentage, mapping.getJDBCTypeFor( "BigDecimal" ), 3);

            // set where clause fields to actual image in db
            prep.setObject( parmIndex++, image.interestTableId, mapping.getJDBCTypeFor( "String" ));
            // The WHERE part uses the image values, so the row must still hold all three old
            // values, the percentage included.
            prep.setObject( parmIndex++, new Integer(image.bookYear), mapping.getJDBCTypeFor( "int" ));
            prep.setObject( parmIndex++, image.recalculationPercentage, mapping.getJDBCTypeFor( "BigDecimal" ), 3);

            // Example: the image holds 1.000 but the row now holds 2.000, so no row matches and n
            // is 0.
            int n = prep.executeUpdate();

            if( n == 0) {

                // Restores the image, fields and flags from the transaction snapshot before
                // reporting the conflict.
                rollback(true);
                // nothnig updated in DB, unable to find row
                throw new UpdateException("InterestBookYear modified by other user!", this);
            }

            // db and cache is now synched, update the cache record
            updateDBImage();
            // Clean and stored after the image has been refreshed to the written values.
            dirty = false;
            stored  = true;

            // The listener is added after the first successful write in a transaction.
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                // listen to transaction
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
            }


        } catch(Exception e) {

            // dont log JSQL exceptions, they are expected, eg. Finder
            if(!(e instanceof JSQLException)) {

                // JSQL exceptions are expected and not logged; all exceptions are rethrown.
                Log.error(e.getMessage());
            }
            // rethrow for notifying the rest of object transaction
            throw e;

        } finally {

            // Returned in finally on both success and failure.
            provider.returnConnection(dbc);

        }
    }

    /**
     * Writes all three columns as a new row; stored is raised before the write and lowered again
     * if it fails.
     */
    private void insert() throws Exception {

        ConnectionProvider provider  = getConnectionProvider();
        DBMapping mapping   = provider.getDBMapping();

        DBConnection dbc;

        // connection should be taken from AtomicDBTransaction,
        // already set In current transaction
        if(provider instanceof AtomicDBTransaction) {

            // Same connection choice as update.
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);

        } else {

            dbc = provider.getConnection();
        }
        // mark as stored, reset on failure
        stored      = true;

        // The INSERT text is prepared once per connection under a fixed key.
        try {

            // see if statement is already prepared and available
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.InterestBookYear.insert");

            // prepare statement, add it to cache
            if(prep == null) {

                // Column order matches the parameter indexes used below.
                prep = dbc.getPreparedStatement( "nl.quarara.fac.db.InterestBookYear.insert",

                                                    // sql string
                                                    "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider)+
                                                    " ( "+pmd.getFieldName ( "InterestTableId", provider) +
                                                    ", "+pmd.getFieldName ( "BookYear", provider) +
                                                    ", "+pmd.getFieldName ( "RecalculationPercentage", provider) +
                                                    ") VALUES (?,?,?)"
                                                );
            }

            // set data values
            prep.setObject( 1, interestTableId, mapping.getJDBCTypeFor( "String" ));
            // The int is boxed for setObject.
            prep.setObject( 2, new Integer(bookYear), mapping.getJDBCTypeFor( "int" ));
            // The scale 3 matches the update statement.
            prep.setObject( 3, recalculationPercentage, mapping.getJDBCTypeFor( "BigDecimal" ), 3);

            // The row count is not checked; a failure surfaces as an exception.
            prep.executeUpdate();

            // db and image is now in synch, clear dirty state
            // the transaction image records the state from before the insert
            stored = false;
            // stored is briefly false so a new transaction snapshot records that the row did not
            // exist, letting rollback mark the object unstored and drop it from the cache.
            updateDBImage();
            stored = true;
            // Image and row now match.
            dirty = false;

            // put object to cache
            DBPersistenceManager.cache(this);

            // listen to transaction
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                // listen to transaction
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
            }

        } catch (CreateException e) {

            // CreateException is rethrown without logging, with stored reset so a later save
            // retries the insert.
            stored = false;
            throw e;

        } catch (Exception e) {

            stored  = false;
            // Other errors are logged, with stored reset the same way.
            Log.error(e.getMessage());
            throw e;

        } finally {

            // The connection goes back in every case.
            provider.returnConnection(dbc);

        }

    }

    /**
     * This method keeps track of DBImage ( saved/deleted status )
     * and sets the dirty flag.
     */
    public void preSet() throws Exception {

        // if obejct under construction, dont perform actual update
        if (this.underConstruction) {
            // Constructors change fields freely without validation or snapshots.
            return;
        }

        // make sure connection provider is what we expect
        validateProvider();

        // update db & transaction image
        if(currentDBImage == null && stored) {
            // The first change to a stored object snapshots the still-unchanged fields, giving
            // update the WHERE values that match the row.
            updateDBImage();
        }

        // Marked dirty even if the later assignment throws.
        this.dirty = true;
    }

    /**
     * Refuses changes while the current transaction provider is inactive.
     */
    private void validateProvider() throws Exception {

        ConnectionProvider provider = getConnectionProvider();

        // make sure provider is active if transaction
        if(provider instanceof AtomicDBTransaction && !(((AtomicDBTransaction)provider).isActive())) {

            // Plain Exception with a message to start the transaction first.
            throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
        }
    }

    /**
     * Non-forced form: only fills a missing snapshot.
     */
    protected void updateTransactionImage() throws Exception {

        updateTransactionImage(false);
    }

    /**
     * Needs currentDBImage to exist; acts only with an AtomicDBTransaction, and without forse only
     * when no snapshot exists yet.
     */
    protected void updateTransactionImage(boolean forse) throws Exception {

        // update transaction image

        ConnectionProvider provider = getConnectionProvider();

        // Outside a transaction no snapshot is kept, so rollback has nothing to restore.
        if( ( this.transactionImage == null || forse ) && provider instanceof AtomicDBTransaction ) {

            if(this.transactionImage == null) {
                this.transactionImage = new TransactionImage();
            }

            if (this.transactionImage.dbImage == null) {
                this.transactionImage.dbImage = new DBImage();
            }
            // Copies values, not the image object, so later image updates leave the snapshot
            // alone.
            this.transactionImage.dbImage.interestTableId                = this.currentDBImage.interestTableId;
            this.transactionImage.dbImage.bookYear                       = this.currentDBImage.bookYear;
            this.transactionImage.dbImage.recalculationPercentage        = this.currentDBImage.recalculationPercentage;

            // Flags are snapshotted too, so a rollback can undo an insert or a delete.
            this.transactionImage.stored                                 = this.stored;
            this.transactionImage.deleted                                = this.deleted;

        }
    }

    // DBTransactionListener implementation

    public void rollback(boolean includeBOFields) throws Exception {

        // The relation cache is emptied on every rollback, even without a snapshot.
        if(relationalCache != null) {

            relationalCache.clear();

        }

        updateDefered = false;

        // Without a snapshot there is no earlier state to restore.
        if (this.transactionImage == null) {
            return;
        }

        // The image always returns to the snapshot; the visible fields do so only when
        // includeBOFields is true.
        this.currentDBImage.interestTableId           = this.transactionImage.dbImage.interestTableId;
        this.currentDBImage.bookYear                  = this.transactionImage.dbImage.bookYear;
        this.currentDBImage.recalculationPercentage   = this.transactionImage.dbImage.recalculationPercentage;


        if (includeBOFields) {
            this.interestTableId            = this.transactionImage.dbImage.interestTableId;
            this.bookYear                   = this.transactionImage.dbImage.bookYear;
            this.recalculationPercentage    = this.transactionImage.dbImage.recalculationPercentage;

        }

        // Restores stored and deleted, undoing an insert or a delete made in the transaction.
        this.stored                               = this.transactionImage.stored;
        this.deleted                              = this.transactionImage.deleted;

        // The next transaction has to register this object again.
        this.participatingInTransaction           = false;

        if (!this.stored) {
            // An insert that was rolled back is taken out of the persistence cache.
            DBPersistenceManager.removeFromCache(this);
        }
    }

    /**
     * A deleted object leaves the persistence cache; otherwise the forced snapshot takes the
     * committed state as the new baseline.
     */
    public void commit() throws Exception {

        if ( deleted ) {

            DBPersistenceManager.removeFromCache(this);

        } else {

            // Forced, so the existing snapshot is overwritten.
            updateTransactionImage(true);

        }

        // The next change registers with a new transaction.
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
     * False when deferring is off or no AtomicDBTransaction is current, so autoUpdate saves at
     * once; otherwise registers once and returns true.
     */
    protected boolean deferUpdate() throws Exception {

        if(!deferUpdates) {
            // user decided to update all changes immediatly
            return false;
        }

        if(!updateDefered) {

            ConnectionProvider provider = getConnectionProvider();
            if(provider instanceof AtomicDBTransaction) {

                ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
                // Only set after registration, so without a transaction it stays false and each
                // call checks again.
                updateDefered = true;
            }
        }
        return updateDefered;
    }

    /**
     * A cached null still counts as cached.
     */
    protected boolean isCachedRelation(String relation) {

        if(relationalCache == null) {
            return false;
        }

        return relationalCache.containsKey(relation);
    }

    /**
     * Returns its argument so callers can cache and return in one expression; with caching off the
     * object passes through untouched.
     */
    public Object addCachedRelationObject(String relation, Object object) {

        // do nothing if cache is off
        if(!cacheRelations) {
            return object;
        }

        if(relationalCache == null) {
            relationalCache = new HashMap();
        }
        // Fixated before storing, since cached reads go through getBaseCopy.
        if(object instanceof ArrayListImpl) {
            ((ArrayListImpl)object).fixate();
        }
        // Replaces any earlier entry for the relation.
        relationalCache.put(relation, object);

        return object;
    }

    /**
     * Filters deleted objects out of the cached value when reading it.
     */
    protected Object getCachedRelationObject(String relation) {


        if(relationalCache == null) {
            return null;
        }

        Object o = relationalCache.get(relation);

        if(o instanceof BusinessObject_Impl) {

            // A deleted single object reads as null.
            return ((BusinessObject_Impl)o).isDeleted() ? null:o;

        } else if(o instanceof ArrayListImpl) {

            // Works on a copy, so the cached list itself is unchanged.
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();

            for (int x = 0; x < list.size(); x++) {
                if(((BusinessObject_Impl)list.get(x)).isDeleted()) {
                    // Decrementing x rechecks the index that shifted. Example: for [a, deleted b,
                    // c], removing at 1 sets x to 0, the loop moves it to 1, and c is checked
                    // next.
                    list.remove(x--);
                }
            }

            return list;
        }
        // Other cached values are returned as stored.
        return o;
    }

    /**
     * No-op when nothing has been cached yet.
     */
    public void clearCachedRelation(String relation) {

        if(relationalCache != null) {
            relationalCache.remove(relation);
        }
    }
}
