package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDataBean;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalancePK;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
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
 * The implementation class of the business object CreditBalance.
 * Although this class is public you should access it by one of its public interfaces (CreditBalance, BusinessObject_Impl).
 * It implements the non static services of the business object CreditBalance.
 *
 * @see nl.quarara.fac.db.CreditBalance
 * @see nl.quarara.jsql.BusinessObject_Impl
 */
public class CreditBalance_Impl implements CreditBalance, BusinessObject_Impl, DBTransactionListener
{
    private static final String APPLICATION = "fac";
    private static final PersistenceMetaData pmd = PersistenceMetaDataCreditBalance.getInstance();
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
    protected static final boolean verbose = Log.debug();
    protected static final org.w3c.dom.DOMImplementation domImplementation = DBConfig.getDOMImplementation();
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
    //columns of the object
    protected String companyId;
    protected String gLAccountId;
    protected String description;
    protected String creditId;
    protected int state;
    protected BigDecimal totalBalanceAmount;
    protected BigDecimal totalEstimationAmount;
    protected BigDecimal totalInterestAmount;
    protected boolean isDirty;
    protected boolean isDeletable;

    //Constructor part

    /**
     * Create a mapping for default database.
     * <b>Do not use this constructor, it is used by the JSQL API. </b>
     */
    protected CreditBalance_Impl() throws Exception
    {
        this(DBData.getDefaultDBData(APPLICATION));
    }

    /**
     * Create a mapping for specified database.
     * <b>Do not use this constructor, it is used by the JSQL API. </b>
     */
    protected CreditBalance_Impl(DBData _dbd) throws Exception
    {
        dbd = _dbd;
        initializeTheImplementationClass();
    }

    /**
     * Create a mapping for specified database.
     * <b>Do not use this constructor to create a BusinessObject, use the create methods of the Manager classes. </b>
     */
    protected CreditBalance_Impl(DBData _dbd, String _companyId, String _gLAccountId) throws Exception
    {
        dbd = _dbd;
        initializeTheImplementationClass();
        try
        {
            // Setters still run their equality checks, but preSet and autoUpdate return early, so
            // no transaction check or SQL happens while building.
            underConstruction = true; //remember that the object is in construction to prevent sql actions during set
            // The set methods for the attributes primary keys
            setCompanyId(_companyId);
            setGLAccountId(_gLAccountId);
        }
        finally
        {
            underConstruction = false;
        }
    }

    /**
     * This constructor receives a dataBean as argument to be passed to the object
     */
    protected CreditBalance_Impl(DBData _dbd, CreditBalanceDataBean bean) throws Exception
    {
        dbd = _dbd;
        // The exact class name is required, so a subclass of the data bean is rejected.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.CreditBalanceDataBean"))
            throw new IllegalArgumentException(new StringBuilder("JSQL: Tried to instantiate CreditBalance with ").append(bean.getClass().getName()).append("!! Use nl.quarara.fac.db.CreditBalanceDataBean instead !").toString());
        initializeTheImplementationClass();
        try
        {
            underConstruction = true;
            setCompanyId(bean.getCompanyId());
            setGLAccountId(bean.getGLAccountId());
            setDescription(bean.getDescription());
            setCreditId(bean.getCreditId());
            setState(bean.getState());
            setTotalBalanceAmount(bean.getTotalBalanceAmount());
            setTotalEstimationAmount(bean.getTotalEstimationAmount());
            setTotalInterestAmount(bean.getTotalInterestAmount());
            setIsDirty(bean.getIsDirty());
            setIsDeletable(bean.getIsDeletable());
        }
        finally
        {
            underConstruction = false;
        }
    }

    /**
     * Create a new instance of a CreditBalance_Impl for an existing CreditBalance
     */
    public CreditBalance_Impl(DBData _dbd, ResultSet rs) throws Exception
    {
        dbd = _dbd;
        loadData(rs);
        stored = true;
    }

    /**
     * Attribute values are loaded from a result set
     */
    public void loadData(ResultSet rs) throws Exception
    {
        // Defaults are set first, then overwritten by the row; an existing image is refreshed to
        // the loaded values.
        initializeTheImplementationClass();
        // a provider is needed to use the metadata
        ConnectionProvider provider = getConnectionProvider();
        companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
        gLAccountId = rs.getString(pmd.getFieldName("GLAccountId", provider));
        description = rs.getString(pmd.getFieldName("Description", provider));
        creditId = rs.getString(pmd.getFieldName("CreditId", provider));
        state = rs.getInt(pmd.getFieldName("State", provider));
        totalBalanceAmount = rs.getBigDecimal(pmd.getFieldName("TotalBalanceAmount", provider));
        totalEstimationAmount = rs.getBigDecimal(pmd.getFieldName("TotalEstimationAmount", provider));
        totalInterestAmount = rs.getBigDecimal(pmd.getFieldName("TotalInterestAmount", provider));
        isDirty = rs.getBoolean(pmd.getFieldName("IsDirty", provider));
        isDeletable = rs.getBoolean(pmd.getFieldName("IsDeletable", provider));
        if (currentDBImage != null)
            updateDBImage();
    }

