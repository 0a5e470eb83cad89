/*
 * Maps one row of the financial dimension history table, keyed by company, cora, asset, book year
 * and period, to an object that writes itself back to the database. Each setter turns null into an
 * empty string, skips unchanged values, records the row's last known database values through
 * preSet and then calls autoUpdate. autoUpdate either saves at once, leaves the write to a running
 * bulk set, or defers it to the surrounding AtomicDBTransaction. save chooses between insert and
 * an optimistic update whose WHERE clause matches every column against the recorded image, so a
 * row changed elsewhere updates nothing and raises UpdateException. With an AtomicDBTransaction
 * provider the object registers as its listener and keeps a transaction image that commit
 * refreshes and rollback copies back.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.FinancialDimensionHistoryDataBean;
import nl.quarara.fac.db.FinancialDimensionHistoryPK;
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

public class FinancialDimensionHistory_Impl implements FinancialDimensionHistory, BusinessObject_Impl, DBTransactionListener {
    private static final String APPLICATION                 = "fac";
    /**
     * Table and column names come from this metadata for each connection provider, so all SQL here
     * is built from pmd rather than fixed names.
     */
    private static final PersistenceMetaData pmd            = PersistenceMetaDataFinancialDimensionHistory.getInstance();
    private static final AttributeAccessor generalAccessor  = new AttributeAccessor();       

    protected static final boolean verbose                  = Log.debug();
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();  
    protected static final boolean autoUpdate               = true;       
    /**
     * When false, addCachedRelationObject stores nothing, so every relation getter looks up again.
     */
    protected static final boolean cacheRelations           = DBConfig.getCacheObjectRelations();
    /**
     * When true and the provider is an AtomicDBTransaction, autoUpdate hands the write to the
     * transaction instead of saving at once; see deferUpdate.
     */
    protected static final boolean deferUpdates             = DBConfig.getDeferUpdates();
        
    /**
     * True once this object has been registered with the transaction for a later write; save,
     * commit and rollback clear it, and assureStorage treats it like stored.
     */
    protected boolean updateDefered;
    /**
     * Set by set(bean) while it runs each setter, so autoUpdate marks the object dirty but does
     * not save until the whole bean is applied.
     */
    protected boolean holdUpdate;
    /**
     * Set by preSet and autoUpdate; save runs an UPDATE for a stored object only when this is
     * true, and a successful insert or update clears it.
     */
    protected boolean dirty;
    /**
     * True when the row is taken to exist in the database; save uses it to choose between insert
     * and update.
     */
    protected boolean stored;
    protected boolean deleted;
    /**
     * While true, preSet and autoUpdate return at once, so constructors can fill fields through
     * the setters without touching the database.
     */
    protected boolean underConstruction;
    /**
     * Keeps this object from registering as a transaction listener more than once; commit and
     * rollback reset it.
     */
    protected boolean participatingInTransaction;
    /**
     * Cached hash; zero means not yet computed.
     */
    protected int hashCode;  
     
    /**
     * Maps a relation name to the related object or list; transient, so Java serialization skips
     * it, and refreshData and rollback empty it.
     */
    protected transient HashMap relationalCache; 
    /**
     * Database values plus the stored and deleted flags as of the start of the current
     * transaction, which rollback restores; only filled when the provider is an
     * AtomicDBTransaction.
     */
    private TransactionImage transactionImage;
    /**
     * Column values as last read from or written to the database, used in update's WHERE clause;
     * null until preSet on a stored object, delete or a successful write first creates it.
     */
    private DBImage currentDBImage; 
    protected DBData dbd;
    
    protected String companyId;
    protected String cora;
    protected String assetId;
    protected int bookYear;
    protected int period;
    protected String finDimId1;
    protected String finDimId2;
    protected String finDimId3;
    protected String finDimId4;
    protected String finDimId5;
    
    /**
     * Uses the default DBData registered for the fac application.
     */
    protected FinancialDimensionHistory_Impl() throws Exception {
        this(DBData.getDefaultDBData(APPLICATION)); 
    }
    
    
    /**
     * Leaves every column at its empty default with stored false; because key getters call
     * assureStorage, the first later call to a key getter or any setter inserts the row with the
     * values held at that moment.
     */
    protected FinancialDimensionHistory_Impl (DBData _dbd) throws Exception {
        dbd = _dbd;
        initializeTheImplementationClass();  
    }
    
    /**
     * Fills only the five key columns; underConstruction keeps the setters from saving, so the row
     * is inserted later, for example on the first key getter call or an explicit save.
     */
    protected FinancialDimensionHistory_Impl (DBData _dbd, String _companyId, String _cora, String _assetId, int _bookYear, int _period) throws Exception {
        dbd = _dbd;
        initializeTheImplementationClass();  
        try {
            // Raised only after the defaults are set and reset in finally, even if a setter
            // throws.
            this.underConstruction = true;
            this.setCompanyId (_companyId); 
            this.setCora (_cora); 
            this.setAssetId (_assetId); 
            this.setBookYear (_bookYear); 
            this.setPeriod (_period); 
        } finally {
            this.underConstruction = false;
        }     
    }
    
    /**
     * Copies all ten columns from the bean with no database write; the object starts unstored.
     */
    protected FinancialDimensionHistory_Impl (DBData _dbd, FinancialDimensionHistoryDataBean bean) throws Exception {
        dbd = _dbd;
        // Class names are compared exactly, so even a subclass of the bean raises
        // IllegalArgumentException.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.FinancialDimensionHistoryDataBean")){
            throw new IllegalArgumentException ("JSQL: Tried to instantiate FinancialDimensionHistory with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.FinancialDimensionHistoryDataBean instead !");
        } 
        initializeTheImplementationClass();  
        try {
            this.underConstruction = true;
            this.setCompanyId (bean.getCompanyId()); 
            this.setCora (bean.getCora()); 
            this.setAssetId (bean.getAssetId()); 
            this.setBookYear (bean.getBookYear()); 
            this.setPeriod (bean.getPeriod()); 
            this.setFinDimId1 (bean.getFinDimId1()); 
            this.setFinDimId2 (bean.getFinDimId2()); 
            this.setFinDimId3 (bean.getFinDimId3()); 
            this.setFinDimId4 (bean.getFinDimId4()); 
            this.setFinDimId5 (bean.getFinDimId5()); 
        } finally {
            this.underConstruction = false;
        }    
    }

    /**
     * Builds an object for a row already in the database from the cursor's current row and marks
     * it stored, so later changes produce UPDATEs.
     */
    public FinancialDimensionHistory_Impl (DBData _dbd,
                                                           ResultSet rs) throws Exception {
        dbd = _dbd;
        this.loadData(rs);
        stored = true; 
    }
  
    /**
     * Resets all columns to defaults, then reads each column by its provider-specific field name
     * from the cursor's current row, leaving positioning and closing to the caller.
     */
    public void loadData(ResultSet rs) throws Exception {
        this.initializeTheImplementationClass();
        ConnectionProvider provider = getConnectionProvider();

        // getString returns null for SQL NULL, so unlike values set through setters, loaded
        // strings can be null; equals allows for that.
        this.companyId                   = rs.getString (pmd.getFieldName ("CompanyId", provider));
        this.cora                        = rs.getString (pmd.getFieldName ("Cora", provider));
        this.assetId                     = rs.getString (pmd.getFieldName ("AssetId", provider));
        // getInt yields 0 when the column is SQL NULL.
        this.bookYear                    = rs.getInt (pmd.getFieldName ("BookYear", provider));
        this.period                      = rs.getInt (pmd.getFieldName ("Period", provider));
        this.finDimId1                   = rs.getString (pmd.getFieldName ("FinDimId1", provider));
        this.finDimId2                   = rs.getString (pmd.getFieldName ("FinDimId2", provider));
        this.finDimId3                   = rs.getString (pmd.getFieldName ("FinDimId3", provider));
        this.finDimId4                   = rs.getString (pmd.getFieldName ("FinDimId4", provider));
        this.finDimId5                   = rs.getString (pmd.getFieldName ("FinDimId5", provider));

        // An existing image is set to the values just loaded, which the UPDATE then uses as its
        // WHERE values; without one, the next preSet takes a fresh snapshot of them.
        if (currentDBImage != null) updateDBImage();
    }
    
    /**
     * Looked up on each call, so whether the object acts inside an AtomicDBTransaction depends on
     * what DBPersistenceManager returns for dbd at that moment.
     */
    protected ConnectionProvider getConnectionProvider() throws Exception { 
        return DBPersistenceManager.getConnectionProvider(dbd);
    }
    
    // ******************* methods from business interface ********************
    /**
     * Returns primary key of type nl.quarara.fac.db.FinancialDimensionHistoryPK 
     */
    public Object getPrimaryKey() throws Exception {
        // Built through the key getters, so on an unsaved object this can first insert the row via
        // assureStorage.
        FinancialDimensionHistoryPK key = new FinancialDimensionHistoryPK();
        key.setCompanyId (this.getCompanyId());
        key.setCora (this.getCora());
        key.setAssetId (this.getAssetId());
        key.setBookYear (this.getBookYear());
        key.setPeriod (this.getPeriod());
        return key;
    }

    
    /**
     * Each key getter calls assureStorage first; on an object that is neither stored nor deferred
     * this saves it before the value is returned.
     */
    public String getCompanyId() throws Exception { 
        assureStorage();
        return this.companyId;
    }
    
    
    public String getCora() throws Exception { 
        assureStorage();
        return this.cora;
    }
    
    
    public String getAssetId() throws Exception { 
        assureStorage();
        return this.assetId;
    }
    
    
    public int getBookYear() throws Exception { 
        assureStorage();
        return this.bookYear;
    }
    
    
    public int getPeriod() throws Exception { 
        assureStorage();
        return this.period;
    }
    
    
    /**
     * Non-key getters return the field directly and never trigger a save.
     */
    public String getFinDimId1() throws Exception { 
        return this.finDimId1;
    }
    
    
    public String getFinDimId2() throws Exception { 
        return this.finDimId2;
    }
    
    
    public String getFinDimId3() throws Exception { 
        return this.finDimId3;
    }
    
    
    public String getFinDimId4() throws Exception { 
        return this.finDimId4;
    }
    
    
    public String getFinDimId5() throws Exception { 
        return this.finDimId5;
    }
    
    
    
    
    /**
     * Looks up the owning Asset by this row's company, cora and asset id, the last used as the
     * asset's id, and caches it under the relation name. A cached Asset that has since been
     * deleted reads as null without a new lookup.
     */
    public Asset getOwnedByAssetAsFinancialDimensionHistory() throws Exception { 
        if (isCachedRelation ("ownedByAssetAsFinancialDimensionHistory"))
            return (Asset)getCachedRelationObject ("ownedByAssetAsFinancialDimensionHistory");
        AssetPK  primaryKey = new AssetPK();
        primaryKey.setCompanyId (getCompanyId());
        primaryKey.setCora (getCora());
        primaryKey.setId (getAssetId());
        try { 
            return (Asset)addCachedRelationObject ("ownedByAssetAsFinancialDimensionHistory", ((AssetManager_Impl) AssetManager_Impl.getInstance (dbd)).findByPrimaryKey(primaryKey)); 
        } catch(FinderException fe) {}
        return null;  
    }
    
    
    
    /**
     * The owner is the related Asset, or null when none is found.
     */
    public BusinessObject ownedByBusinessObject() throws Exception {
        BusinessObject owningBusinessObject = null;
        if ((owningBusinessObject = (BusinessObject) getOwnedByAssetAsFinancialDimensionHistory()) != null) return owningBusinessObject; 
        return owningBusinessObject;
    }
    
        
    /**
     * After a setter the field never holds null; an unchanged value returns before preSet, so
     * nothing is written and dirty is not set. The comparison through getCompanyId can itself
     * insert an unsaved object.
     */
    public void setCompanyId(String _companyId) throws Exception {
        if (_companyId == null) _companyId = "";
        if (_companyId.equals (this.getCompanyId())) return;  
        this.preSet();
        this.companyId = _companyId;
        this.autoUpdate();
    }               
    
    
    public void setCora(String _cora) throws Exception {
        if (_cora == null) _cora = "";
        if (_cora.equals (this.getCora())) return;  
        this.preSet();
        this.cora = _cora;
        this.autoUpdate();
    }               
    
    
    public void setAssetId(String _assetId) throws Exception {
        if (_assetId == null) _assetId = "";
        if (_assetId.equals (this.getAssetId())) return;  
        this.preSet();
        this.assetId = _assetId;
        this.autoUpdate();
    }               
    
    
    /**
     * Int key columns need no null handling; an equal value returns before any write.
     */
    public void setBookYear(int _bookYear) throws Exception {
        if (_bookYear == this.getBookYear()) return;  
        this.preSet();
        this.bookYear = _bookYear;
        this.autoUpdate();
    }               
    
    
    public void setPeriod(int _period) throws Exception {
        if (_period == this.getPeriod()) return;  
        this.preSet();
        this.period = _period;
        this.autoUpdate();
    }               
    
    
    /**
     * getFinDimId1 does not call assureStorage, but autoUpdate still saves an unstored object
     * unless updates are held or deferred.
     */
    public void setFinDimId1(String _finDimId1) throws Exception {
        if (_finDimId1 == null) _finDimId1 = "";
        if (_finDimId1.equals (this.getFinDimId1())) return;  
        this.preSet();
        this.finDimId1 = _finDimId1;
        this.autoUpdate();
    }               
    
    
    public void setFinDimId2(String _finDimId2) throws Exception {
        if (_finDimId2 == null) _finDimId2 = "";
        if (_finDimId2.equals (this.getFinDimId2())) return;  
        this.preSet();
        this.finDimId2 = _finDimId2;
        this.autoUpdate();
    }               
    
    
    public void setFinDimId3(String _finDimId3) throws Exception {
        if (_finDimId3 == null) _finDimId3 = "";
        if (_finDimId3.equals (this.getFinDimId3())) return;  
        this.preSet();
        this.finDimId3 = _finDimId3;
        this.autoUpdate();
    }               
    
    
    public void setFinDimId4(String _finDimId4) throws Exception {
        if (_finDimId4 == null) _finDimId4 = "";
        if (_finDimId4.equals (this.getFinDimId4())) return;  
        this.preSet();
        this.finDimId4 = _finDimId4;
        this.autoUpdate();
    }               
    
    
    public void setFinDimId5(String _finDimId5) throws Exception {
        if (_finDimId5 == null) _finDimId5 = "";
        if (_finDimId5.equals (this.getFinDimId5())) return;  
        this.preSet();
        this.finDimId5 = _finDimId5;
        this.autoUpdate();
    }               
    

