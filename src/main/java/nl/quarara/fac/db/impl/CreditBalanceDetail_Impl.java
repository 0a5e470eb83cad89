/*
 * Maps one row of a credit balance detail table, keyed by company id, GL account id, year and
 * detail type, to an object that also holds a credit id and five two-decimal balance amounts. Each
 * setter ignores a value equal to the current one, calls preSet to check the transaction and
 * snapshot the loaded values, assigns the field, then calls autoUpdate, which marks the object
 * dirty and saves it unless the save is deferred to the transaction or held. save inserts an
 * unstored object and updates a stored dirty one. The UPDATE matches every column against
 * currentDBImage, so a row changed by someone else updates zero rows and triggers rollback(true)
 * and an UpdateException. transactionImage keeps the state from the first write in an
 * AtomicDBTransaction for rollback, and commit refreshes it.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceDetailDataBean;
import nl.quarara.fac.db.CreditBalanceDetailPK;
import nl.quarara.fac.db.CreditBalancePK;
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
* JSQL implementation class for nl.quarara.fac.db.CreditBalanceDetail. 
*/

public class CreditBalanceDetail_Impl
	implements CreditBalanceDetail, BusinessObject_Impl, DBTransactionListener
{

	/**
	 * Application name that the no-argument constructor passes to DBData.getDefaultDBData.
	 */
	private static final String APPLICATION = "fac";
	/**
	 * Maps logical field names such as "CompanyId" to the table and column names of a given
	 * ConnectionProvider; every SQL string and ResultSet lookup in this class goes through it.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataCreditBalanceDetail.getInstance();
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	protected static final boolean verbose =  Log.debug();

    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

	protected static final boolean autoUpdate = true;

	/**
	 * When false, addCachedRelationObject stores nothing, so isCachedRelation stays false and
	 * every owner lookup runs the finder again.
	 */
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();

	/**
	 * When true and the provider is an AtomicDBTransaction, autoUpdate registers the object with
	 * the transaction instead of saving it right away.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

	/**
	 * Set once setDeferedForUpdate has registered this object. It is cleared by save, commit,
	 * rollback, and by delete when it joins a transaction. While it is set, assureStorage does not
	 * try an insert.
	 */
	protected boolean updateDefered;
	/**
	 * While true, autoUpdate marks the object dirty but does not save, so set(bean) can apply all
	 * fields and then save once.
	 */
	protected boolean holdUpdate;
	/**
	 * Set by preSet and autoUpdate. save runs an UPDATE for a stored object only while this is
	 * true, and a successful insert or update clears it.
	 */
	protected boolean dirty;
	/**
	 * True when a row is believed to exist. The ResultSet constructor and insert set it, a failed
	 * insert resets it, and rollback restores it from the transaction image.
	 */
	protected boolean stored;
	protected boolean deleted;
	/**
	 * While true, preSet and autoUpdate return at once, so constructors can assign initial values
	 * without a transaction check or a save.
	 */
	protected boolean underConstruction;
	/**
	 * Keeps the object from being added twice as a listener to the same AtomicDBTransaction;
	 * commit and rollback reset it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Zero means not yet computed. hashCode computes the value once from the key fields as they
	 * are at that moment and keeps it afterwards.
	 */
	protected int hashCode;
    /**
     * Maps a relation name to its cached related object or list. It is transient, so serialization
     * drops it, and refreshData and rollback clear it.
     */
    protected transient HashMap relationalCache;

	/**
	 * Snapshot of the database image from the first write in an AtomicDBTransaction, plus the
	 * stored and deleted flags; rollback restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Values the row is believed to hold in the database. update uses them in its WHERE clause.
	 * loadData sets this to null, and preSet or the next write rebuilds it.
	 */
	private DBImage currentDBImage;

	/**
	 * Database this object belongs to. It selects the ConnectionProvider and manager instances and
	 * feeds getDBId and hashCode.
	 */
	protected DBData dbd;

	/**
	 * The four key fields. setCompanyId turns null into "", but gLAccountId may stay null, and
	 * insert and update bind it with setNull and match it with IS NULL.
	 */
	protected String companyId;
	protected String gLAccountId;
	protected int year;
	protected int creditBalanceDetailType;
	protected String creditId;
	/**
	 * The balance amounts start as 0.00 at scale 2, and each setter replaces null with that same
	 * value.
	 */
	protected BigDecimal balanceAmount1;
	protected BigDecimal balanceAmount2;
	protected BigDecimal balanceAmount3;
	protected BigDecimal balanceAmount4;
	protected BigDecimal balanceAmount5;

	/**
	* Constructor using default DBData
	*/
	protected CreditBalanceDetail_Impl()
	    throws Exception
	{
	    // Delegates to the DBData constructor with the default database of the "fac" application.
	    this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	* Constructor using specified DBData
	* @param _dbd DBData represents a database nl.quarara.jsql reference
	*/
	protected CreditBalanceDetail_Impl(DBData _dbd) 
		throws Exception 
	{

		this.dbd = _dbd;
		// Fields start at their defaults: empty company id, zero year and type, 0.00 amounts, and
		// null gLAccountId and creditId.
		initializeTheImplementationClass();
	}

	/**
	* Constructor using specified DBData, setting the primary key fields
	*/
	protected CreditBalanceDetail_Impl(DBData _dbd, String _companyId, String _gLAccountId, int _year, int _creditBalanceDetailType)
		throws Exception
	{

		this.dbd = _dbd;
		initializeTheImplementationClass();
		try
		{
			// The setters below still call the key getters, and assureStorage inside them reaches
			// autoUpdate. autoUpdate returns at once here, so constructing the object inserts
			// nothing.
			this.underConstruction = true;
			setCompanyId(_companyId);
			setGLAccountId(_gLAccountId);
			setYear(_year);
			setCreditBalanceDetailType(_creditBalanceDetailType);
		}
		finally
		{
			// Runs even when a setter throws, so the object never stays in construction mode.
			this.underConstruction = false;
		}
	}

	/**
	* Creates a new instance of CreditBalanceDetail using the CreditBalanceDetailDataBean 
	* @param _dbd DBData represents a database nl.quarara.jsql reference
	* @param bean the CreditBalanceDetailDataBean used to retrieve data.
	*/
	protected CreditBalanceDetail_Impl(DBData _dbd, CreditBalanceDetailDataBean bean)
		throws Exception
	{
		this.dbd = _dbd;

    	// Compares the exact class name, so any subclass of the data bean is rejected as well.
    	if (!(bean.getClass().getName().equals("nl.quarara.fac.db.CreditBalanceDetailDataBean"))) {
    		throw new IllegalArgumentException("JSQL: Tried to instantiate CreditBalanceDetail with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.CreditBalanceDetailDataBean instead !");
    	} // if

		initializeTheImplementationClass();
		try
		{
			this.underConstruction = true;
			// The setters normalize bean values as they go: for example, a null company id becomes
			// "" and a null BalanceAmount3 becomes 0.00.
			setCompanyId(bean.getCompanyId());
			setGLAccountId(bean.getGLAccountId());
			setYear(bean.getYear());
			setCreditBalanceDetailType(bean.getCreditBalanceDetailType());
			setCreditId(bean.getCreditId());
			setBalanceAmount1(bean.getBalanceAmount1());
			setBalanceAmount2(bean.getBalanceAmount2());
			setBalanceAmount3(bean.getBalanceAmount3());
			setBalanceAmount4(bean.getBalanceAmount4());
			setBalanceAmount5(bean.getBalanceAmount5());
		}
		finally 
		{
			this.underConstruction = false;
		}
	}

	/**
	* Constructor using specified DBData
	* @param _dbd DBData represents a database nl.quarara.jsql reference
	* @param rs Used to retrieve the CreditBalanceDetail's persistent data
	*/
    public CreditBalanceDetail_Impl(DBData _dbd, java.sql.ResultSet rs)
        throws Exception
    {

		// The row came from the database, so stored is set to true and dirty stays false, and no
		// write follows from loading.
		this.dbd = _dbd;
		loadData(rs);
		stored = true;
    }

    /**
     * Resets the fields to their defaults, then reads each column by the name pmd gives for the
     * current provider.
     */
    public void loadData(java.sql.ResultSet rs)
    	throws Exception
    {
    	initializeTheImplementationClass();

		ConnectionProvider provider = getConnectionProvider();

        companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
        gLAccountId = rs.getString(pmd.getFieldName("GLAccountId", provider));
        // JDBC getInt returns 0 for SQL NULL, so a null year or type loads as 0. getBigDecimal
        // returns null, so an amount field can hold null after loading even though the setters
        // never store one.
        year = rs.getInt(pmd.getFieldName("Year", provider));
        creditBalanceDetailType = rs.getInt(pmd.getFieldName("CreditBalanceDetailType", provider));
        creditId = rs.getString(pmd.getFieldName("CreditId", provider));
        balanceAmount1 = rs.getBigDecimal(pmd.getFieldName("BalanceAmount1", provider));
        balanceAmount2 = rs.getBigDecimal(pmd.getFieldName("BalanceAmount2", provider));
        balanceAmount3 = rs.getBigDecimal(pmd.getFieldName("BalanceAmount3", provider));
        balanceAmount4 = rs.getBigDecimal(pmd.getFieldName("BalanceAmount4", provider));
        balanceAmount5 = rs.getBigDecimal(pmd.getFieldName("BalanceAmount5", provider));
        // since we just loaded the CreditBalanceDetail we set the currentDBImage to null
		this.currentDBImage = null;
    }

	/**
	 * Resolves the provider for dbd each time. Many branches below check whether it is an
	 * AtomicDBTransaction, meaning a transaction is in use.
	 */
	protected ConnectionProvider getConnectionProvider()
	    throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	/**
	* Returns the key of this CreditBalanceDetail
	*/
	public Object getPrimaryKey()
		throws Exception 
	{
		// Builds the key through the getters, so an unstored object may be inserted by
		// assureStorage before its key is returned.
		CreditBalanceDetailPK key = new CreditBalanceDetailPK();
		key.setCompanyId( getCompanyId() );
		key.setGLAccountId( getGLAccountId() );
		key.setYear( getYear() );
		key.setCreditBalanceDetailType( getCreditBalanceDetailType() );

		return key;
	}

	public String getCompanyId()
		throws Exception
	{
		// Each key getter calls assureStorage first, so reading a key can trigger an INSERT of a
		// new object.
		assureStorage();
		return companyId;
	}

	public String getGLAccountId()
		throws Exception
	{
		assureStorage();
		return gLAccountId;
	}

	public int getYear()
		throws Exception
	{
		assureStorage();
		return year;
	}

	public int getCreditBalanceDetailType()
		throws Exception
	{
		assureStorage();
		return creditBalanceDetailType;
	}

	public String getCreditId()
		throws Exception
	{
		// Non-key getters return the field directly and never call assureStorage.
		return creditId;
	}

	public BigDecimal getBalanceAmount1()
		throws Exception
	{
		return balanceAmount1;
	}

	public BigDecimal getBalanceAmount2()
		throws Exception
	{
		return balanceAmount2;
	}

	public BigDecimal getBalanceAmount3()
		throws Exception
	{
		return balanceAmount3;
	}

	public BigDecimal getBalanceAmount4()
		throws Exception
	{
		return balanceAmount4;
	}

	public BigDecimal getBalanceAmount5()
		throws Exception
	{
		return balanceAmount5;
	}

	/**
	* Returns the CreditBalance that owns the CreditBalanceDetails on the role CreditBalanceDetails
	*/
	public CreditBalance getOwnedByCreditBalanceAsCreditBalanceDetails()
		throws Exception
	{
		// A cached owner is returned without a query. getCachedRelationObject gives null if that
		// owner has since been deleted.
		if (isCachedRelation("ownedByCreditBalanceAsCreditBalanceDetails"))
            return (CreditBalance)getCachedRelationObject("ownedByCreditBalanceAsCreditBalanceDetails");

		// The owner's key is the first two parts of this object's key: company id and GL account
		// id.
		CreditBalancePK primaryKey = new CreditBalancePK();
		primaryKey.setCompanyId( getCompanyId() );
		primaryKey.setGLAccountId( getGLAccountId() );
        try
        {
			// The finder result is stored under the relation name when relation caching is on,
			// then returned.
			return (CreditBalance)addCachedRelationObject("ownedByCreditBalanceAsCreditBalanceDetails", ((CreditBalanceManager_Impl)CreditBalanceManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		}
		catch (FinderException fe)
		{
			// A missing owner gives null and is not cached, so the next call queries again.
			return null;
		}
	}

	/**
	* Get the business object that owns this BO in the context of a relation.
	*
	* @return business object that owns this object
	*/
	public BusinessObject ownedByBusinessObject() throws Exception
	{
		// Only one owning relation exists, so the result is that owner or null.
		BusinessObject owningBusinessObject = null;

		if ((owningBusinessObject = getOwnedByCreditBalanceAsCreditBalanceDetails()) != null)
		{
			return owningBusinessObject;
		}

		return owningBusinessObject;
	}

	public  void setCompanyId(String _companyId)
		throws Exception
	{
		// Null is stored as "", so this column never receives null from this setter. For example,
		// setCompanyId(null) on a fresh object compares "" with "" and returns without marking the
		// object dirty.
		if (_companyId == null) {
		    _companyId = "";
		}
		// getCompanyId calls assureStorage, so even an unchanged value can cause an insert of an
		// unstored object.
		if (_companyId.equals(getCompanyId()))
		{
			return;
		}

		// preSet runs before the assignment, so the snapshot it may take still holds the old value
		// that update's WHERE clause needs.
		preSet();
	
		companyId = _companyId;
		autoUpdate();
	}

	public  void setGLAccountId(String _gLAccountId)
		throws Exception
	{
		// Null-safe comparison, because gLAccountId may legitimately be null.
		if (_gLAccountId == null ? getGLAccountId() == null : _gLAccountId.equals(getGLAccountId()))
		{
			return;
		}

		preSet();
	
		gLAccountId = _gLAccountId;
		autoUpdate();
	}

	public  void setYear(int _year)
		throws Exception
	{
		if (_year == getYear())
		{
			return;
		}

		preSet();
		year = _year;
		autoUpdate();
	}

	public  void setCreditBalanceDetailType(int _creditBalanceDetailType)
		throws Exception
	{
		if (_creditBalanceDetailType == getCreditBalanceDetailType())
		{
			return;
		}

		preSet();
		creditBalanceDetailType = _creditBalanceDetailType;
		autoUpdate();
	}

	public  void setCreditId(String _creditId)
		throws Exception
	{
		// null is kept as null here, and insert and update bind it with setNull.
		if (_creditId == null ? getCreditId() == null : _creditId.equals(getCreditId()))
		{
			return;
		}

		preSet();
	
		creditId = _creditId;
		autoUpdate();
	}

	public  void setBalanceAmount1(BigDecimal _balanceAmount1)
		throws Exception
	{
		// Null becomes 0.00 at scale 2. BigDecimal.equals also compares scale, so setting 1.0 when
		// the field holds 1.00 counts as a change and causes a write.
		if (_balanceAmount1 == null) {
		    _balanceAmount1 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		}
		if (_balanceAmount1.equals(getBalanceAmount1()))
		{
			return;
		}

		preSet();
	
		balanceAmount1 = _balanceAmount1;
		autoUpdate();
	}

	public  void setBalanceAmount2(BigDecimal _balanceAmount2)
		throws Exception
	{
		if (_balanceAmount2 == null) {
		    _balanceAmount2 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		}
		if (_balanceAmount2.equals(getBalanceAmount2()))
		{
			return;
		}

		preSet();
	
		balanceAmount2 = _balanceAmount2;
		autoUpdate();
	}

	public  void setBalanceAmount3(BigDecimal _balanceAmount3)
		throws Exception
	{
		if (_balanceAmount3 == null) {
		    _balanceAmount3 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		}
		if (_balanceAmount3.equals(getBalanceAmount3()))
		{
			return;
		}

		preSet();
	
		balanceAmount3 = _balanceAmount3;
		autoUpdate();
	}

	public  void setBalanceAmount4(BigDecimal _balanceAmount4)
		throws Exception
	{
		if (_balanceAmount4 == null) {
		    _balanceAmount4 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		}
		if (_balanceAmount4.equals(getBalanceAmount4()))
		{
			return;
		}

		preSet();
	
		balanceAmount4 = _balanceAmount4;
		autoUpdate();
	}

	public  void setBalanceAmount5(BigDecimal _balanceAmount5)
		throws Exception
	{
		if (_balanceAmount5 == null) {
		    _balanceAmount5 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
		}
		if (_balanceAmount5.equals(getBalanceAmount5()))
		{
			return;
		}

		preSet();
	
		balanceAmount5 = _balanceAmount5;
		autoUpdate();
	}

	/**
	 * Sets the defaults shared by every constructor and by loadData. gLAccountId and creditId are
	 * left as they are.
	 */
	private void initializeTheImplementationClass()
		throws Exception
	{
	    companyId = "";
	    
	    year = 0;
	    
	    creditBalanceDetailType = 0;
	    
	    balanceAmount1 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	    
	    balanceAmount2 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	    
	    balanceAmount3 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	    
	    balanceAmount4 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	    
	    balanceAmount5 = new BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	    
	}

	/**
	* This will update the current DBImage with the current state of the object
	* and also update the transaction image
	* NOTE: - never updates the database
	*/ 
	protected void updateDBImage()
		throws Exception
	{
		// Created on first use; later calls overwrite the same instance.
		if (currentDBImage == null)
		{
			currentDBImage = new DBImage();
		}
		currentDBImage.companyId = companyId;
		currentDBImage.gLAccountId = gLAccountId;
		currentDBImage.year = year;
		currentDBImage.creditBalanceDetailType = creditBalanceDetailType;
		currentDBImage.creditId = creditId;
		currentDBImage.balanceAmount1 = balanceAmount1;
		currentDBImage.balanceAmount2 = balanceAmount2;
		currentDBImage.balanceAmount3 = balanceAmount3;
		currentDBImage.balanceAmount4 = balanceAmount4;
		currentDBImage.balanceAmount5 = balanceAmount5;
		// Without force, this fills the transaction image only when none exists yet, so it keeps
		// the values from before the first write of the transaction.
		updateTransactionImage();
	}

	/**
	* This will mark the object dirty and save it, unless the update is deferred or held,
	* but only if the current class is not under construction
	*/
	private void autoUpdate()
		throws Exception 
	{
		if (underConstruction)
			return;
		// Any change to a deleted object fails here before dirty is set.
		if (deleted)
		    throw new InvalidStateException("CreditBalanceDetail is deleted!");

        dirty = true;

		// deferUpdate is evaluated first, so it can register the object with the transaction even
		// while holdUpdate suppresses the save.
		if (!deferUpdate() && !holdUpdate)
			save(); // only save when needed
	}

	/**							
	 * Used by the key get methods to make sure the object is stored in the database before its key is returned. 
	 */
	public void assureStorage()
		throws Exception
	{
        // For an unstored object with no deferred update, this forces autoUpdate with holdUpdate
        // temporarily off, so an insert can happen even inside set(bean), then restores the
        // previous hold. If the update is deferred instead, no insert takes place, and on a
        // deleted unstored object autoUpdate throws.
        if (!stored && !updateDefered) 
        {
            boolean pre = holdUpdate;
            holdUpdate = false;
            autoUpdate();
            holdUpdate = pre;
            return;
		}
	}							

	/**
	* Objects will be marked as 'deleted' and removed from the underlying nl.quarara.jsql when commited
	*/
	public void delete()
	    throws Exception
	{
		// A second delete is a no-op.
		if (deleted)
		    return;

		// Only a stored object touches the database. An unstored one is just flagged as deleted.
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Joining the transaction as a listener lets commit remove the object from the cache
			// and lets rollback restore it.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
			{
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			    updateDefered = false; //It will have to wait.. This should stay after the addListener call..
			}

			// The object is stored, so assureStorage inside these getters does nothing.
			CreditBalanceDetailPK key = new CreditBalanceDetailPK();
			key.setCompanyId( getCompanyId() );
			key.setGLAccountId( getGLAccountId() );
			key.setYear( getYear() );
			key.setCreditBalanceDetailType( getCreditBalanceDetailType() );

			((CreditBalanceDetailManager_Impl)CreditBalanceDetailManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);

		}
				
		// Set only after removeByPrimaryKey returns, so if that call throws, the object is not
		// marked deleted.
		deleted = true;

	}

	/**
     * Reloads the values of the CreditBalanceDetail
     * from database. (retrieved by primary key)
     */
	public void refreshData()
		throws Exception
	{
		// save throws InvalidStateException for a deleted object, so refreshData cannot be used on
		// one.
		save(); // to be shure the data in nl.quarara.jsql are up-to-date
        relationalCache = null; //Remove cached relations
        ResultSet rs = null;
        try
        {
			// Looks the row up by its current key. A missing row is reported as DeletedException.
			rs = ((CreditBalanceDetailManager_Impl)CreditBalanceDetailManager_Impl.getInstance(dbd)).getResultSet((CreditBalanceDetailPK)getPrimaryKey());
			// loadData also sets currentDBImage to null, so the next setter snapshots the values
			// just reloaded.
			loadData(rs);
        }
        catch (FinderException e)
        {
        	throw new DeletedException("Deleted by other user");
        }
		finally {
			// The ResultSet is closed in every outcome, and a failure to close is only logged.
			if (rs != null) {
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

	public int hashCode()
	{
		// Zero is used as "not computed", so a string whose hash is 0 is recomputed on every call.
		if (hashCode == 0)
		{
			// Joins a fixed prefix, the database id and the four key fields with "\0" separators,
			// so for example companyId "A1" with account "B" hashes differently from "A" with
			// "1B". It reads the fields directly, without assureStorage.
			try
			{
				// Appending DB location id
				this.hashCode = new String("-140842482_" +
                                            dbd.getDBId() +
                                            "\0" +companyId +"\0" +gLAccountId +"\0" +String.valueOf(year)+"\0" +String.valueOf(creditBalanceDetailType)
                                            ).hashCode(); 
			}
			catch (Exception e)
			{
				// getDBId can throw a checked exception, which hashCode cannot declare, so it is
				// wrapped in a RuntimeException.
				throw new RuntimeException(e.getMessage());
			}
		}
			
		return this.hashCode;
	}

    /**
    * Returns a new CreditBalanceDetailDataBean with a copy of the current data
    */
    public CreditBalanceDetailDataBean getDataBean()
            throws Exception
    {
        // Both public variants pass null, so each call returns a new bean.
        return getDataBean(null);
    }

    /**
    * Returns a new CreditBalanceDetailDataBean with a copy of the current data
    */
    public CreditBalanceDetailDataBean getCreditBalanceDetailDataBean()
            throws Exception
    {
        return getDataBean(null);
    }

    private CreditBalanceDetailDataBean getDataBean(CreditBalanceDetailDataBean bean)
            throws Exception
    {
        if (bean == null) {
            bean = new CreditBalanceDetailDataBean();
        }

        // The key getters can insert an unstored object before the bean is filled.
        bean.setCompanyId(getCompanyId());
        bean.setGLAccountId(getGLAccountId());
        bean.setYear(getYear());
        bean.setCreditBalanceDetailType(getCreditBalanceDetailType());
        bean.setCreditId(getCreditId());
        bean.setBalanceAmount1(getBalanceAmount1());
        bean.setBalanceAmount2(getBalanceAmount2());
        bean.setBalanceAmount3(getBalanceAmount3());
        bean.setBalanceAmount4(getBalanceAmount4());
        bean.setBalanceAmount5(getBalanceAmount5());
        return bean;
    }

	public boolean equals(Object object)
	{
		try	{
			// Compares the four key fields through the getters, which can insert either object,
			// then requires the same class and DB id. The same key in two databases with different
			// ids is not equal.
			if (object == null || !(object instanceof CreditBalanceDetail_Impl))
			{
				return false;
			}
			CreditBalanceDetail_Impl bo = (CreditBalanceDetail_Impl)object;
			if (bo.getCompanyId() == null) {
			  if (getCompanyId() != null) {
			      return false;
			  }
			} else if (!bo.getCompanyId().equals(this.getCompanyId())) {
			    return false;
			}
			if (bo.getGLAccountId() == null) {
			  if (getGLAccountId() != null) {
			      return false;
			  }
			} else if (!bo.getGLAccountId().equals(this.getGLAccountId())) {
			    return false;
			}
			if (bo.getYear() != this.getYear()) {
			    return false;
			}
			if (bo.getCreditBalanceDetailType() != this.getCreditBalanceDetailType()) {
			    return false;
			}

			if ( bo.getClass() != this.getClass() )
			{
				return false;
			} else if (bo.getDBId() == this.getDBId()) {
				return true;
			}
            return false;
		}
		catch (Exception e)
		{
			// Checked exceptions from the getters are rethrown unchecked, because equals cannot
			// declare them.
			throw new RuntimeException(e.getMessage());
		}
	}

    /**
    * Updates the CreditBalanceDetail with the data from the CreditBalanceDetailDataBean
    * @param bean the CreditBalanceDetailDataBean used to retrieve data.
    */
    public void update(CreditBalanceDetailDataBean bean)
            throws Exception
    {
        set(bean);
    }

    /**
    * Updates the CreditBalanceDetail with the data from the CreditBalanceDetailDataBean
    * @param bean the CreditBalanceDetailDataBean used to retrieve data.
    */
    public void set(CreditBalanceDetailDataBean bean)
            throws Exception
    {
        // One preSet up front checks the transaction and marks the object dirty, even when no
        // field in the bean differs.
        preSet();

        // Holding suppresses a save per setter, and restoring the previous value keeps a hold that
        // an outer caller already set.
        boolean pre = holdUpdate; //Hold autoupdate
        try
        {
            holdUpdate = true;
            setCompanyId(bean.getCompanyId());
            setGLAccountId(bean.getGLAccountId());
            setYear(bean.getYear());
            setCreditBalanceDetailType(bean.getCreditBalanceDetailType());
            setCreditId(bean.getCreditId());
            setBalanceAmount1(bean.getBalanceAmount1());
            setBalanceAmount2(bean.getBalanceAmount2());
            setBalanceAmount3(bean.getBalanceAmount3());
            setBalanceAmount4(bean.getBalanceAmount4());
            setBalanceAmount5(bean.getBalanceAmount5());
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            holdUpdate = pre;
        }
        // A single autoUpdate after all fields are applied: a bean that changes three amounts
        // produces one UPDATE instead of three, unless the update is deferred or still held.
        autoUpdate();
    }

	/**
	* Saving all data of CreditBalanceDetail
	*/
	public void save()
		throws Exception
	{
		// Error code -1 marks the attempt to save a deleted object.
		if (deleted)
			throw new InvalidStateException(-1, "CreditBalanceDetail is deleted!");

		// Unstored means INSERT, stored and dirty means UPDATE, and stored and clean issues no
		// SQL.
		if (!stored)
			insert();
		else if (dirty)
			update();

        // Cleared after the save, so the next autoUpdate can register with the transaction again.
        updateDefered = false;
	}

	/**
	* Updating all the data of CreditBalanceDetail
	*/
	private void update()
		throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction)
		{
			// Inside a transaction, the connection comes from the transaction, so the UPDATE joins
			// it.
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}
		DBImage image = currentDBImage; //Remember that updateDBImage always also updates the transaction image!

		// The WHERE text differs when an image column is null (IS NULL instead of = ?), so the
		// statement cache key encodes both nullable columns. For example, a null gLAccountId and a
		// set creditId give the suffix "01", out of four variants.
		StringBuffer key = new StringBuffer();
		key.append("nl.quarara.fac.db.CreditBalanceDetail.save");
		key.append(image.gLAccountId == null ? "0" : "1");
		key.append(image.creditId == null ? "0" : "1");

		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null)
			{
				// SET assigns all ten columns, and WHERE matches all ten image values, so the
				// UPDATE succeeds only if the row still holds what this object last saw.
				prep = dbc.getPreparedStatement(
					key.toString()
					,new StringBuilder()
						.append(" UPDATE " ).append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")			
							.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("GLAccountId", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("Year", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("CreditBalanceDetailType", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("CreditId", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("BalanceAmount1", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("BalanceAmount2", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("BalanceAmount3", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("BalanceAmount4", provider)).append(" = ? ").append(", ")
							.append(pmd.getFieldName("BalanceAmount5", provider)).append(" = ? ").append(" WHERE ")
						.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("GLAccountId", provider)).append((image.gLAccountId == null ? " IS NULL" : " = ?")).append(" AND  ")
						.append(pmd.getFieldName("Year", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("CreditBalanceDetailType", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("CreditId", provider)).append((image.creditId == null ? " IS NULL" : " = ?")).append(" AND  ")
						.append(pmd.getFieldName("BalanceAmount1", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("BalanceAmount2", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("BalanceAmount3", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("BalanceAmount4", provider)).append(" = ? ").append(" AND  ")
						.append(pmd.getFieldName("BalanceAmount5", provider)).append(" = ? ").toString());
			}

			// The ten SET values come first, then the WHERE values. An image column tested with IS
			// NULL binds nothing, so with both nullable columns null, 18 parameters are bound
			// instead of 20.
			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			if (gLAccountId == null) {
			    prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, gLAccountId, mapping.getJDBCTypeFor("String"));
		    }
			prep.setObject(parmIndex++, new Integer(year), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(creditBalanceDetailType), mapping.getJDBCTypeFor("int"));
			if (creditId == null) {
			    prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, creditId, mapping.getJDBCTypeFor("String"));
		    }
			// Amounts are bound with scale 2.
			prep.setObject(parmIndex++, balanceAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, balanceAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, balanceAmount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, balanceAmount4, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, balanceAmount5, mapping.getJDBCTypeFor("BigDecimal"), 2);

			// WHERE parameters come from the image, not the fields, and follow the column order of
			// the SQL built above.
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			if (image.gLAccountId != null) {
				prep.setObject(parmIndex++, image.gLAccountId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(image.year), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.creditBalanceDetailType), mapping.getJDBCTypeFor("int"));
			if (image.creditId != null) {
				prep.setObject(parmIndex++, image.creditId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, image.balanceAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.balanceAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.balanceAmount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.balanceAmount4, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.balanceAmount5, mapping.getJDBCTypeFor("BigDecimal"), 2);

            int n = prep.executeUpdate();

            // Zero rows means the row no longer matches the image, so it was changed or removed by
            // someone else. rollback(true) resets the fields and image to the transaction image
            // before the exception is thrown.
            if (n == 0)
            {
				//set the original values back to the current values 
				rollback(true);
				throw new UpdateException("CreditBalanceDetail modified by other user!", this);
            }

			// After a successful update, the image takes the new values, so the next UPDATE
			// matches against them.
			updateDBImage();
			dirty = false;

			stored = true;
			// The first successful write inside a transaction registers this object for commit and
			// rollback callbacks.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction)
			{
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			}
		}
		catch (Exception e)
		{
			// JSQLException subclasses are rethrown without logging; other exceptions are logged
			// first.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{
			// The connection goes back to the provider whether the update succeeded or failed.
			provider.returnConnection(dbc);
		}
	}

	/**
	* Inserting all data of CreditBalanceDetail
	*/
	private void insert()
		throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}
		// Marked as stored before the statement runs; both catch blocks set it back to false when
		// the insert fails.
		stored = true;
		try
		{
			// A single cached statement serves every insert, because all ten columns are always
			// bound, with setNull for the nullable ones.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.CreditBalanceDetail.insert");
			if (prep == null)
			{
			    prep = dbc.getPreparedStatement(
			    	"nl.quarara.fac.db.CreditBalanceDetail.insert"
			    	, new StringBuilder()
				    	.append("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ")
				    		.append(pmd.getFieldName("CompanyId", provider)).append(", ")
				    		.append(pmd.getFieldName("GLAccountId", provider)).append(", ")
				    		.append(pmd.getFieldName("Year", provider)).append(", ")
				    		.append(pmd.getFieldName("CreditBalanceDetailType", provider)).append(", ")
				    		.append(pmd.getFieldName("CreditId", provider)).append(", ")
				    		.append(pmd.getFieldName("BalanceAmount1", provider)).append(", ")
				    		.append(pmd.getFieldName("BalanceAmount2", provider)).append(", ")
				    		.append(pmd.getFieldName("BalanceAmount3", provider)).append(", ")
				    		.append(pmd.getFieldName("BalanceAmount4", provider)).append(", ")
				    		.append(pmd.getFieldName("BalanceAmount5", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?)").toString());
			}			   

			// Positions 1 to 10 follow the column order of the INSERT built above.
			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			if (gLAccountId == null) {
			    prep.setNull(2, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(2, gLAccountId, mapping.getJDBCTypeFor("String"));
		    }
			prep.setObject(3, new Integer(year), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, new Integer(creditBalanceDetailType), mapping.getJDBCTypeFor("int"));
			if (creditId == null) {
			    prep.setNull(5, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(5, creditId, mapping.getJDBCTypeFor("String"));
		    }
			prep.setObject(6, balanceAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(7, balanceAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(8, balanceAmount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(9, balanceAmount4, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(10, balanceAmount5, mapping.getJDBCTypeFor("BigDecimal"), 2);

			prep.executeUpdate();
			updateDBImage(); //This will make sure the currentDBImage is always up to date wit the current data 
			dirty = false;

			// After a successful insert, the object is handed to DBPersistenceManager.cache.
			// commit removes it via removeFromCache if it is deleted, and rollback does so if it
			// ends up unstored.
			DBPersistenceManager.cache(this);
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction)
			{
			    ((AtomicDBTransaction)provider).addListener(this);
			    participatingInTransaction = true;
			}
		}
		catch (CreateException e) 
		{
			// CreateException is rethrown without logging; other failures are logged.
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

	/**
	* This method shall be invoked at the very beginning of any set method in the implementation class
	*/
	public void preSet()
		throws Exception
	{
		if (underConstruction)
			return; // since we're constructing, who cares

		// validate current transaction
		validateProvider();

		// The first change after a load captures the unchanged fields as the database image, which
		// the UPDATE's WHERE clause needs. Inside a transaction, this also seeds the transaction
		// image.
		if (currentDBImage == null && stored)    // sanity checks
			updateDBImage();

		dirty = true;

	} // end method preSet

    private void validateProvider()
	    throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // Only a transactional provider is checked. A plain provider passes, and its changes are
        // saved right away.
        if (provider instanceof AtomicDBTransaction &&
        	!((AtomicDBTransaction)provider).isActive())
        {
		    throw new Exception("Current transaction set but not active! Start transaction before "+
                                   "modifying BusinessObjects!");
       }
    }

    protected void updateTransactionImage()
        throws Exception
    {
        updateTransactionImage(false);
    }

    /**
     * Without forse, this fills the image only once per transaction; commit passes true to replace
     * it with the committed values. Under a non-transactional provider, no transaction image is
     * ever made, so rollback returns early.
     */
    protected void updateTransactionImage(boolean forse)
	    throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction)
		{
			if (transactionImage == null)
			{
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null)
			{
				transactionImage.dbImage = new DBImage();
			}
			// References are shared, but String and BigDecimal are immutable, so later field
			// assignments do not alter the snapshot.
			transactionImage.dbImage.companyId =	currentDBImage.companyId;
			transactionImage.dbImage.gLAccountId =	currentDBImage.gLAccountId;
	    	transactionImage.dbImage.year =	currentDBImage.year;
	    	transactionImage.dbImage.creditBalanceDetailType =	currentDBImage.creditBalanceDetailType;
			transactionImage.dbImage.creditId =	currentDBImage.creditId;
			transactionImage.dbImage.balanceAmount1 =	currentDBImage.balanceAmount1;
			transactionImage.dbImage.balanceAmount2 =	currentDBImage.balanceAmount2;
			transactionImage.dbImage.balanceAmount3 =	currentDBImage.balanceAmount3;
			transactionImage.dbImage.balanceAmount4 =	currentDBImage.balanceAmount4;
			transactionImage.dbImage.balanceAmount5 =	currentDBImage.balanceAmount5;
			// The flags are recorded as well, so rollback can undo an insert or a delete.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
    }

	/**
	* See DBTransactionListener
	* @see DBTransactionListener 
	*/
	public void rollback(boolean includeBOFields)
		throws Exception
	{
        // The relation cache and the deferred flag are reset even when there is no transaction
        // image.
        if (relationalCache != null) relationalCache.clear(); 

        updateDefered = false;

		// With no transaction image, there is nothing to restore, and the stored, deleted and
		// participation flags stay as they are.
		if (this.transactionImage == null)
		{
			return;
		}
		// Resets the database image to the values from the start of the transaction, so the next
		// UPDATE matches against them.
		currentDBImage.companyId	=	transactionImage.dbImage.companyId;
		currentDBImage.gLAccountId	=	transactionImage.dbImage.gLAccountId;
		currentDBImage.year	=	transactionImage.dbImage.year;
		currentDBImage.creditBalanceDetailType	=	transactionImage.dbImage.creditBalanceDetailType;
		currentDBImage.creditId	=	transactionImage.dbImage.creditId;
		currentDBImage.balanceAmount1	=	transactionImage.dbImage.balanceAmount1;
		currentDBImage.balanceAmount2	=	transactionImage.dbImage.balanceAmount2;
		currentDBImage.balanceAmount3	=	transactionImage.dbImage.balanceAmount3;
		currentDBImage.balanceAmount4	=	transactionImage.dbImage.balanceAmount4;
		currentDBImage.balanceAmount5	=	transactionImage.dbImage.balanceAmount5;

        //optionally also restore the values of the BO fields
	    if (includeBOFields)
		{
			// Only with includeBOFields do the in-memory fields revert as well; otherwise they
			// keep their unsaved values.
			companyId	=	transactionImage.dbImage.companyId;
			gLAccountId	=	transactionImage.dbImage.gLAccountId;
			year	=	transactionImage.dbImage.year;
			creditBalanceDetailType	=	transactionImage.dbImage.creditBalanceDetailType;
			creditId	=	transactionImage.dbImage.creditId;
			balanceAmount1	=	transactionImage.dbImage.balanceAmount1;
			balanceAmount2	=	transactionImage.dbImage.balanceAmount2;
			balanceAmount3	=	transactionImage.dbImage.balanceAmount3;
			balanceAmount4	=	transactionImage.dbImage.balanceAmount4;
			balanceAmount5	=	transactionImage.dbImage.balanceAmount5;

        }
    	stored =	transactionImage.stored;
    	deleted =	transactionImage.deleted;

        participatingInTransaction = false;
        // An object whose insert was rolled back is dropped from the persistence cache.
        if (!stored)
    	{
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	* Updates the transaction image with the current dbImage, or removes the object
	* from cache when it is deleted.
	* After the commit the participatingInTransaction and updateDefered flags are set to false
	*/
	public void commit()
		throws Exception
	{
		if (deleted)
		{
			DBPersistenceManager.removeFromCache(this);
		}
		else
		{
			// Forcing the refresh makes the committed values the new baseline for a later
			// rollback.
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		updateDefered = false;
	}

	public PersistenceMetaData getPersistenceMetaData() 
	{
		return pmd;
	}

    /**
    * @return true if this object has been deleted (marked for deletion)
    */
	public boolean isDeleted() 
	{
		return deleted;
	}

    public int getDBId()
    {
        // equals compares this value, so objects with equal keys from different databases are not
        // equal.
        return dbd.getDBId();
    }

	public DBData getDBData() 
	{
		return dbd;
	}

	/**
	* Checks for setting up defered update (previous there was one) or that
	* a new one can be set up. After an update (the commit) the defered
	* update must be discharged.
	*/
	protected boolean deferUpdate()
		throws Exception
	{
		// With deferral turned off in config, autoUpdate always saves immediately.
		if (!deferUpdates) return false;

		// Registers only once; later calls return true without registering again until save,
		// commit or rollback clears the flag. A non-transactional provider leaves the flag false,
		// so the caller saves right away.
		if (!updateDefered)
		{
			//Set up defered
			ConnectionProvider provider = getConnectionProvider();
			if (provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	
	/**
	* Methods to set and retrieve objects from the cache
	*/
	protected boolean isCachedRelation(String relation)
	{
		// False when no cache map exists yet.
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	public Object addCachedRelationObject(String relation, Object object)
	{
		if (!cacheRelations)
		{
			return object;
		}
		if (this.relationalCache == null)
		{
			this.relationalCache = new HashMap();
		}
		// Lists of type ArrayListImpl have fixate called on them before they are cached.
		if (object instanceof ArrayListImpl)
		{
			((ArrayListImpl)object).fixate();
		}
		this.relationalCache.put(relation, object);
		return object;
	}

	protected Object getCachedRelationObject(String relation)
	{
		if (this.relationalCache == null)
		{
			return null;
		}
		Object o = this.relationalCache.get(relation);
		if (o instanceof BusinessObject_Impl)
		{
			// isCachedRelation stays true for a deleted owner, so the caller gets null without a
			// new query.
			return ((BusinessObject_Impl)o).isDeleted() ? null : o; //when deleted several finders should return null..
		}
		else if (o instanceof ArrayListImpl)
		{
			// Works on a copy, so removing deleted entries leaves the cached list unchanged.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();

			//remove all deleted ones from the copy
			for (int x = 0; x < list.size(); x++)
			{
 				if (((BusinessObject_Impl)list.get(x)).isDeleted())
				{
					// x-- keeps the index on the element that shifted into the removed slot: with
					// [A, B deleted, C], B is removed at index 1, and C is checked next at index
					// 1.
					list.remove(x--);
				}
			}
			return list;
		}
		return o;
	}

	public void clearCachedRelation(String relation)
	{
		if (this.relationalCache != null)
		{
			// The next lookup of this relation runs its finder again.
			this.relationalCache.remove(relation);
		}
	}



	/**
	* DBImage
	* Representation of the CreditBalanceDetail in de DB which is not commited
	*/
	private final static class DBImage implements Serializable 
	{
		/**
		 * One field per column, a plain snapshot filled by updateDBImage, updateTransactionImage
		 * and rollback.
		 */
		private String companyId;
		private String gLAccountId;
		private int year;
		private int creditBalanceDetailType;
		private String creditId;
		private BigDecimal balanceAmount1;
		private BigDecimal balanceAmount2;
		private BigDecimal balanceAmount3;
		private BigDecimal balanceAmount4;
		private BigDecimal balanceAmount5;
	} // end DBImage

	/**
	* TransactionImage used for DB transactions rollback
	*/
	private final static class TransactionImage implements Serializable
	{
		/**
		 * The database image at the transaction baseline, together with the stored and deleted
		 * flags that rollback restores.
		 */
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	} // end TransactionImage

} // end implementation class
