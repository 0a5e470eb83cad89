/*
 * Keeps one detail estimation row in memory as a business object and writes every change back to
 * its database table. The three key fields (company id, parent number and year) identify the row,
 * and the owning total estimation transaction is found from company id and parent number. Setters
 * go through preSet, which snapshots the stored values, and then autoUpdate, which either saves at
 * once, holds the save during a bulk set, or defers it to an active AtomicDBTransaction. Saving
 * runs an INSERT for a new object, or an UPDATE whose WHERE clause must match the last known
 * database image; a count of zero rows is reported as a change by another user. When the provider
 * is an AtomicDBTransaction, the object joins it as a listener, and commit and rollback move a
 * saved transaction image back and forth.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.DetailEstimationTransactionDataBean;
import nl.quarara.fac.db.DetailEstimationTransactionPK;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransactionPK;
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
 * Serves as the business object itself, as the implementation side used by the persistence layer,
 * and as the listener that an AtomicDBTransaction calls on commit and rollback.
 */
public class DetailEstimationTransaction_Impl
    implements DetailEstimationTransaction, BusinessObject_Impl, DBTransactionListener
{
    /**
     * Application name used by the no-argument constructor to look up the default DBData.
     */
    private final static String APPLICATION = "fac";
    /**
     * Maps logical attribute names such as "CompanyId" to the table and column names for a given
     * ConnectionProvider; all SQL and ResultSet reads in this class go through it.
     */
    private final static PersistenceMetaData pmd =  PersistenceMetaDataDetailEstimationTransaction.getInstance();
    private final static AttributeAccessor generalAccessor = new AttributeAccessor();
    protected final static boolean verbose = Log.debug();
    protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected final static boolean autoUpdate = true;
    /**
     * When false, addCachedRelationObject hands back the object without storing it, so each
     * relation lookup queries again.
     */
    protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
    /**
     * Global switch read by deferUpdate; only when it is true can a change be deferred to the
     * surrounding transaction instead of saved at once.
     */
    protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
    /**
     * True once this object has been registered with the transaction for a deferred save; it stops
     * assureStorage from forcing an early insert and is cleared by save, commit and rollback.
     */
    protected boolean updateDefered;
    /**
     * While true, autoUpdate marks the object dirty but does not save; set uses it to group eight
     * setter calls into one write.
     */
    protected boolean holdUpdate;
    protected boolean dirty;
    /**
     * True when a matching row is taken to exist, which makes save choose UPDATE rather than
     * INSERT.
     */
    protected boolean stored;
    protected boolean deleted;
    /**
     * Set only inside the field-setting constructors so that preSet and autoUpdate return at once
     * and no SQL runs before the object is complete.
     */
    protected boolean underConstruction;
    protected boolean participatingInTransaction;
    /**
     * Cached result of hashCode; zero means not yet computed.
     */
    protected int hashCode;
    protected transient HashMap relationalCache;
    /**
     * Snapshot of the database image and of the stored and deleted flags as of the last commit or
     * transaction start, used by rollback.
     */
    private TransactionImage transactionImage;
    /**
     * Column values as last written or read; update binds them in its WHERE clause, so the
     * statement matches only if the row is unchanged since then.
     */
    private DBImage currentDBImage;
    protected DBData dbd;

    protected String companyId;
    protected int parentNumber;
    protected int year;
    protected String creditId;
    protected int estimationTransactionType;
    protected int bBVCategory;
    protected BigDecimal detailTransactionAmount;
    protected int state;
    

    //============================================
	// CONSTRUCTORS
	//============================================

    protected DetailEstimationTransaction_Impl()
        throws Exception
    {
        // Delegates to the DBData constructor using the application's default database data.
        this(DBData.getDefaultDBData(APPLICATION));
    }

    protected DetailEstimationTransaction_Impl(DBData _dbd)
        throws Exception
    {
        dbd = _dbd;
        // Resets all fields except creditId to empty or zero values before anything else is set.
        initializeTheImplementationClass();
    }

    protected DetailEstimationTransaction_Impl(DBData _dbd, String _companyId, int _parentNumber, int _year)
        throws Exception
    {
        dbd = _dbd;
        initializeTheImplementationClass();
        try
        {
            // Suppresses preSet and autoUpdate while the key is assigned, so the setters only
            // assign fields and run no SQL; the finally block clears the flag even when a setter
            // throws.
            underConstruction = true;
        setCompanyId(_companyId);
        setParentNumber(_parentNumber);
        setYear(_year);
        }
        finally
        {
        underConstruction = false;
        }
    }
    
    protected DetailEstimationTransaction_Impl(DBData _dbd, DetailEstimationTransactionDataBean bean)
    	throws Exception
    {
        dbd = _dbd;
        
      // Requires the exact bean class by name, so a subclass of the bean is rejected with an
      // IllegalArgumentException before any field is set.
      if(!bean.getClass().getName().equals("nl.quarara.fac.db.DetailEstimationTransactionDataBean"))
            throw new IllegalArgumentException( new StringBuilder("JSQL: Tried to instantiate DetailEstimationTransaction with ").append(bean.getClass().getName()).append("!! Use nl.quarara.fac.db.DetailEstimationTransactionDataBean instead !" ).toString() );

        initializeTheImplementationClass();
        try
        {
            underConstruction = true;
        	setCompanyId(bean.getCompanyId());
            setParentNumber(bean.getParentNumber());
            setYear(bean.getYear());
            setCreditId(bean.getCreditId());
            setEstimationTransactionType(bean.getEstimationTransactionType());
            setBBVCategory(bean.getBBVCategory());
            setDetailTransactionAmount(bean.getDetailTransactionAmount());
            setState(bean.getState());
        }
        finally
        {
            underConstruction = false;
        }
    }

	public DetailEstimationTransaction_Impl(DBData _dbd, ResultSet rs)
		throws Exception
	{
		// Builds an object for a row just read, so it is marked stored and no insert follows.
		dbd = _dbd;
		loadData(rs);
		stored = true;
	}

	/**
	 * Resets the fields and then reads each column by the name that the metadata gives for the
	 * current provider. The database image is then cleared, so the next preSet takes a fresh
	 * snapshot from these values.
	 */
	public void loadData(ResultSet rs)
		throws Exception
	{
		initializeTheImplementationClass();
        ConnectionProvider provider = getConnectionProvider();
        companyId = rs.getString( pmd.getFieldName("CompanyId", provider) );
        parentNumber = rs.getInt( pmd.getFieldName("ParentNumber", provider) );
        year = rs.getInt( pmd.getFieldName("Year", provider) );
        creditId = rs.getString( pmd.getFieldName("CreditId", provider) );
        estimationTransactionType = rs.getInt( pmd.getFieldName("EstimationTransactionType", provider) );
        bBVCategory = rs.getInt( pmd.getFieldName("BBVCategory", provider) );
        detailTransactionAmount = rs.getBigDecimal( pmd.getFieldName("DetailTransactionAmount", provider) );
        state = rs.getInt( pmd.getFieldName("State", provider) );

		currentDBImage = null;
	}

    protected ConnectionProvider getConnectionProvider()
        throws Exception
    {
        // Resolves the provider for this object's DBData each time, so a transaction that has
        // become current since the last call is picked up.
        return DBPersistenceManager.getConnectionProvider( dbd );
    }

    //============================================
    // PRIMARY KEY METHODS
    //============================================

    public Object getPrimaryKey()
    	throws Exception
    {
        // Builds a fresh key from the three key getters; each of them runs assureStorage, so
        // asking an unsaved object for its key can insert it.
        DetailEstimationTransactionPK pk = new DetailEstimationTransactionPK();

        pk.setCompanyId( getCompanyId() );

        pk.setParentNumber( getParentNumber() );

        pk.setYear( getYear() );

        return pk;
    }

    //============================================
    // ATTRIBUTE ACCESSORS
    //============================================
    public String getCompanyId()
    	throws Exception
    {
    	// For an object that is neither stored nor deferred, assureStorage saves it first, so
    	// reading a key field on a new object may run an INSERT; the other getters skip this.
    	assureStorage();
        return companyId;
    }

    public int getParentNumber()
    	throws Exception
    {
    	assureStorage();
        return parentNumber;
    }

    public int getYear()
    	throws Exception
    {
    	assureStorage();
        return year;
    }

    public String getCreditId()
    	throws Exception
    {
    	return creditId;
    }

    public int getEstimationTransactionType()
    	throws Exception
    {
    	return estimationTransactionType;
    }

    public int getBBVCategory()
    	throws Exception
    {
    	return bBVCategory;
    }

    public BigDecimal getDetailTransactionAmount()
    	throws Exception
    {
    	return detailTransactionAmount;
    }

    public int getState()
    	throws Exception
    {
    	return state;
    }
    //============================================
    // RELATION ACCESSORS
    //============================================

    public TotalEstimationTransaction getOwnedByTotalEstimationTransactionAsDetailEstimationTransactions()
    	throws Exception
    {
        // Serves the owner from the relation cache when present; a cached owner that has since
        // been deleted comes back as null.
        if( isCachedRelation( "ownedByTotalEstimationTransactionAsDetailEstimationTransactions") )
        {
           return (TotalEstimationTransaction) getCachedRelationObject("ownedByTotalEstimationTransactionAsDetailEstimationTransactions");
        }
        else
        {
            // The owner's key is this row's company id, with its internal number taken from this
            // row's parent number.
            TotalEstimationTransactionPK pk = new TotalEstimationTransactionPK();
            pk.setCompanyId( getCompanyId() );
            pk.setInternalNumber( getParentNumber() );

            try
            {
                TotalEstimationTransactionManager_Impl mgr = (TotalEstimationTransactionManager_Impl) TotalEstimationTransactionManager_Impl.getInstance( dbd );
                TotalEstimationTransaction theObject = mgr.findByPrimaryKey(pk);
                // Caches the found owner under the relation name and returns it; caching depends
                // on cacheRelations.
                return (TotalEstimationTransaction) addCachedRelationObject("ownedByTotalEstimationTransactionAsDetailEstimationTransactions", theObject );
            }
            catch (FinderException fe)
            {
                // A missing owner yields null and is not cached, so the next call searches again.
                return null;
            }
        }
    }

    public BusinessObject ownedByBusinessObject()
    	throws Exception
    {
        // The total estimation transaction is the only owner checked, so the result is that owner
        // or null.
        BusinessObject owningBusinessObject = null;
        if( (owningBusinessObject = getOwnedByTotalEstimationTransactionAsDetailEstimationTransactions()) != null) return owningBusinessObject;
        return owningBusinessObject;
    }
    //============================================
    // MUTATORS
    //============================================

    public void setCompanyId(String _companyId)
    	throws Exception
    {
        // Null is stored as an empty string, so a null company id never reaches the database;
        // passing null when the id is already "" changes nothing.
        if(_companyId == null) _companyId = "";
        // Returns early when the value is unchanged, so no snapshot, dirty flag or save happens;
        // the getter it calls can itself trigger assureStorage.
        if(_companyId.equals(getCompanyId())) return;
        // preSet must run before the field is assigned so that the database image still holds the
        // old value for the WHERE clause of the next update.
        preSet();
        companyId = _companyId;
        autoUpdate();
    }

    public void setParentNumber(int _parentNumber)
    	throws Exception
    {
        if(_parentNumber == getParentNumber()) return;
        preSet();
        parentNumber = _parentNumber;
        autoUpdate();
    }

    public void setYear(int _year)
    	throws Exception
    {
        if(_year == getYear()) return;
        preSet();
        year = _year;
        autoUpdate();
    }

    public void setCreditId(String _creditId)
    	throws Exception
    {
        // Null-safe comparison: null against null counts as unchanged, so clearing an already
        // empty credit id does no work.
        if( _creditId == null ? getCreditId() == null : _creditId.equals(getCreditId())) return;
        preSet();
        creditId = _creditId;
        autoUpdate();
    }

    public void setEstimationTransactionType(int _estimationTransactionType)
    	throws Exception
    {
        if(_estimationTransactionType == getEstimationTransactionType()) return;
        preSet();
        estimationTransactionType = _estimationTransactionType;
        autoUpdate();
    }

    public void setBBVCategory(int _bBVCategory)
    	throws Exception
    {
        if(_bBVCategory == getBBVCategory()) return;
        preSet();
        bBVCategory = _bBVCategory;
        autoUpdate();
    }

    public void setDetailTransactionAmount(BigDecimal _detailTransactionAmount)
    	throws Exception
    {
        // Null becomes zero at scale 2. BigDecimal.equals also compares scale, so setting 5.0 when
        // the field holds 5.00 counts as a change and triggers a save.
        if(_detailTransactionAmount == null) _detailTransactionAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        if(_detailTransactionAmount.equals(getDetailTransactionAmount())) return;
        preSet();
        detailTransactionAmount = _detailTransactionAmount;
        autoUpdate();
    }

    public void setState(int _state)
    	throws Exception
    {
        if(_state == getState()) return;
        preSet();
        state = _state;
        autoUpdate();
    }
    //============================================
    // INITIALIZER
    //============================================

    private void initializeTheImplementationClass()
        throws Exception
    {
                
        // Default values for a new object; creditId is left as it is, while the amount starts as
        // 0.00 with scale 2 to match the two decimals bound in SQL.
        companyId = "";
        parentNumber = 0;
        year = 0;
        estimationTransactionType = 0;
        bBVCategory = 0;
        detailTransactionAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        state = 0;
        
    }

    //============================================
    // REFRESHER
    //============================================

    protected void updateDBImage()
        throws Exception
    {
        // Copies the current fields into the database image after a successful write, so the next
        // update's WHERE clause matches what was just written.
        if( currentDBImage == null ) currentDBImage = new DBImage();
            currentDBImage.companyId = companyId;
            currentDBImage.parentNumber = parentNumber;
            currentDBImage.year = year;
            currentDBImage.creditId = creditId;
            currentDBImage.estimationTransactionType = estimationTransactionType;
            currentDBImage.bBVCategory = bBVCategory;
            currentDBImage.detailTransactionAmount = detailTransactionAmount;
            currentDBImage.state = state;

        // On the first write inside an AtomicDBTransaction this also takes the rollback snapshot;
        // later writes leave that snapshot untouched.
        updateTransactionImage();
    }

    private void autoUpdate()
        throws Exception
    {
        // Setters called during construction only assign fields.
        if(underConstruction) return;
        // Any change to a deleted object fails here, after the setter has already assigned the
        // field.
        if(deleted) throw new InvalidStateException("DetailEstimationTransaction is deleted!");
        dirty = true;
        // Saves at once unless the save has been handed to the transaction by deferUpdate or is
        // being held by set.
        if( !deferUpdate() && !holdUpdate) save();
    }

    public void assureStorage()
        throws Exception
    {
        // Forces the pending insert of a new object by briefly lifting holdUpdate and restoring it
        // afterwards. With a deferring transaction, deferUpdate registers the object instead of
        // saving, and later calls do nothing because updateDefered is then true.
        if( !stored && !updateDefered ) { boolean pre = holdUpdate; holdUpdate = false; autoUpdate(); holdUpdate = pre; }
    }

    //============================================
    // DELETE
    //============================================

    public void delete()
        throws Exception
    {
        // Deleting twice is a no-op.
        if(deleted) return;
        if(stored)
        {        
            ConnectionProvider provider = getConnectionProvider();
            // Joins the active transaction before the delete so that commit can evict the object
            // from the cache, or rollback can restore the deleted and stored flags.
            if(!participatingInTransaction && (provider instanceof AtomicDBTransaction))
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
                updateDefered = false;
            }

            DetailEstimationTransactionPK pk = new DetailEstimationTransactionPK();
            pk.setCompanyId( getCompanyId() );
            pk.setParentNumber( getParentNumber() );
            pk.setYear( getYear() );
            DetailEstimationTransactionManager_Impl mgr = (DetailEstimationTransactionManager_Impl) DetailEstimationTransactionManager_Impl.getInstance( dbd );
            // The row is removed by key through the manager; an object that was never stored is
            // only flagged as deleted.
            mgr.removeByPrimaryKey( pk );
        }
        deleted = true;
    }

    //============================================
    // DATA UPDATING AND INSERTING
    //============================================

    public void refreshData()
        throws Exception
    {
        // Writes pending changes first so they are not lost when the row is read again; this
        // throws if the object is deleted.
        save();
        // Drops cached relations, since the reloaded key may point to a different owner.
        relationalCache = null;
        ResultSet rs = null;
        try
        {
            DetailEstimationTransactionManager_Impl mgr = (DetailEstimationTransactionManager_Impl) DetailEstimationTransactionManager_Impl.getInstance( dbd );
            rs = mgr.getResultSet( (DetailEstimationTransactionPK)getPrimaryKey() );
            loadData( rs );
        }
        catch(FinderException e)
        {
            // A row that is no longer found by its key is reported as deleted by another user.
            throw new DeletedException("Deleted by other user");
        }
        finally
        {
            // The ResultSet is always closed; a failure to close is logged, not thrown.
            if(rs != null) try { rs.close(); } catch (Exception e) { Log.error(e.getMessage()); }
        }
	}

    //============================================
    // JAVA RELATED
    //============================================

    public int hashCode()
    {

        // Computed once from the database id and the three key fields as they are at the first
        // call, then reused; later key changes do not alter it. A hash that happens to be zero is
        // recomputed on every call.
        if(hashCode == 0)
        {
            try
            {
                // The NUL separators keep field boundaries apart, so company "A1" with parent
                // number 2 and company "A" with parent number 12 produce different strings.
                hashCode = new String( new StringBuilder("-784625092_").append( dbd.getDBId() ).append( "\0" ).append( companyId ).append( "\0" ).append( parentNumber ).append( "\0" ).append( year ).toString() ).hashCode();
            }
            catch(Exception e) { throw new RuntimeException(e.getMessage()); }
        }
        return hashCode;
    }

    public DetailEstimationTransactionDataBean getDetailEstimationTransactionDataBean()
        throws Exception
    {
        // Both public bean getters fill a new bean from the current getters, so the result is a
        // snapshot that does not track later changes.
        return getDataBean(null);
    }

    public DetailEstimationTransactionDataBean getDataBean()
        throws Exception
    {
        return getDataBean(null);
    }


    private DetailEstimationTransactionDataBean getDataBean(DetailEstimationTransactionDataBean bean)
        throws Exception
    {
        // Fills the bean passed in, or a new one when it is null.
        if(bean == null) bean = new DetailEstimationTransactionDataBean();

        bean.setCompanyId( getCompanyId() );
        bean.setParentNumber( getParentNumber() );
        bean.setYear( getYear() );
        bean.setCreditId( getCreditId() );
        bean.setEstimationTransactionType( getEstimationTransactionType() );
        bean.setBBVCategory( getBBVCategory() );
        bean.setDetailTransactionAmount( getDetailTransactionAmount() );
        bean.setState( getState() );
        return bean;
    }

    public boolean equals(Object object)
    {
        try
        {
            // An object of any other class, or null, is never equal.
            if
            (
                object == null ||
                !(object instanceof DetailEstimationTransaction_Impl)
            )
            {
                return false;
            }

            DetailEstimationTransaction_Impl bo = (DetailEstimationTransaction_Impl)object;

            // Compares the key through the getters, so on an unsaved object this check can insert
            // it through assureStorage; any exception is rethrown unchecked because equals cannot
            // declare it.
            if(bo.getCompanyId() == null) { if( getCompanyId() != null) return false; }
            else if(!bo.getCompanyId().equals( getCompanyId() )) return false;

            if(bo.getParentNumber() != getParentNumber()) return false;

            if(bo.getYear() != getYear()) return false;

			// The class check rejects subclasses even when their keys match.
			if( object.getClass() != this.getClass() ) return false;

        	// Equal keys count only within the same database id; otherwise the result falls
        	// through to false.
        	if(bo.getDBId() == getDBId()) return true;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
		return false;

    }
    public void update(DetailEstimationTransactionDataBean bean)
    	throws Exception
    {
        set(bean);
    }
	public void set(DetailEstimationTransactionDataBean bean)
    	throws Exception
    {
    	// Checks the transaction and snapshots the database image once, before any of the setters
    	// change fields.
    	preSet();
    	boolean pre = holdUpdate;

        try
        {
        	// Holds saves so that the eight setters only mark the object dirty; the old hold state
        	// is restored in finally even if a setter fails.
        	holdUpdate = true;
            setCompanyId(bean.getCompanyId());
            setParentNumber(bean.getParentNumber());
            setYear(bean.getYear());
            setCreditId(bean.getCreditId());
            setEstimationTransactionType(bean.getEstimationTransactionType());
            setBBVCategory(bean.getBBVCategory());
            setDetailTransactionAmount(bean.getDetailTransactionAmount());
            setState(bean.getState());
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            holdUpdate = pre;
        }
        // One save, immediate or deferred, for all changed fields.
        autoUpdate();
    }
    
    public void save()
        throws Exception
    {
        // A deleted object cannot be saved; this is also why refreshData fails on a deleted
        // object.
        if(deleted) throw new InvalidStateException(-1, "DetailEstimationTransaction is deleted!");
        // A new object is inserted; a stored one is written only when dirty, so saving an
        // unchanged object runs no SQL.
        if(!stored) insert();
        else if (dirty) update();
        // Any registered deferral is cleared, because the save it stood for has now run.
        updateDefered = false;
    }

    private void update()
    	throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;

        if(provider instanceof AtomicDBTransaction)
        {
            // Inside a transaction the connection comes from the transaction, so the statement
            // joins its unit of work.
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        }
        else
        {
            dbc = provider.getConnection();
        }
        DBImage image = currentDBImage;
        // The SQL differs by whether the old credit id is null (IS NULL against = ?), so the
        // cached statement key ends in "0" or "1" to keep the two forms apart.
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.DetailEstimationTransaction.save");
        key.append( (image.creditId == null) ? "0" : "1" );
        try
        {
            PreparedStatement prep = dbc.getPreparedStatement( key.toString() );
            if(prep == null)
            {
                // The SET list writes all eight columns, and the WHERE clause requires every
                // column to equal the database image, so the update fails if any column changed
                // elsewhere.
                prep = dbc.getPreparedStatement( key.toString(), new StringBuilder(" UPDATE ").append( provider.getPrefix() ).append( pmd.getTableName( provider ) ).append( " SET " ).append( pmd.getFieldName("CompanyId", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("ParentNumber", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("Year", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("CreditId", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("EstimationTransactionType", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("BBVCategory", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("DetailTransactionAmount", provider  ) ).append( " = ? ").append( ", " ).append( pmd.getFieldName("State", provider  ) ).append( " = ? ").append( " WHERE " ).append( pmd.getFieldName("CompanyId", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("ParentNumber", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("Year", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("CreditId", provider  ) ).append( image.creditId == null ? " IS NULL" : " = ?" ).append( " AND  " ).append( pmd.getFieldName("EstimationTransactionType", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("BBVCategory", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("DetailTransactionAmount", provider  ) ).append( " = ? " ).append( " AND  " ).append( pmd.getFieldName("State", provider  ) ).append( " = ? " ).toString() );

            }
            // Parameters run in order: eight SET values, then the WHERE values. With a non-null
            // old credit id there are 16 placeholders; with a null one the IS NULL form takes no
            // parameter, leaving 15.
            int parmIndex = 1;

            prep.setObject( parmIndex++, companyId, mapping.getJDBCTypeFor("String") );
            prep.setObject( parmIndex++, new Integer(parentNumber), mapping.getJDBCTypeFor("int") );
            prep.setObject( parmIndex++, new Integer(year), mapping.getJDBCTypeFor("int") );
            // The new credit id is bound as a typed NULL when it is null, since the SET clause
            // always has a placeholder for it.
            if(creditId == null) prep.setNull( parmIndex++, mapping.getJDBCTypeFor("String") );
            else prep.setObject( parmIndex++, creditId, mapping.getJDBCTypeFor("String") );
            prep.setObject( parmIndex++, new Integer(estimationTransactionType), mapping.getJDBCTypeFor("int") );
            prep.setObject( parmIndex++, new Integer(bBVCategory), mapping.getJDBCTypeFor("int") );
            // Amounts are bound with scale 2 as the last setObject argument.
            prep.setObject( parmIndex++, detailTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2 );
            prep.setObject( parmIndex++, new Integer(state), mapping.getJDBCTypeFor("int") );

            // From here the old values from the database image are bound, and they must follow the
            // same column order as the WHERE clause.
            prep.setObject( parmIndex++, image.companyId, mapping.getJDBCTypeFor("String") );
            prep.setObject( parmIndex++, new Integer(image.parentNumber), mapping.getJDBCTypeFor("int") );
            prep.setObject( parmIndex++, new Integer(image.year), mapping.getJDBCTypeFor("int") );
            // Binds only when the SQL has a placeholder, keeping the parameter count in step with
            // the "0" or "1" statement form.
            if(image.creditId != null) prep.setObject( parmIndex++, image.creditId, mapping.getJDBCTypeFor("String") );
            prep.setObject( parmIndex++, new Integer(image.estimationTransactionType), mapping.getJDBCTypeFor("int") );
            prep.setObject( parmIndex++, new Integer(image.bBVCategory), mapping.getJDBCTypeFor("int") );
            prep.setObject( parmIndex++, image.detailTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2 );
            prep.setObject( parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int") );
            int n = prep.executeUpdate();
            // Zero rows means the row no longer holds the values in the image. The object is
            // rolled back, fields included, to the last snapshot, and the update is reported as
            // conflicting.
            if(n == 0)
            {
                rollback(true);
                throw new UpdateException("DetailEstimationTransaction modified by other user!", this);
            }
            // After success the image becomes the new baseline, and the object joins the
            // transaction, if any, so that commit and rollback reach it.
            updateDBImage();
            dirty = false;
            stored = true;

            if(provider instanceof AtomicDBTransaction && !participatingInTransaction)
            {
                 ((AtomicDBTransaction) provider).addListener(this);
                 participatingInTransaction = true;
            }
        }
        catch (Exception e)
        {

            // JSQL exceptions are passed on without logging; other failures are logged and
            // rethrown.
            if( !(e instanceof JSQLException) ) Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection is returned in every case, including failure.
            provider.returnConnection(dbc);
        }
    }
    private void insert()
    	throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;

        if(provider instanceof AtomicDBTransaction)
        {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        }
        else
        {
            dbc = provider.getConnection();
        }
        // Marked stored before the INSERT runs; both catch blocks reset it, so a failed insert
        // leaves the object new again.
        stored = true;
        try
        {
            // The insert SQL does not depend on null values, so a single cached statement key is
            // enough.
            PreparedStatement prep = dbc.getPreparedStatement( "nl.quarara.fac.db.DetailEstimationTransaction.insert" );
            if(prep == null)
            {
                prep = dbc.getPreparedStatement( "nl.quarara.fac.db.DetailEstimationTransaction.insert", new StringBuilder("INSERT INTO ").append( provider.getPrefix() ).append( pmd.getTableName( provider ) ).append( " ( " ).append( pmd.getFieldName("CompanyId", provider) ).append( ", " ).append( pmd.getFieldName("ParentNumber", provider) ).append( ", " ).append( pmd.getFieldName("Year", provider) ).append( ", " ).append( pmd.getFieldName("CreditId", provider) ).append( ", " ).append( pmd.getFieldName("EstimationTransactionType", provider) ).append( ", " ).append( pmd.getFieldName("BBVCategory", provider) ).append( ", " ).append( pmd.getFieldName("DetailTransactionAmount", provider) ).append( ", " ).append( pmd.getFieldName("State", provider) ).append( ") VALUES (?,?,?,?,?,?,?,?)" ).toString() );
            }

            prep.setObject( 1, companyId, mapping.getJDBCTypeFor("String") );
            prep.setObject( 2, new Integer(parentNumber), mapping.getJDBCTypeFor("int") );
            prep.setObject( 3, new Integer(year), mapping.getJDBCTypeFor("int") );
            // A null credit id is bound as a typed NULL; the other columns always have values from
            // the defaults or setters.
            if(creditId == null) prep.setNull( 4, mapping.getJDBCTypeFor("String") );
            else prep.setObject( 4, creditId, mapping.getJDBCTypeFor("String") );
            prep.setObject( 5, new Integer(estimationTransactionType), mapping.getJDBCTypeFor("int") );
            prep.setObject( 6, new Integer(bBVCategory), mapping.getJDBCTypeFor("int") );
            prep.setObject( 7, detailTransactionAmount, mapping.getJDBCTypeFor("BigDecimal"), 2 );
            prep.setObject( 8, new Integer(state), mapping.getJDBCTypeFor("int") );

            prep.executeUpdate();
            // The inserted values become the database image, which is the WHERE baseline for the
            // first update.
            updateDBImage();
            dirty = false;

            // Registers the now stored object with the persistence manager's cache; rollback or
            // commit of a delete removes it again.
            DBPersistenceManager.cache(this);

            if(provider instanceof AtomicDBTransaction && !participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }

        }
        catch(CreateException e)
        {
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
            provider.returnConnection(dbc);
        }
    }
    //============================================
    // EVENT NOTIFICATION
    //============================================

    public void preSet()
        throws Exception
    {
        // Does nothing during construction; otherwise it needs an active transaction when one is
        // current.
        if(underConstruction) return;
        validateProvider();
        // Takes the baseline only for stored objects that have none yet, such as right after
        // loadData, so it records the values before the first change.
        if(currentDBImage == null && stored) updateDBImage();
        dirty = true;
    }

    //============================================
    // EVENT MANAGEMENT
    //============================================

    private void validateProvider()
        throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // A current but inactive transaction makes every change fail before any field is assigned.
        if((provider instanceof AtomicDBTransaction) && !((AtomicDBTransaction) provider).isActive())
            throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
    }

    //============================================
    // TRANSACTION SUPPORT
    //============================================

    protected void updateTransactionImage()
        throws Exception
    {
        updateTransactionImage(false);
    }
    protected void updateTransactionImage(boolean forse)
        throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // Runs only under an AtomicDBTransaction. Without force, only the first call fills the
        // snapshot, so it keeps the state from the start of the transaction; commit forces a
        // refresh to the committed state.
        if( (transactionImage == null || forse) && (provider instanceof AtomicDBTransaction))
        {
            if(transactionImage == null) transactionImage = new TransactionImage();
            if(transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();

            transactionImage.dbImage.companyId = currentDBImage.companyId;
            transactionImage.dbImage.parentNumber = currentDBImage.parentNumber;
            transactionImage.dbImage.year = currentDBImage.year;
            transactionImage.dbImage.creditId = currentDBImage.creditId;
            transactionImage.dbImage.estimationTransactionType = currentDBImage.estimationTransactionType;
            transactionImage.dbImage.bBVCategory = currentDBImage.bBVCategory;
            transactionImage.dbImage.detailTransactionAmount = currentDBImage.detailTransactionAmount;
            transactionImage.dbImage.state = currentDBImage.state;
   
            // The flags are saved with the values, so rollback can undo an insert or a delete.
            transactionImage.stored = stored;
            transactionImage.deleted = deleted;
        }
    }

    public void rollback(boolean includeBOFields)
        throws Exception
    {
        // Relations are cleared first, because cached owners may reflect uncommitted changes.
        if(relationalCache != null) relationalCache.clear();
        updateDefered = false;
        // With no snapshot there is nothing to restore beyond clearing the cache and the deferral.
        if(transactionImage == null) return;
        // The database image is always restored, so the next update's WHERE clause matches the row
        // as it is after the database rollback.
        currentDBImage.companyId = transactionImage.dbImage.companyId;
        currentDBImage.parentNumber = transactionImage.dbImage.parentNumber;
        currentDBImage.year = transactionImage.dbImage.year;
        currentDBImage.creditId = transactionImage.dbImage.creditId;
        currentDBImage.estimationTransactionType = transactionImage.dbImage.estimationTransactionType;
        currentDBImage.bBVCategory = transactionImage.dbImage.bBVCategory;
        currentDBImage.detailTransactionAmount = transactionImage.dbImage.detailTransactionAmount;
        currentDBImage.state = transactionImage.dbImage.state;
  

        // Fields are restored only on request; otherwise unsaved edits stay in memory and remain
        // dirty against the restored image.
        if(includeBOFields)
        {
        	companyId = transactionImage.dbImage.companyId;
        	parentNumber = transactionImage.dbImage.parentNumber;
        	year = transactionImage.dbImage.year;
        	creditId = transactionImage.dbImage.creditId;
        	estimationTransactionType = transactionImage.dbImage.estimationTransactionType;
        	bBVCategory = transactionImage.dbImage.bBVCategory;
        	detailTransactionAmount = transactionImage.dbImage.detailTransactionAmount;
        	state = transactionImage.dbImage.state;
  
        }
        stored = transactionImage.stored;
        deleted = transactionImage.deleted;
        participatingInTransaction = false;
        // An insert that was undone leaves the object unstored, so it is removed from the shared
        // cache.
        if(!stored) DBPersistenceManager.removeFromCache( this );
    }

    public void commit()
        throws Exception
    {
        // A committed delete evicts the object; otherwise the snapshot is refreshed to the
        // committed values for the next transaction.
        if(deleted) DBPersistenceManager.removeFromCache( this );
        else updateTransactionImage(true);
        // Leaving the transaction means the next write registers this object as a listener again.
        participatingInTransaction = false;
        updateDefered = false;
    }
    
    //============================================
    // DBTransactionListener
    //============================================
        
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

    protected boolean deferUpdate()
        throws Exception
    {
        // Deferral needs the global switch and an AtomicDBTransaction provider; with any other
        // provider this returns false and autoUpdate saves at once.
        if( !deferUpdates) return false;
        // The object is registered for a deferred save only once per transaction; later changes
        // just return true.
        if(!updateDefered)
        {
            ConnectionProvider provider = getConnectionProvider();
            if(provider instanceof AtomicDBTransaction)
            {
                ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }
    //============================================
    // RELATIONSHIP CACHE SUPPORT
    //============================================

    protected boolean isCachedRelation(String relation)
    {
        // Only reports whether the key exists; the stored value is checked in
        // getCachedRelationObject.
        return (relationalCache == null) ? false : relationalCache.containsKey(relation);
    }

    public Object addCachedRelationObject(String relation, Object object)
    {
        // With relation caching switched off, the object is returned unchanged and nothing is
        // stored.
        if(!cacheRelations) return object;
        if(relationalCache == null) relationalCache = new HashMap();
        // List results are fixated before they are stored.
        if(object instanceof ArrayListImpl) ((ArrayListImpl) object).fixate();
        relationalCache.put(relation, object);
        return object;
    }

    protected Object getCachedRelationObject(String relation)
    {
        if(relationalCache == null) return null;
        Object o = relationalCache.get(relation);
        // A cached single object that has since been deleted is returned as null, while it stays
        // in the cache.
        if(o instanceof BusinessObject_Impl) { return ((BusinessObject_Impl) o).isDeleted() ? null : o; }
        if(o instanceof ArrayListImpl)
        {
            // Lists come back as a copy with deleted members removed; x-- after each removal keeps
            // the index on the element that moved into the gap. For example, with members A,
            // deleted B, deleted C and D, both B and C are dropped and A and D remain.
            ArrayList list = ((ArrayListImpl) o).getBaseCopy();
            for(int x=0; x<list.size(); x++) if( ((BusinessObject_Impl) list.get(x)).isDeleted() ) list.remove(x--);
            return list;
        }
        // Other cached values, null included, are returned unchanged.
        return o;
    }

    public void clearCachedRelation(String relation)
    {
        // Removing a single relation forces the next lookup of that relation to query again.
        if(relationalCache != null) relationalCache.remove(relation);
    }

    //============================================
    // INNER CLASS TO HOLD THE DATABASE IMAGE
    //============================================
    private final static class DBImage
        implements Serializable
    {
        /**
         * The database image holds one value for each column, as last written or read, and serves
         * as the baseline for the optimistic WHERE clause.
         */
        private String companyId;
        private int parentNumber;
        private int year;
        private String creditId;
        private int estimationTransactionType;
        private int bBVCategory;
        private BigDecimal detailTransactionAmount;
        private int state;
    }   
    /**
     * Pairs a copy of the database image with the stored and deleted flags as of the transaction
     * start or the last commit, which is what rollback restores.
     */
    private final static class TransactionImage
        implements Serializable
    {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }
}