    //Connection part

    protected ConnectionProvider getConnectionProvider() throws Exception
    {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    //get part

    /**
     * This method is available for generics methods using the BusinessObject Interface
     */
    public Object getPrimaryKey() throws Exception
    {
        CreditBalancePK key = new CreditBalancePK();
        //add attribute attributes primary key to the pk
        key.setCompanyId(getCompanyId());
        key.setGLAccountId(getGLAccountId());
        return key;
    }

    public String getCompanyId() throws Exception
    {
        assureStorage();
        return companyId;
    }

    public String getGLAccountId() throws Exception
    {
        assureStorage();
        return gLAccountId;
    }

    public String getDescription() throws Exception
    {
        return description;
    }

    public String getCreditId() throws Exception
    {
        return creditId;
    }

    public int getState() throws Exception
    {
        return state;
    }

    public BigDecimal getTotalBalanceAmount() throws Exception
    {
        return totalBalanceAmount;
    }

    public BigDecimal getTotalEstimationAmount() throws Exception
    {
        return totalEstimationAmount;
    }

    public BigDecimal getTotalInterestAmount() throws Exception
    {
        return totalInterestAmount;
    }

    public boolean getIsDirty() throws Exception
    {
        return isDirty;
    }

    public boolean getIsDeletable() throws Exception
    {
        return isDeletable;
    }

    /**
     * Navigate to the associated CreditBalanceDetails object that is the detail of the business rule of this CreditBalance
     *
     * @param query If not null then contains a query to filter the result of the navigation.
     *              NB: Query can not contain the relation information. For this the relation information of the naviation is used.
     */
    public CreditBalanceDetail getCreditBalanceDetailsObject(Query query) throws Exception
    {
        // An unstored balance has no rows in the database, so navigation returns an empty result
        // without querying.
        if (!stored)
            return null;
        String relationFilter;
        relationFilter = "companyId = ?companyId AND gLAccountId = ?gLAccountId";
        if (query == null)
        {
            query = QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("gLAccountId", getGLAccountId());
        queryImpl.setRelationFilter(relationFilter);
        return ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getFirstObject(query);
    }

    /**
     * Navigate to the associated CreditBalanceDetails objects that are the details of the business rule of this CreditBalance
     *
     * @param query If not null then contains a query to filter the result of the navigation.
     *              NB: Query can not contain the relation information. For this the relation information of the naviation is used.
     */
    public Collection getCreditBalanceDetailsCollection(Query query) throws Exception
    {
        boolean nullQuery = query == null;
        // check is this relation has been cached
        if (nullQuery && isCachedRelation("CreditBalanceDetailsCollection"))
            return (Collection) getCachedRelationObject("CreditBalanceDetailsCollection");
        if (!stored)
            return new ArrayList();
        String relationFilter;
        relationFilter = "companyId = ?companyId AND gLAccountId = ?gLAccountId";
        if (query == null)
        {
            query = QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("gLAccountId", getGLAccountId());
        queryImpl.setRelationFilter(relationFilter);
        if (nullQuery)
            return (Collection) addCachedRelationObject("CreditBalanceDetailsCollection", ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getCollection(query));
        else
            return ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getCollection(query);
    }

    /**
     * Navigate to the associated CreditBalanceDetails objects that are the detail of the business rule of this CreditBalance
     *
     * @param query If not null then contains a query to filter the result of the navigation.
     *              NB: Query can not contain the relation information. For this the relation information of the naviation is used.
     */
    public Document getCreditBalanceDetailsDocument(Query query) throws Exception
    {
        if (!stored)
            return domImplementation.createDocument("", "data", null);
        String relationFilter;
        relationFilter = "companyId = ?companyId AND gLAccountId = ?gLAccountId";
        if (query == null)
        {
            query = QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("gLAccountId", getGLAccountId());
        queryImpl.setRelationFilter(relationFilter);
        return ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getDocument(query);
    }

    /**
     * Navigate to the associated CreditBalanceDetails objects that are the detail of the business rule of this CreditBalance
     *
     * @param query If not null then contains a query to filter the result of the navigation.
     *              NB: Query can not contain the relation information. For this the relation information of the naviation is used.
     */
    public DocumentFragment getCreditBalanceDetailsDocumentFragment(Query query) throws Exception
    {
        if (!stored)
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        String relationFilter;
        relationFilter = "companyId = ?companyId AND gLAccountId = ?gLAccountId";
        if (query == null)
        {
            query = QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("gLAccountId", getGLAccountId());
        queryImpl.setRelationFilter(relationFilter);
        return ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getDocumentFragment(query);
    }

    /**
     * Navigate to the associated CreditBalanceDetails objects that are the detail of the business rule of this CreditBalance
     *
     * @param query If not null then contains a query to filter the result of the navigation.
     *              NB: Query can not contain the relation information. For this the relation information of the naviation is used.
     */
    public ArrayList getCreditBalanceDetailsDocumentFragmentArrayList(Query query) throws Exception
    {
        if (!stored)
            return new ArrayList();
        String relationFilter;
        relationFilter = "companyId = ?companyId AND gLAccountId = ?gLAccountId";
        if (query == null)
        {
            query = QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("gLAccountId", getGLAccountId());
        queryImpl.setRelationFilter(relationFilter);
        return ((CreditBalanceDetailManager_Impl) CreditBalanceDetailManager_Impl.getInstance(dbd)).getDocumentFragmentArrayList(query);
    }

    /**
     * Navigate to the associated Company object
     */
    public Company getOwnedByCompanyAsCreditBalances() throws Exception
    {
        if (isCachedRelation("ownedByCompanyAsCreditBalances"))
            return (Company) getCachedRelationObject("ownedByCompanyAsCreditBalances");
        if (getCompanyId() == null)
            return null;
        try
        {
            return (Company) addCachedRelationObject("ownedByCompanyAsCreditBalances", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
        }
        catch (FinderException fe)
        {
            return null;
        }
    }

    public BusinessObject ownedByBusinessObject() throws Exception
    {
        BusinessObject owningBusinessObject = null;
        if ((owningBusinessObject = getOwnedByCompanyAsCreditBalances()) != null)
            return owningBusinessObject;
        return owningBusinessObject;
    }

    //set part

    /**
     * Method to set the value of the property companyId
     */
    public void setCompanyId(String _companyId) throws Exception
    {
        // default value
        if (_companyId == null)
            _companyId = "";
        // A null company id is stored as "", so the key column is never null; an unchanged value
        // returns before preSet, with no dirty mark and no SQL.
        if (_companyId.equals(getCompanyId()))
            return;
        preSet();
        companyId = _companyId;
        autoUpdate();
    }

    /**
     * Method to set the value of the property gLAccountId
     */
    public void setGLAccountId(String _gLAccountId) throws Exception
    {
        // gLAccountId keeps null as a value; equal values, including null to null, skip the write.
        if (_gLAccountId == null ? getGLAccountId() == null : _gLAccountId.equals(getGLAccountId()))
            return;
        preSet();
        gLAccountId = _gLAccountId;
        autoUpdate();
    }

    /**
     * Method to set the value of the property description
     */
    public void setDescription(String _description) throws Exception
    {
        // default value
        if (_description == null)
            _description = "";
        if (_description.equals(getDescription()))
            return;
        preSet();
        description = _description;
        autoUpdate();
    }

    /**
     * Method to set the value of the property creditId
     */
    public void setCreditId(String _creditId) throws Exception
    {
        if (_creditId == null ? getCreditId() == null : _creditId.equals(getCreditId()))
            return;
        preSet();
        creditId = _creditId;
        autoUpdate();
    }

    /**
     * Method to set the value of the property state
     */
    public void setState(int _state) throws Exception
    {
        if (_state == getState())
            return;
        preSet();
        state = _state;
        autoUpdate();
    }

    /**
     * Method to set the value of the property totalBalanceAmount
     */
    public void setTotalBalanceAmount(BigDecimal _totalBalanceAmount) throws Exception
    {
        // default value
        if (_totalBalanceAmount == null)
            _totalBalanceAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        if (_totalBalanceAmount.equals(getTotalBalanceAmount()))
            return;
        preSet();
        totalBalanceAmount = _totalBalanceAmount;
        autoUpdate();
    }

    /**
     * Method to set the value of the property totalEstimationAmount
     */
    public void setTotalEstimationAmount(BigDecimal _totalEstimationAmount) throws Exception
    {
        // default value
        if (_totalEstimationAmount == null)
            _totalEstimationAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        if (_totalEstimationAmount.equals(getTotalEstimationAmount()))
            return;
        preSet();
        totalEstimationAmount = _totalEstimationAmount;
        autoUpdate();
    }

    /**
     * Method to set the value of the property totalInterestAmount
     */
    public void setTotalInterestAmount(BigDecimal _totalInterestAmount) throws Exception
    {
        // default value
        if (_totalInterestAmount == null)
            _totalInterestAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        if (_totalInterestAmount.equals(getTotalInterestAmount()))
            return;
        preSet();
        totalInterestAmount = _totalInterestAmount;
        autoUpdate();
    }

    /**
     * Method to set the value of the property isDirty
     */
    public void setIsDirty(boolean _isDirty) throws Exception
    {
        if (_isDirty == getIsDirty())
            return;
        preSet();
        isDirty = _isDirty;
        autoUpdate();
    }

    /**
     * Method to set the value of the property isDeletable
     */
    public void setIsDeletable(boolean _isDeletable) throws Exception
    {
        if (_isDeletable == getIsDeletable())
            return;
        preSet();
        isDeletable = _isDeletable;
        autoUpdate();
    }

    //add related objects part

    public void addCreditBalanceDetails(Collection collection) throws Exception
    {
        Iterator it = collection.iterator();
        while (it.hasNext())
            addCreditBalanceDetails((CreditBalanceDetail) it.next());
    }

    public void addCreditBalanceDetails(CreditBalanceDetail object) throws Exception
    {
        if (object != null)
        {
            if (!PersistenceMetaDataCreditBalanceDetail.getInstance().isPersistable(object))
                throw new Exception("Tried to attach to a CreditBalance an CreditBalanceDetail that is not valid implementation class!!");
            // A detail that already carries either key field belongs to a balance and cannot be
            // attached again.
            if (generalAccessor.getObjectAttribute(object, "companyId") != null || generalAccessor.getObjectAttribute(object, "gLAccountId") != null)
                throw new Exception("Tried to attach to a CreditBalance a CreditBalanceDetail that is allready owned (by a CreditBalance");
            // The balance is stored first so the detail's foreign key points at an existing row.
            assureStorage();
            ((BusinessObject) object).preSet();
            generalAccessor.setAttribute(object, "companyId", getCompanyId());
            generalAccessor.setAttribute(object, "gLAccountId", getGLAccountId());
            ((BusinessObject_Impl) object).save();
            ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCreditBalanceAsCreditBalanceDetails", this);
        }
        // Cleared even for a null argument, so the next navigation reloads from the database.
        clearCachedRelation("CreditBalanceDetailsCollection");
    }

    //remove related objects part

    public void removeCreditBalanceDetails(Collection collection) throws Exception
    {
        Iterator it = collection.iterator();
        while (it.hasNext())
            removeCreditBalanceDetails((CreditBalanceDetail) it.next());
    }

    public void removeCreditBalanceDetails(CreditBalanceDetail object) throws Exception
    {
        if (object != null)
        {
            // the detail is deleted and the cached relations on both sides are cleared
            ((BusinessObject) object).delete();
            clearCachedRelation("CreditBalanceDetailsCollection");
            ((BusinessObject_Impl) object).clearCachedRelation("ownedByCreditBalanceAsCreditBalanceDetails");
        }
    }

    //helper part

    private void initializeTheImplementationClass() throws Exception
    {
        // gLAccountId and creditId are left unset so they stay null, as the nullable columns
        // allow.
        companyId = "";
        description = "";
        state = 0;
        totalBalanceAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        totalEstimationAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        totalInterestAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
        isDirty = true;
        isDeletable = false;
    }

    protected void updateDBImage() throws Exception
    {
        if (currentDBImage == null)
            currentDBImage = new DBImage();
        currentDBImage.companyId = companyId;
        currentDBImage.gLAccountId = gLAccountId;
        currentDBImage.description = description;
        currentDBImage.creditId = creditId;
        currentDBImage.state = state;
        currentDBImage.totalBalanceAmount = totalBalanceAmount;
        currentDBImage.totalEstimationAmount = totalEstimationAmount;
        currentDBImage.totalInterestAmount = totalInterestAmount;
        currentDBImage.isDirty = isDirty;
        currentDBImage.isDeletable = isDeletable;
        updateTransactionImage();
    }

    /**
     * Skipped during construction so setters in constructors fire no SQL; any change to a deleted
     * object fails. The save runs right away unless it is deferred to the transaction or held by a
     * bulk set.
     */
    private void autoUpdate() throws Exception
    {
        if (underConstruction)
            return;
        if (deleted)
            throw new InvalidStateException("CreditBalance is deleted!");
        dirty = true;
        if (!(deferUpdate() || holdUpdate))
            save();
    }

    /**
     * Writes a not-yet-stored object now (ignoring holdUpdate) so key getters return values that
     * exist in the database; a deferred object counts as handled.
     */
    public void assureStorage() throws Exception
    {
        if (stored || updateDefered)
            return;
        // holdUpdate is restored afterwards so an enclosing set(bean) keeps its batching.
        boolean pre = holdUpdate;
        holdUpdate = false;
        autoUpdate();
        holdUpdate = pre;
    }

    /**
     * Delete the BusinessObject
     */
    public void delete() throws Exception
    {
        if (deleted)
            return;
        if (stored)
        {
            ConnectionProvider provider = getConnectionProvider();
            // Joining the transaction here lets commit remove the object from the cache and lets
            // rollback undo the delete flag.
            if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
            {
                if (currentDBImage == null)
                {
                    updateDBImage();
                }
                updateTransactionImage();
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
                updateDefered = false;
            }
			// By instantiating a key fill in the primary key values and remove the object
            CreditBalancePK key = new CreditBalancePK();
            //add attribute attributes primary key to the pk
            key.setCompanyId(getCompanyId());
            key.setGLAccountId(getGLAccountId());
            ((CreditBalanceManager_Impl) CreditBalanceManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
        }
        // Also set for an object that was never stored, so later setters and saves throw.
        deleted = true;
    }

    public void refreshData() throws Exception
    {
        // Pending changes are written first, else the reload would overwrite them; a
        // FinderException means the row is gone.
        save();
        relationalCache = null;
        ResultSet rs = null;
        try
        {
            rs = ((CreditBalanceManager_Impl) CreditBalanceManager_Impl.getInstance(dbd)).getResultSet((CreditBalancePK) getPrimaryKey());
            loadData(rs);
        }
        catch (FinderException e)
        {
            throw new DeletedException("Deleted by other user");
        }
        finally
        {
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

    public int hashCode()
    {
        // Computed once from the database id and the key and then kept, so a key changed after the
        // first call is not reflected; 0 doubles as "not yet computed".
        if (hashCode == 0)
        {
            try
            {
                hashCode = new String(new StringBuilder("-1482973347_").append(dbd.getDBId()).append("\0").append(companyId).append("\0").append(gLAccountId).toString()).hashCode();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    /**
     * Generate a data bean based on the values of the object
     */
    public CreditBalanceDataBean getDataBean() throws Exception
    {
        return getDataBean(null);
    }

    /**
     * Generate a data bean based on the values of the object
     */
    public CreditBalanceDataBean getCreditBalanceDataBean() throws Exception
    {
        return getDataBean(null);
    }

    /**
     * Generate a data bean based on the values of the object
     */
    private CreditBalanceDataBean getDataBean(CreditBalanceDataBean bean) throws Exception
    {
        if (bean == null)
            bean = new CreditBalanceDataBean();
        //add attribute companyId to the bean;
        bean.setCompanyId(getCompanyId());
        //add attribute gLAccountId to the bean;
        bean.setGLAccountId(getGLAccountId());
        //add attribute description to the bean;
        bean.setDescription(getDescription());
        //add attribute creditId to the bean;
        bean.setCreditId(getCreditId());
        //add attribute state to the bean;
        bean.setState(getState());
        //add attribute totalBalanceAmount to the bean;
        bean.setTotalBalanceAmount(getTotalBalanceAmount());
        //add attribute totalEstimationAmount to the bean;
        bean.setTotalEstimationAmount(getTotalEstimationAmount());
        //add attribute totalInterestAmount to the bean;
        bean.setTotalInterestAmount(getTotalInterestAmount());
        //add attribute isDirty to the bean;
        bean.setIsDirty(getIsDirty());
        //add attribute isDeletable to the bean;
        bean.setIsDeletable(getIsDeletable());
        return bean;
    }

    public boolean equals(Object object)
    {
        try
        {
            // Equal only when both keys match, the class is exactly the same and both belong to
            // the same database id, in line with hashCode.
            if (object == null || !(object instanceof CreditBalance_Impl))
                return false;
            CreditBalance_Impl bo = (CreditBalance_Impl) object;
            //check primary key attribute for equality
            if(bo.getCompanyId()==null)
            {
            	if(getCompanyId()!=null)
		            return false;
            }
            else if (!bo.getCompanyId().equals(getCompanyId()))
            {
	            return false;
            }
            //check primary key attribute for equality
            if(bo.getGLAccountId()==null)
            {
            	if(getGLAccountId()!=null)
		            return false;
            }
            else if (!bo.getGLAccountId().equals(getGLAccountId()))
            {
	            return false;
            }
            if (bo.getClass() != this.getClass())
            {
				return false;
            }
            if (bo.getDBId() == this.getDBId())
            {
	            return true;
            }
            return false;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Update the object with the data of the DataBean.
     * The update operation writes back the changes to the database.
     * This method is an other way to update all data of a CreditBalance.
     */
    public void update(CreditBalanceDataBean bean) throws Exception
    {
        set(bean);
    }

    /**
     * Update the object with the data of the DataBean.
     * The update operation writes back the changes to the database.
     */
    public void set(CreditBalanceDataBean bean) throws Exception
    {
        // Holding updates makes the ten setters one write instead of one per changed field; the
        // held flag is restored in finally even when a setter throws, then autoUpdate writes once.
        preSet();
        boolean pre = holdUpdate;
        try
        {
            holdUpdate = true;
            setCompanyId(bean.getCompanyId());
            setGLAccountId(bean.getGLAccountId());
            setDescription(bean.getDescription());
            setCreditId(bean.getCreditId());
            setState(bean.getState());
            setTotalBalanceAmount(bean.getTotalBalanceAmount());
            setTotalEstimationAmount(bean.getTotalEstimationAmount());
            setTotalInterestAmount(bean.getTotalInterestAmount());
            setIsDirty(bean.getIsDirty());
            setIsDeletable(bean.getIsDeletable());
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            holdUpdate = pre;
        }
        autoUpdate();
    }

    /**
     * Update the database with the data of the object
     */
    public void save() throws Exception
    {
        if (deleted)
            throw new InvalidStateException(-1, "CreditBalance is deleted!");
        if (!stored)
            insert();
        else if (dirty)
            update();
        updateDefered = false;
    }

    private void update() throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        else
            dbc = provider.getConnection();
		// Lookup the prepared statement
        DBImage image = currentDBImage;
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.CreditBalance.save");
        key.append(image.gLAccountId == null ? "0" : "1");
        key.append(image.creditId == null ? "0" : "1");
        try
        {
            PreparedStatement prep = dbc.getPreparedStatement(key.toString());
            if (prep == null)
            {
                // The statement key carries one digit per nullable column of the image
                // (gLAccountId, creditId), so each null/non-null combination caches its own SQL; a
                // null image value needs "IS NULL" instead of "= ?", and reusing one statement for
                // both shapes would shift every later parameter.
                prep = dbc.getPreparedStatement(key.toString(), new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append
                        (pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("GLAccountId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName
                        ("Description", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("State",
                        provider)).append(" = ? ").append(", ").append(pmd.getFieldName("TotalBalanceAmount", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("TotalEstimationAmount",
                        provider)).append(" = ? ").append(", ").append(pmd.getFieldName("TotalInterestAmount", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("IsDirty", provider)).append
                        (" = ? ").append(", ").append(pmd.getFieldName("IsDeletable", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ")
                        .append(" AND  ").append(pmd.getFieldName("GLAccountId", provider)).append(image.gLAccountId == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName
                        ("Description", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditId", provider)).append(image.creditId == null ? " IS NULL" : " = ?").append(" " +
                        "AND  ").append(pmd.getFieldName("State", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("TotalBalanceAmount", provider)).append(" = ? ").append
                        (" AND  ").append(pmd.getFieldName("TotalEstimationAmount", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("TotalInterestAmount", provider)).append
                        (" = ? ").append(" AND  ").append(pmd.getFieldName("IsDirty", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("IsDeletable", provider)).append(" = ? ")
                        .toString());
            }
            int parmIndex = 1;
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            if (gLAccountId == null)
            {
                prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
            }
            else
                prep.setObject(parmIndex++, gLAccountId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            if (creditId == null)
            {
                prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
            }
            else
                prep.setObject(parmIndex++, creditId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Integer(state), mapping.getJDBCTypeFor("int"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, totalBalanceAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, totalEstimationAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, totalInterestAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Boolean(isDirty), mapping.getJDBCTypeFor("boolean"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Boolean(isDeletable), mapping.getJDBCTypeFor("boolean"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            if (image.gLAccountId != null)
                prep.setObject(parmIndex++, image.gLAccountId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            if (image.creditId != null)
                prep.setObject(parmIndex++, image.creditId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, image.totalBalanceAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, image.totalEstimationAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, image.totalInterestAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Boolean(image.isDirty), mapping.getJDBCTypeFor("boolean"));
            //link attribute to the jdbc parameters
            prep.setObject(parmIndex++, new Boolean(image.isDeletable), mapping.getJDBCTypeFor("boolean"));
            // The WHERE clause matches every column against the last known database image, so zero
            // rows means the row changed or vanished since it was read; this is the optimistic
            // lock check.
            int n = prep.executeUpdate();
            if (n == 0)
            {
                // The object is reset to the transaction image, fields included, before the
                // exception so it does not keep values that never reached the database.
                rollback(true);
                throw new UpdateException("CreditBalance modified by other user!", this);
            }
            updateDBImage();
            dirty = false;
            stored = true;
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (Exception e)
        {
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e; //rethrow
        }
        finally
        {
            provider.returnConnection(dbc);
        }
    }

    private void insert() throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        else
            dbc = provider.getConnection();
        // stored is set before the insert runs and reset in both catch blocks, so a failed insert
        // leaves the object unstored and the next save tries an insert again.
        stored = true;
        try
        {
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.CreditBalance.insert");
            if (prep == null)
            {
                prep = dbc.getPreparedStatement("nl.quarara.fac.db.CreditBalance.insert", new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append
                        (" ( ").append(pmd.getFieldName("CompanyId", provider)).append(", ").append(pmd.getFieldName("GLAccountId", provider)).append(", ").append(pmd.getFieldName("Description", provider)).append(", ")
                        .append(pmd.getFieldName("CreditId", provider)).append(", ").append(pmd.getFieldName("State", provider)).append(", ").append(pmd.getFieldName("TotalBalanceAmount", provider)).append
                        (", ").append(pmd.getFieldName("TotalEstimationAmount", provider)).append(", ").append(pmd.getFieldName("TotalInterestAmount", provider)).append(", ").append(pmd.getFieldName("IsDirty",
                        provider)).append(", ").append(pmd.getFieldName("IsDeletable", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?)").toString());
            }
            prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc paramaters
            if (gLAccountId == null)
            {
                prep.setNull(2, mapping.getJDBCTypeFor("String"));
            }
            else
                prep.setObject(2, gLAccountId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc paramaters
            prep.setObject(3, description, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc paramaters
            if (creditId == null)
            {
                prep.setNull(4, mapping.getJDBCTypeFor("String"));
            }
            else
                prep.setObject(4, creditId, mapping.getJDBCTypeFor("String"));
            //link attribute to the jdbc paramaters
            prep.setObject(5, new Integer(state), mapping.getJDBCTypeFor("int"));
            //link attribute to the jdbc paramaters
            prep.setObject(6, totalBalanceAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc paramaters
            prep.setObject(7, totalEstimationAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc paramaters
            prep.setObject(8, totalInterestAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
            //link attribute to the jdbc paramaters
            prep.setObject(9, new Boolean(isDirty), mapping.getJDBCTypeFor("boolean"));
            //link attribute to the jdbc paramaters
            prep.setObject(10, new Boolean(isDeletable), mapping.getJDBCTypeFor("boolean"));
            prep.executeUpdate();
            // The transaction image records the state from before this insert.
            stored = false;
            updateDBImage();
            stored = true;
            dirty = false;
            // Only a successful insert registers the object in the persistence cache.
            DBPersistenceManager.cache(this);
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (CreateException e)
        {
            stored = false;
            throw e; //rethrow
        }
        catch (Exception e)
        {
            stored = false;
            Log.error(e.getMessage());
            throw e; //rethrow
        }
        finally
        {
            provider.returnConnection(dbc);
        }
    }

    /**
     * PreSet is called before the actual setting to the local variables takes place.
     * It checks that the current transaction allows updates and marks the object dirty.
     *
     * @see nl.quarara.jsql.AtomicDBTransaction
     */
    public void preSet() throws Exception
    {
        if (underConstruction)
            return;
        validateProvider();
        // An object read before the transaction started may have no image yet; taking it here,
        // before the field changes, keeps the pre-change values as the WHERE criteria of the later
        // update.
        if (currentDBImage == null && stored)
            // This happens if a set method is called without a previous assureStorage (e.g. getAttr) in the same transaction scope (e.g. after Starttransaction)
            updateDBImage();
        dirty = true;
    }

    private void validateProvider() throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive())
            throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
    }

    protected void updateTransactionImage() throws Exception
    {
        updateTransactionImage(false);
    }

    protected void updateTransactionImage(boolean forse) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // The transaction image is taken once per transaction (or when forced by commit), so a
        // rollback returns to the state at transaction start and not to an intermediate save.
        if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction)
        {
            if (transactionImage == null)
                transactionImage = new TransactionImage();
            if (transactionImage.dbImage == null)
                transactionImage.dbImage = new DBImage();
            transactionImage.dbImage.companyId = currentDBImage.companyId;
            transactionImage.dbImage.gLAccountId = currentDBImage.gLAccountId;
            transactionImage.dbImage.description = currentDBImage.description;
            transactionImage.dbImage.creditId = currentDBImage.creditId;
            transactionImage.dbImage.state = currentDBImage.state;
            transactionImage.dbImage.totalBalanceAmount = currentDBImage.totalBalanceAmount;
            transactionImage.dbImage.totalEstimationAmount = currentDBImage.totalEstimationAmount;
            transactionImage.dbImage.totalInterestAmount = currentDBImage.totalInterestAmount;
            transactionImage.dbImage.isDirty = currentDBImage.isDirty;
            transactionImage.dbImage.isDeletable = currentDBImage.isDeletable;
            transactionImage.stored = stored;
            transactionImage.deleted = deleted;
        }
    }

    public void rollback(boolean includeBOFields) throws Exception
    {
        if (relationalCache != null)
            relationalCache.clear();
        updateDefered = false;
        // if the object was instantiated and user only dit 'get' then no image is present
        if (transactionImage == null)
            return;
        // restore the dbImage to the value at the start of the transaction
        currentDBImage.companyId = transactionImage.dbImage.companyId;
        currentDBImage.gLAccountId = transactionImage.dbImage.gLAccountId;
        currentDBImage.description = transactionImage.dbImage.description;
        currentDBImage.creditId = transactionImage.dbImage.creditId;
        currentDBImage.state = transactionImage.dbImage.state;
        currentDBImage.totalBalanceAmount = transactionImage.dbImage.totalBalanceAmount;
        currentDBImage.totalEstimationAmount = transactionImage.dbImage.totalEstimationAmount;
        currentDBImage.totalInterestAmount = transactionImage.dbImage.totalInterestAmount;
        currentDBImage.isDirty = transactionImage.dbImage.isDirty;
        currentDBImage.isDeletable = transactionImage.dbImage.isDeletable;
        if (includeBOFields)
        {
            // Restore the BusinessObject data from the dbImage so that the image fields and the BusinessObject attributes are in sync again
            companyId = transactionImage.dbImage.companyId;
            gLAccountId = transactionImage.dbImage.gLAccountId;
            description = transactionImage.dbImage.description;
            creditId = transactionImage.dbImage.creditId;
            state = transactionImage.dbImage.state;
            totalBalanceAmount = transactionImage.dbImage.totalBalanceAmount;
            totalEstimationAmount = transactionImage.dbImage.totalEstimationAmount;
            totalInterestAmount = transactionImage.dbImage.totalInterestAmount;
            isDirty = transactionImage.dbImage.isDirty;
            isDeletable = transactionImage.dbImage.isDeletable;
        }
        stored = transactionImage.stored;
        deleted = transactionImage.deleted;
        participatingInTransaction = false;
        // The BusinessObject is removed from cache in order to enforce a reload at next find
        if (!stored)
            DBPersistenceManager.removeFromCache(this);
    }

    public void commit() throws Exception
    {
        if (deleted)
        {
            // The BusinessObject is removed from cache
            DBPersistenceManager.removeFromCache(this);
        }
        else
            updateTransactionImage(true);
        participatingInTransaction = false;
        updateDefered = false;
    }

    public PersistenceMetaData getPersistenceMetaData()
    {
        return pmd;
    }

    /**
     * Return true if the object is deleted.
     * Note: If the object is deleted most method calls will throw an exception, so this method might not be very usefull.
     */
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

    /**
     * Deferral applies only when enabled in the config and the provider is an atomic transaction;
     * the object registers with the transaction once, and save clears the flag.
     */
    protected boolean deferUpdate() throws Exception
    {
        if (!deferUpdates)
            return false;
        if (!updateDefered)
        {
            ConnectionProvider provider = getConnectionProvider();
            if (provider instanceof AtomicDBTransaction)
            {
                ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }

    /**
     * Check if a relation has been cached for a relation.
     * If cache-relations is off then always false is returned.
     */
    protected boolean isCachedRelation(String relation)
    {
        return relationalCache == null ? false : relationalCache.containsKey(relation);
    }

    /**
     * Add a relation to the cache of a business object.
     * If cache-relations is set to false then the object is returned without being cached.
     * @return the object passed
     */
    public Object addCachedRelationObject(String relation, Object object)
    {
        // With relation caching off the object passes through and isCachedRelation always stays
        // false.
        if (!cacheRelations)
            return object;
        if (relationalCache == null)
            relationalCache = new HashMap();
		// Lists are fixated before caching so later changes to the returned list do not alter the
		// cache.
		if (object instanceof ArrayListImpl)
			//fixate the list before it is cached
			((ArrayListImpl) object).fixate();
        relationalCache.put(relation, object);
        return object;
    }

    /**
     * Get the cached business object for a relation.
     * If cache-relations is set to false then always null is returned.
     */
    protected Object getCachedRelationObject(String relation)
    {
        if (relationalCache == null)
            return null;
        Object o = relationalCache.get(relation);
        if (o instanceof BusinessObject_Impl)
            //a deleted cached instance is not returned
            return ((BusinessObject_Impl) o).isDeleted() ? null : o;
        else if (o instanceof ArrayListImpl)
        {
            // A copy is returned with deleted entries dropped, so the cached list itself stays
            // unchanged; x-- offsets the index shift after remove.
            ArrayList list = ((ArrayListImpl) o).getBaseCopy();
            //remove instances that have been deleted
            for (int x = 0; x < list.size(); x++)
            {
                if (((BusinessObject_Impl) list.get(x)).isDeleted())
                    list.remove(x--);
            }
            return list;
        }
        else
            return o;
    }

    /**
     * Clear the cached business object for a relation.
     */
    public void clearCachedRelation(String relation)
    {
        if (relationalCache != null)
            relationalCache.remove(relation);
    }

    /**
     * Snapshot of the column values last written to or read from the database; the update WHERE
     * clause and rollback use it.
     */
    private final static class DBImage implements java.io.Serializable
    {
        private String companyId;
        private String gLAccountId;
        private String description;
        private String creditId;
        private int state;
        private BigDecimal totalBalanceAmount;
        private BigDecimal totalEstimationAmount;
        private BigDecimal totalInterestAmount;
        private boolean isDirty;
        private boolean isDeletable;
    }

    /**
     * The database image and the stored/deleted flags at the start of the current transaction,
     * restored by rollback.
     */
    private final static class TransactionImage implements java.io.Serializable
    {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }

    //public part
    public java.math.BigDecimal getCreditBalanceDetailAmount1() throws Exception
    {
        return CreditBalanceBO.retrieveCreditBalanceDetailAmount1(this);
    }

    public java.math.BigDecimal getCreditBalanceDetailAmount2() throws Exception
    {
        return CreditBalanceBO.retrieveCreditBalanceDetailAmount2(this);
    }

    public java.math.BigDecimal getCreditBalanceDetailAmount3() throws Exception
    {
        return CreditBalanceBO.retrieveCreditBalanceDetailAmount3(this);
    }
}