// ************ Implemetation specific methods ********************************
    private void initializeTheImplementationClass() throws Exception {

        // Strings start empty and ints at 0, matching the setters, which turn null into an empty
        // string.
        this.companyId                   = "";
        this.cora                        = "";
        this.assetId                     = "";
        this.bookYear                    = 0;
        this.period                      = 0;
        this.finDimId1                   = "";
        this.finDimId2                   = "";
        this.finDimId3                   = "";
        this.finDimId4                   = "";
        this.finDimId5                   = "";
    }

    /**
     * Copies the current fields into the database image, creating it if needed, then seeds the
     * transaction image; unforced, updateTransactionImage writes only when none exists, so later
     * calls leave the transaction baseline alone.
     */
    protected void updateDBImage() throws Exception {
        if (currentDBImage == null) currentDBImage = new DBImage();
        currentDBImage.companyId                   = this.companyId;
        currentDBImage.cora                        = this.cora;
        currentDBImage.assetId                     = this.assetId;
        currentDBImage.bookYear                    = this.bookYear;
        currentDBImage.period                      = this.period;
        currentDBImage.finDimId1                   = this.finDimId1;
        currentDBImage.finDimId2                   = this.finDimId2;
        currentDBImage.finDimId3                   = this.finDimId3;
        currentDBImage.finDimId4                   = this.finDimId4;
        currentDBImage.finDimId5                   = this.finDimId5;
        updateTransactionImage();
    }

    /**
     * Order matters: construction returns first, so constructors never write; a deleted object
     * refuses changes; dirty is set before deferring so a later save sees the change. With
     * holdUpdate set, the change only stays dirty.
     */
    private void autoUpdate() throws Exception {
        if (this.underConstruction) return; 
        if (deleted == true) throw new InvalidStateException ("FinancialDimensionHistory is deleted!");
        dirty = true;
        if (deferUpdate()) return;
        if (!holdUpdate) save(); 
    }

    /**
     * Forces a save of an object not yet in the database even while holdUpdate is set, putting the
     * caller's holdUpdate back afterwards; stored or deferred objects return at once.
     */
    public void assureStorage() throws Exception {
        if (stored || updateDefered) return;    
        boolean pre = holdUpdate;
        this.holdUpdate = false; 
        this.autoUpdate(); 
        this.holdUpdate = pre;   
    }
    
    /**
     * Removes the row by primary key when stored; an unsaved object is only flagged, and repeated
     * calls do nothing. In a transaction the image is captured before deleted is set, so rollback
     * restores the object as stored and not deleted.
     */
    public void delete() throws Exception {
        if (deleted) return;
        if (stored) {
            ConnectionProvider provider = getConnectionProvider();
            if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
                if (currentDBImage == null) updateDBImage();
                updateTransactionImage();
                ((AtomicDBTransaction)provider).addListener (this);
                participatingInTransaction = true;
                updateDefered = false;
            }
            FinancialDimensionHistoryPK  key = new FinancialDimensionHistoryPK();
            key.setCompanyId (this.getCompanyId());
            key.setCora (this.getCora());
            key.setAssetId (this.getAssetId());
            key.setBookYear (this.getBookYear());
            key.setPeriod (this.getPeriod());
            ((FinancialDimensionHistoryManager_Impl) FinancialDimensionHistoryManager_Impl.getInstance(dbd)).removeByPrimaryKey (key); 
        }
        // stored is left as it was, so key getters on a deleted stored object keep returning
        // values without inserting again.
        deleted = true;
    }

    /**
     * Saves pending changes first, which throws for a deleted object and inserts an unsaved one,
     * then drops cached relations and rereads the row by primary key. A FinderException from the
     * lookup becomes DeletedException; the result set is closed in every case and a close error is
     * only logged.
     */
    public void refreshData() throws Exception {
        this.save();
        relationalCache = null;
        ResultSet rs = null;
        try {
            rs = ((FinancialDimensionHistoryManager_Impl) FinancialDimensionHistoryManager_Impl.getInstance(dbd)).getResultSet ((FinancialDimensionHistoryPK)this.getPrimaryKey());
            this.loadData (rs); 
        } catch (FinderException e) {
            throw new DeletedException ("Deleted by other user");
        } finally {
            if (rs != null) 
                try {rs.close(); } catch (Exception e){ Log.error(e.getMessage()); }
        }                     
    }      
    
    /**
     * Computed lazily from the raw key fields and the database id, not through the getters, so it
     * never triggers a save. A non-zero value is returned as cached from then on, while a text
     * whose hash is zero is recomputed on each call.
     */
    public int hashCode() {
        if (hashCode == 0) {
            try {
                StringBuilder hashCodeStrBuild = new StringBuilder();
                // For example, DB id 1, company "A", cora "B", asset "C", year 2020 and period 3
                // give "1989301681_1", "A", "B", "C", "2020" and "3" joined by NUL characters, and
                // that text's String hash is used.
                hashCodeStrBuild.append ("1989301681_").append(dbd.getDBId()).append("\0").append(this.companyId).append("\0").append(this.cora).append("\0").append(this.assetId).append("\0").append(this.bookYear).append("\0").append(this.period); 
                hashCode = (new String (hashCodeStrBuild.toString())).hashCode();
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    /**
     * Both public variants fill a new bean.
     */
    public FinancialDimensionHistoryDataBean getDataBean() throws Exception {
        return getDataBean(null);
    }

    public FinancialDimensionHistoryDataBean getFinancialDimensionHistoryDataBean() throws Exception {
        return getDataBean(null);
    }

    /**
     * Fills the given bean or a new one; the key getters inside may first save an unsaved object.
     */
    private FinancialDimensionHistoryDataBean getDataBean(FinancialDimensionHistoryDataBean bean) throws Exception {
        if (bean == null) bean = new FinancialDimensionHistoryDataBean();
        bean.setCompanyId(this.getCompanyId());
        bean.setCora(this.getCora());
        bean.setAssetId(this.getAssetId());
        bean.setBookYear(this.getBookYear());
        bean.setPeriod(this.getPeriod());
        bean.setFinDimId1(this.getFinDimId1());
        bean.setFinDimId2(this.getFinDimId2());
        bean.setFinDimId3(this.getFinDimId3());
        bean.setFinDimId4(this.getFinDimId4());
        bean.setFinDimId5(this.getFinDimId5());
        return bean;
    }

    /**
     * Equal when both are exactly this class and share the five key values and the database id;
     * the dimension columns are ignored. The null checks cover strings loaded as SQL NULL, and
     * checked exceptions from the getters, including a save they trigger, become RuntimeException.
     */
    public boolean equals(Object object) {
        try {
            if (object == null || ! (object instanceof FinancialDimensionHistory_Impl)) return false;
            FinancialDimensionHistory_Impl bo = (FinancialDimensionHistory_Impl) object;
            if (bo.getCompanyId() == null) {if (this.getCompanyId() != null) return false;} else {if (!bo.getCompanyId().equals(this.getCompanyId())) return false;}
            if (bo.getCora() == null) {if (this.getCora() != null) return false;} else {if (!bo.getCora().equals(this.getCora())) return false;}
            if (bo.getAssetId() == null) {if (this.getAssetId() != null) return false;} else {if (!bo.getAssetId().equals(this.getAssetId())) return false;}
            if (bo.getBookYear() != this.getBookYear()) return false;
            if (bo.getPeriod() != this.getPeriod()) return false;
            if (bo.getClass() != this.getClass()) return false;
            if (bo.getDBId() == this.getDBId()) return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return false;
    }
    
    /**
     * Same as set(bean).
     */
    public void update(FinancialDimensionHistoryDataBean bean) throws Exception  {
        this.set(bean);
    }

    /**
     * Applies the whole bean as one change: holdUpdate stops each setter from saving, and one
     * autoUpdate afterwards writes everything, so three changed columns on a stored object give
     * one UPDATE rather than three. The first preSet marks the object dirty, so this saves even
     * when nothing differs. On an unsaved object, the first key getter's assureStorage inserts the
     * row before the rest is applied.
     */
    public void set(FinancialDimensionHistoryDataBean bean) throws Exception {
        this.preSet();
        boolean pre = this.holdUpdate;
        try {
            this.holdUpdate = true;
            this.setCompanyId (bean.getCompanyId()); 
            this.setCora (bean.getCora()); 
            this.setAssetId (bean.getAssetId()); 
            this.setBookYear (bean.getBookYear()); 
            this.setPeriod (bean.getPeriod()); 
            this.setFinDimId1 (bean.getFinDimId1()); 
            this.setFinDimId2 (bean.getFinDimId2()); 
            this.setFinDimId3 (bean.getFinDimId3()); 
            this.setFinDimId4 (bean.getFinDimId4()); 
            this.setFinDimId5 (bean.getFinDimId5()); 
        } catch (Exception e) {
            throw e;
        } finally {
            // holdUpdate is put back even when a setter fails, so later setters on this object
            // save again.
            this.holdUpdate = pre;
        }
         this.autoUpdate();
    }               

    /**
     * Inserts an unsaved object or updates a stored, dirty one; a stored, clean object writes
     * nothing. Clearing updateDefered lets the next change register with the transaction again.
     */
    public void save() throws Exception {
        if (deleted) throw new InvalidStateException (-1, "FinancialDimensionHistory is deleted!");
        if (!stored) insert(); 
        else if (dirty) update(); 
        updateDefered = false;
    }

    
    /**
     * Optimistic update: SET writes the ten current values and WHERE matches all ten against
     * currentDBImage, so a change made elsewhere in between leaves zero rows updated. Because the
     * WHERE uses the old key, changing period from 3 to 4 still finds the row by period 3.
     */
    private void update() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate (this);
        else dbc = provider.getConnection();
        // The image must exist here; for stored objects preSet creates it before the first change.
        DBImage image = currentDBImage;
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.FinancialDimensionHistory.save");
        try {
            // The statement is cached on the connection under this key and built only when the
            // connection has none yet.
            PreparedStatement prep = dbc.getPreparedStatement(key.toString()); 
            if (prep == null) {
                StringBuilder prepSb = new StringBuilder();
                prepSb.append(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("Cora", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("AssetId", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("BookYear", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("Period", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("FinDimId1", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("FinDimId2", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("FinDimId3", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("FinDimId4", provider)).append(" = ? ").append(", "
                              ).append(pmd.getFieldName("FinDimId5", provider)).append(" = ? ").append(" WHERE "
                              ).append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("Cora", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("AssetId", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("BookYear", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("Period", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("FinDimId1", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("FinDimId2", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("FinDimId3", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("FinDimId4", provider)).append(" = ? ").append(" AND  "
                              ).append(pmd.getFieldName("FinDimId5", provider)).append(" = ? ");
                prep = dbc.getPreparedStatement(key.toString(), prepSb.toString()); 
            }
            // Parameters 1 to 10 are the new values and 11 to 20 the old ones, in the column order
            // of the SQL; adding a column means changing both lists and the statement text
            // together.
            int parmIndex = 1;
            prep.setObject(parmIndex++, this.companyId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.cora, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.assetId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, new Integer (this.bookYear), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(parmIndex++, new Integer (this.period), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(parmIndex++, this.finDimId1, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.finDimId2, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.finDimId3, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.finDimId4, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, this.finDimId5, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.cora, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.assetId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, new Integer (image.bookYear), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(parmIndex++, new Integer (image.period), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(parmIndex++, image.finDimId1, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.finDimId2, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.finDimId3, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.finDimId4, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(parmIndex++, image.finDimId5, mapping.getJDBCTypeFor ("String")); 
            int n = prep.executeUpdate();
            // No matching row means another writer changed or removed it; rollback(true) resets
            // fields and image to the transaction start, when an image exists, before
            // UpdateException is raised.
            if (n == 0) {
                rollback(true);
                throw new UpdateException("FinancialDimensionHistory modified by other user!", this);
            }
            // The values just written become the WHERE values for the next UPDATE.
            updateDBImage ();  
            dirty = false;
            stored = true;
            // Registers once with the transaction so its commit or rollback reaches this object.
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                ((AtomicDBTransaction)provider).addListener (this);
                participatingInTransaction = true;
            }
        } catch (Exception e) {
            // JSQL exceptions pass through unlogged, others are logged and rethrown; the
            // connection is returned in every case.
            if (!(e instanceof JSQLException))
                Log.error (e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
        
    }


    /**
     * Writes all ten columns as a new row. stored is true during the attempt and reset to false on
     * any exception, so the next save tries the insert again. On success the object enters the
     * persistence cache and registers with the transaction once.
     */
    private void insert() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate (this);
        else
            dbc = provider.getConnection();
        stored = true;
        try {
            // Cached on the connection like the update statement.
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.FinancialDimensionHistory.insert"); 
            if (prep == null) {
                StringBuilder prepSb = new StringBuilder();
                prepSb.append("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( "
                              ).append(pmd.getFieldName("CompanyId", provider)).append(", "
                              ).append(pmd.getFieldName("Cora", provider)).append(", "
                              ).append(pmd.getFieldName("AssetId", provider)).append(", "
                              ).append(pmd.getFieldName("BookYear", provider)).append(", "
                              ).append(pmd.getFieldName("Period", provider)).append(", "
                              ).append(pmd.getFieldName("FinDimId1", provider)).append(", "
                              ).append(pmd.getFieldName("FinDimId2", provider)).append(", "
                              ).append(pmd.getFieldName("FinDimId3", provider)).append(", "
                              ).append(pmd.getFieldName("FinDimId4", provider)).append(", "
                              ).append(pmd.getFieldName("FinDimId5", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?)");
                prep = dbc.getPreparedStatement("nl.quarara.fac.db.FinancialDimensionHistory.insert", prepSb.toString()); 
            }
            prep.setObject(1, this.companyId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(2, this.cora, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(3, this.assetId, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(4, new Integer (this.bookYear), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(5, new Integer (this.period), mapping.getJDBCTypeFor ("int")); 
            prep.setObject(6, this.finDimId1, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(7, this.finDimId2, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(8, this.finDimId3, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(9, this.finDimId4, mapping.getJDBCTypeFor ("String")); 
            prep.setObject(10, this.finDimId5, mapping.getJDBCTypeFor ("String")); 
            prep.executeUpdate();
            
            // The transaction image must record the object as not yet stored, so a rollback
            // undoes the insert.
            stored = false;
            updateDBImage ();  
            stored = true;
            dirty = false;
            DBPersistenceManager.cache(this);
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                ((AtomicDBTransaction)provider).addListener (this);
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
    
    
    /**
     * Runs before every change: does nothing during construction, refuses changes while the
     * provider is an inactive transaction, and for a stored object takes the database image so the
     * later UPDATE can find the row by its old values.
     */
    public void preSet() throws Exception {
        if (this.underConstruction) return;
        validateProvider();
        // Only the first change creates the image; from then on insert, update and loadData keep
        // it current, so a second change before saving leaves it holding the database values.
        if (currentDBImage == null && stored) updateDBImage();
        dirty = true;
    }

    /**
     * A provider that is not an AtomicDBTransaction passes without checks.
     */
    private void validateProvider() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction)provider).isActive())
            throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
    }

    protected void updateTransactionImage() throws Exception {
        updateTransactionImage(false);
    }

    /**
     * Copies currentDBImage and the stored and deleted flags into the transaction image, only for
     * AtomicDBTransaction providers. Unforced, it writes only when no image exists, keeping the
     * state at the transaction start; commit forces it to record the committed state.
     * currentDBImage must be non-null.
     */
    protected void updateTransactionImage(boolean forse) throws Exception{
        ConnectionProvider provider = getConnectionProvider();
        if (!(transactionImage != null && !forse) && provider instanceof AtomicDBTransaction) { 
            if (transactionImage == null) transactionImage = new TransactionImage();
            if (transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();
            transactionImage.dbImage.companyId                   = this.currentDBImage.companyId;
            transactionImage.dbImage.cora                        = this.currentDBImage.cora;
            transactionImage.dbImage.assetId                     = this.currentDBImage.assetId;
            transactionImage.dbImage.bookYear                    = this.currentDBImage.bookYear;
            transactionImage.dbImage.period                      = this.currentDBImage.period;
            transactionImage.dbImage.finDimId1                   = this.currentDBImage.finDimId1;
            transactionImage.dbImage.finDimId2                   = this.currentDBImage.finDimId2;
            transactionImage.dbImage.finDimId3                   = this.currentDBImage.finDimId3;
            transactionImage.dbImage.finDimId4                   = this.currentDBImage.finDimId4;
            transactionImage.dbImage.finDimId5                   = this.currentDBImage.finDimId5;

            transactionImage.stored = stored;           
            transactionImage.deleted = deleted;
        }
    }

    
    /**
     * Restores the image, and with includeBOFields the fields too, from the transaction image,
     * along with stored and deleted. A row inserted in this transaction had stored false in the
     * image, so rollback marks it unstored and drops it from the persistence cache, and the next
     * save inserts it again. Without a transaction image only the relation cache and the deferral
     * flag are reset.
     */
    public void rollback(boolean includeBOFields) throws Exception {
        if (relationalCache != null) relationalCache.clear();
        updateDefered = false;
        if (transactionImage == null) return;
        currentDBImage.companyId                   = transactionImage.dbImage.companyId;
        currentDBImage.cora                        = transactionImage.dbImage.cora;
        currentDBImage.assetId                     = transactionImage.dbImage.assetId;
        currentDBImage.bookYear                    = transactionImage.dbImage.bookYear;
        currentDBImage.period                      = transactionImage.dbImage.period;
        currentDBImage.finDimId1                   = transactionImage.dbImage.finDimId1;
        currentDBImage.finDimId2                   = transactionImage.dbImage.finDimId2;
        currentDBImage.finDimId3                   = transactionImage.dbImage.finDimId3;
        currentDBImage.finDimId4                   = transactionImage.dbImage.finDimId4;
        currentDBImage.finDimId5                   = transactionImage.dbImage.finDimId5;
         // update passes true so that after a failed update the object shows its values from the
         // transaction start.
         if (includeBOFields) {
            this.companyId                   = transactionImage.dbImage.companyId;
            this.cora                        = transactionImage.dbImage.cora;
            this.assetId                     = transactionImage.dbImage.assetId;
            this.bookYear                    = transactionImage.dbImage.bookYear;
            this.period                      = transactionImage.dbImage.period;
            this.finDimId1                   = transactionImage.dbImage.finDimId1;
            this.finDimId2                   = transactionImage.dbImage.finDimId2;
            this.finDimId3                   = transactionImage.dbImage.finDimId3;
            this.finDimId4                   = transactionImage.dbImage.finDimId4;
            this.finDimId5                   = transactionImage.dbImage.finDimId5;
        }
        stored = transactionImage.stored;
        deleted = transactionImage.deleted;
        participatingInTransaction = false;;
        if (!stored) DBPersistenceManager.removeFromCache (this);
    }

    
    /**
     * A deleted object leaves the persistence cache; any other records the committed image as the
     * new rollback baseline.
     */
    public void commit() throws Exception {
         if (deleted) DBPersistenceManager.removeFromCache (this);
         else this.updateTransactionImage(true);
        participatingInTransaction = false;
        updateDefered = false;
    }

    
    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }
    
    
    public boolean isDeleted() {
        return deleted;
    }
    
    
    /**
     * equals and hashCode both include this id.
     */
    public int getDBId() {
        return dbd.getDBId();
    }
    
   
    public DBData getDBData () {
        return dbd;
    }
    
    
    /**
     * Returns true when the write should wait for the transaction, which needs deferUpdates on and
     * an AtomicDBTransaction provider; the object registers only once. Otherwise returns false and
     * autoUpdate saves at once. Once deferred it keeps returning true until save, commit or
     * rollback clears the flag.
     */
    protected boolean deferUpdate() throws Exception {
        if (!deferUpdates) return false;
        if (!updateDefered) {
            ConnectionProvider provider = getConnectionProvider();       
            if (provider instanceof AtomicDBTransaction){
                ((AtomicDBTransaction)provider).setDeferedForUpdate (this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }
    
    
    protected boolean isCachedRelation (String relation) {
        return relationalCache == null ? false : relationalCache.containsKey(relation);
    }
    
    
    /**
     * Returns the object it was given, so callers can cache and return in one expression; lists
     * are fixated before storing, and with caching off nothing is stored.
     */
    public Object addCachedRelationObject (String relation, Object object) {
        if (!cacheRelations) return object;
        if (relationalCache == null) relationalCache = new HashMap(); 
        if (object instanceof ArrayListImpl)
            ((ArrayListImpl)object).fixate();
        relationalCache.put (relation, object);
        return object;
    }
    
    
    /**
     * Filters out deleted objects: a deleted single object reads as null, and a list comes back as
     * a copy without its deleted members, leaving the cached list as it is.
     */
    protected Object getCachedRelationObject (String relation) {
        if (relationalCache == null) return null;
        Object o = relationalCache.get (relation);
        if (o instanceof BusinessObject_Impl) {
            return ((BusinessObject_Impl) o).isDeleted() ? null : o;
        }
        else if (o instanceof ArrayListImpl) {
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();
            // x-- after a removal rechecks the same index, which now holds the next element; for
            // a, deleted b, c, b is removed at index 1 and c is then checked at index 1.
            for (int x = 0; x < list.size(); x++) {
                if (((BusinessObject_Impl)list.get(x)).isDeleted())
                    list.remove(x--);
            }
            return list;
        }
        else 
            return o;
    }
    
    
    /**
     * Makes the next relation getter look up again.
     */
    public void clearCachedRelation (String relation) {
        if (relationalCache != null)
            relationalCache.remove (relation);
    }

    /**
     * Column values as known in the database, used as WHERE values and as rollback data.
     */
    private static final class DBImage implements Serializable {
        private String companyId;
        private String cora;
        private String assetId;
        private int bookYear;
        private int period;
        private String finDimId1;
        private String finDimId2;
        private String finDimId3;
        private String finDimId4;
        private String finDimId5;
    }

    /**
     * Rollback baseline: the database image plus whether the object was stored or deleted at the
     * transaction start.
     */
    private static final class TransactionImage implements Serializable {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }

}
