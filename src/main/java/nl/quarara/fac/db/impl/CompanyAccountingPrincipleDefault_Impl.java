package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultPK;
import nl.quarara.fac.db.InterestTable;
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

public class CompanyAccountingPrincipleDefault_Impl
    implements CompanyAccountingPrincipleDefault, BusinessObject_Impl, DBTransactionListener
{
    private static final String APPLICATION = "fac";
    /**
     * The metadata maps logical property names to the table and column names of each provider.
     */
    private static final PersistenceMetaData pmd = PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance();
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
    protected static final boolean verbose = Log.debug();
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    /**
     * This flag is always true and is not read in this class.
     */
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
    /**
     * This field is transient, so cached relations are not serialised with the object.
     */
    protected transient HashMap  relationalCache;
    private  TransactionImage transactionImage;
    private  DBImage currentDBImage;
    protected DBData dbd;
    
    // Instance variables for all bean properties
    protected String companyId;
    protected int accountingPrinciple;
    protected boolean calculateDepreciation;
    protected boolean calculateInterest;
    protected int journalingMethod;
    protected int depreciationMethod;
    protected int startPeriodHandlingMethod;
    protected BigDecimal degressivePercentage;
    protected String yearPercentageTableId;
    protected BigDecimal annuityPercentage;
    protected String annuityInterestTableId;
    protected int interestCalculationMethod;
    protected BigDecimal interestPercentage;
    protected String interestTableId;
    protected String mainAccountId1;
    protected String mainAccountId2;
    protected String mainAccountId3;
    protected String mainAccountId4;
    protected String mainAccountId5;
    protected String mainAccountId6;
    protected String mainAccountId7;
    protected String mainAccountId8;
    protected String mainAccountId9;
    protected String daybookId1;
    protected String daybookId2;
    protected String daybookId3;
    protected String daybookId4;
    protected String daybookId5;
    protected String daybookId6;
    protected String daybookId7;
    protected String mainAccountDIRC150;
    protected String mainAccountDIRC250;
    protected String mainAccountDIRC350;
    protected String mainAccountDIRC450;
    protected String mainAccountDIRC550;
    protected String mainAccountDIRC160;
    protected String mainAccountDIRC260;
    protected String mainAccountDIRC360;
    protected String mainAccountDIRC460;
    protected String mainAccountDIRC560;

    /** Caches for Relations.  */
    protected transient InterestTable transientAnnuityInterestTable;
    protected transient InterestTable transientInterestTable;
    protected transient YearPercentageTable transientYearPercentageTable;

    protected CompanyAccountingPrincipleDefault_Impl() throws Exception
    {
        this(DBData.getDefaultDBData(APPLICATION));
    }

    protected CompanyAccountingPrincipleDefault_Impl(DBData _dbd) throws Exception
    {

        this.dbd = _dbd;
        initializeTheImplementationClass();
    }

    /** Creates a new CompanyAccountingPrincipleDefault
     */
    protected CompanyAccountingPrincipleDefault_Impl(DBData _dbd, String _companyId, int _accountingPrinciple) 
            throws Exception
    {
        this.dbd = _dbd;
        initializeTheImplementationClass();
        try
        {
            // During construction the setters only assign fields, so the constructor itself never
            // saves.
            this.underConstruction = true;
            this.setCompanyId(_companyId);
            this.setAccountingPrinciple(_accountingPrinciple);
        }
        finally
        {
            this.underConstruction = false;
        }
    }

    /** Creates a new CompanyAccountingPrincipleDefault
     */
    protected CompanyAccountingPrincipleDefault_Impl(DBData _dbd, CompanyAccountingPrincipleDefaultDataBean bean) 
            throws Exception
    {
        this.dbd = _dbd;

        // Only the exact data bean class is accepted. Subclasses are rejected by class name as
        // well.
        if (!bean.getClass().getName().equals(
                       "nl.quarara.fac.db.CompanyAccountingPrincipleDefaultDataBean"))
        {
            throw new IllegalArgumentException("JSQL: Tried to instantiate " +
                    "CompanyAccountingPrincipleDefault with "
                + bean.getClass().getName() + "!! Use "
                + "nl.quarara.fac.db.CompanyAccountingPrincipleDefaultDataBean instead !");
        }
        initializeTheImplementationClass();
        // The underConstruction flag makes the setters skip preSet and autoUpdate. Copying the
        // bean therefore writes nothing. The finally block clears the flag even if a setter
        // throws.
        try
        {
            this.underConstruction = true;
            this.setCompanyId(bean.getCompanyId());
            this.setAccountingPrinciple(bean.getAccountingPrinciple());
            this.setCalculateDepreciation(bean.getCalculateDepreciation());
            this.setCalculateInterest(bean.getCalculateInterest());
            this.setJournalingMethod(bean.getJournalingMethod());
            this.setDepreciationMethod(bean.getDepreciationMethod());
            this.setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
            this.setDegressivePercentage(bean.getDegressivePercentage());
            this.setYearPercentageTableId(bean.getYearPercentageTableId());
            this.setAnnuityPercentage(bean.getAnnuityPercentage());
            this.setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
            this.setInterestCalculationMethod(bean.getInterestCalculationMethod());
            this.setInterestPercentage(bean.getInterestPercentage());
            this.setInterestTableId(bean.getInterestTableId());
            this.setMainAccountId1(bean.getMainAccountId1());
            this.setMainAccountId2(bean.getMainAccountId2());
            this.setMainAccountId3(bean.getMainAccountId3());
            this.setMainAccountId4(bean.getMainAccountId4());
            this.setMainAccountId5(bean.getMainAccountId5());
            this.setMainAccountId6(bean.getMainAccountId6());
            this.setMainAccountId7(bean.getMainAccountId7());
            this.setMainAccountId8(bean.getMainAccountId8());
            this.setMainAccountId9(bean.getMainAccountId9());
            this.setDaybookId1(bean.getDaybookId1());
            this.setDaybookId2(bean.getDaybookId2());
            this.setDaybookId3(bean.getDaybookId3());
            this.setDaybookId4(bean.getDaybookId4());
            this.setDaybookId5(bean.getDaybookId5());
            this.setDaybookId6(bean.getDaybookId6());
            this.setDaybookId7(bean.getDaybookId7());
            this.setMainAccountDIRC150(bean.getMainAccountDIRC150());
            this.setMainAccountDIRC250(bean.getMainAccountDIRC250());
            this.setMainAccountDIRC350(bean.getMainAccountDIRC350());
            this.setMainAccountDIRC450(bean.getMainAccountDIRC450());
            this.setMainAccountDIRC550(bean.getMainAccountDIRC550());
            this.setMainAccountDIRC160(bean.getMainAccountDIRC160());
            this.setMainAccountDIRC260(bean.getMainAccountDIRC260());
            this.setMainAccountDIRC360(bean.getMainAccountDIRC360());
            this.setMainAccountDIRC460(bean.getMainAccountDIRC460());
            this.setMainAccountDIRC560(bean.getMainAccountDIRC560());
        }
        finally
        {
            this.underConstruction = false;
        }
    }

    /** Creates a CompanyAccountingPrincipleDefault from a stored row
     */
    public CompanyAccountingPrincipleDefault_Impl(DBData _dbd, ResultSet rs) throws Exception
    {

        this.dbd = _dbd;

        this.loadData(rs);
        // An object built from a row is stored from the start, so its first change becomes an
        // UPDATE rather than an INSERT.
        this.stored = true;
    }

    /** Read attribute values from the ResultSet.
     * 
     * @param rs The ResultSet
     * 
     * @exception Exception When operation fails
     */
    public void loadData(ResultSet rs) throws Exception
    {
        // The fields are reset to their defaults before reading. loadData therefore also works
        // when reloading an existing object.
        this.initializeTheImplementationClass();
        ConnectionProvider provider = this.getConnectionProvider();
    
        this.companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
        this.accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
        this.calculateDepreciation = rs.getBoolean(pmd.getFieldName("CalculateDepreciation", provider));
        this.calculateInterest = rs.getBoolean(pmd.getFieldName("CalculateInterest", provider));
        this.journalingMethod = rs.getInt(pmd.getFieldName("JournalingMethod", provider));
        this.depreciationMethod = rs.getInt(pmd.getFieldName("DepreciationMethod", provider));
        this.startPeriodHandlingMethod = rs.getInt(pmd.getFieldName("StartPeriodHandlingMethod", provider));
        // Nullable decimal and id columns can come back as null here. JDBC getInt and getBoolean
        // return 0 and false for SQL NULL.
        this.degressivePercentage = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider));
        this.yearPercentageTableId = rs.getString(pmd.getFieldName("YearPercentageTableId", provider));
        this.annuityPercentage = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider));
        this.annuityInterestTableId = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider));
        this.interestCalculationMethod = rs.getInt(pmd.getFieldName("InterestCalculationMethod", provider));
        this.interestPercentage = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider));
        this.interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider));
        this.mainAccountId1 = rs.getString(pmd.getFieldName("MainAccountId1", provider));
        this.mainAccountId2 = rs.getString(pmd.getFieldName("MainAccountId2", provider));
        this.mainAccountId3 = rs.getString(pmd.getFieldName("MainAccountId3", provider));
        this.mainAccountId4 = rs.getString(pmd.getFieldName("MainAccountId4", provider));
        this.mainAccountId5 = rs.getString(pmd.getFieldName("MainAccountId5", provider));
        this.mainAccountId6 = rs.getString(pmd.getFieldName("MainAccountId6", provider));
        this.mainAccountId7 = rs.getString(pmd.getFieldName("MainAccountId7", provider));
        this.mainAccountId8 = rs.getString(pmd.getFieldName("MainAccountId8", provider));
        this.mainAccountId9 = rs.getString(pmd.getFieldName("MainAccountId9", provider));
        this.daybookId1 = rs.getString(pmd.getFieldName("DaybookId1", provider));
        this.daybookId2 = rs.getString(pmd.getFieldName("DaybookId2", provider));
        this.daybookId3 = rs.getString(pmd.getFieldName("DaybookId3", provider));
        this.daybookId4 = rs.getString(pmd.getFieldName("DaybookId4", provider));
        this.daybookId5 = rs.getString(pmd.getFieldName("DaybookId5", provider));
        this.daybookId6 = rs.getString(pmd.getFieldName("DaybookId6", provider));
        this.daybookId7 = rs.getString(pmd.getFieldName("DaybookId7", provider));
        this.mainAccountDIRC150 = rs.getString(pmd.getFieldName("MainAccountDIRC150", provider));
        this.mainAccountDIRC250 = rs.getString(pmd.getFieldName("MainAccountDIRC250", provider));
        this.mainAccountDIRC350 = rs.getString(pmd.getFieldName("MainAccountDIRC350", provider));
        this.mainAccountDIRC450 = rs.getString(pmd.getFieldName("MainAccountDIRC450", provider));
        this.mainAccountDIRC550 = rs.getString(pmd.getFieldName("MainAccountDIRC550", provider));
        this.mainAccountDIRC160 = rs.getString(pmd.getFieldName("MainAccountDIRC160", provider));
        this.mainAccountDIRC260 = rs.getString(pmd.getFieldName("MainAccountDIRC260", provider));
        this.mainAccountDIRC360 = rs.getString(pmd.getFieldName("MainAccountDIRC360", provider));
        this.mainAccountDIRC460 = rs.getString(pmd.getFieldName("MainAccountDIRC460", provider));
        this.mainAccountDIRC560 = rs.getString(pmd.getFieldName("MainAccountDIRC560", provider));
        // An existing image is refreshed with the values just loaded. Without an image, the next
        // preSet takes a fresh snapshot of them.
        if (this.currentDBImage != null)
            this.updateDBImage();
    }

    protected ConnectionProvider getConnectionProvider() throws Exception
    {
        return DBPersistenceManager.getConnectionProvider(this.dbd);
    }

    /** Returns the Primary key object.
      *
      * @return Primary Key object
     */
    public Object getPrimaryKey()
        throws Exception
    {

        // The key getters may store a new object before the key is built.
        CompanyAccountingPrincipleDefaultPK pk =
            new CompanyAccountingPrincipleDefaultPK();        
        pk.setCompanyId(getCompanyId());
        pk.setAccountingPrinciple(getAccountingPrinciple());
        return pk;
    }

    public String getCompanyId() throws Exception
    {
        this.assureStorage();
        return this.companyId;
    }

    public int getAccountingPrinciple() throws Exception
    {
        this.assureStorage();
        return this.accountingPrinciple;
    }

    public boolean getCalculateDepreciation() throws Exception
    {
        return this.calculateDepreciation;
    }

    public boolean getCalculateInterest() throws Exception
    {
        return this.calculateInterest;
    }

    public int getJournalingMethod() throws Exception
    {
        return this.journalingMethod;
    }

    public int getDepreciationMethod() throws Exception
    {
        return this.depreciationMethod;
    }

    public int getStartPeriodHandlingMethod() throws Exception
    {
        return this.startPeriodHandlingMethod;
    }

    public BigDecimal getDegressivePercentage() throws Exception
    {
        return this.degressivePercentage;
    }

    public String getYearPercentageTableId() throws Exception
    {
        return this.yearPercentageTableId;
    }

    public BigDecimal getAnnuityPercentage() throws Exception
    {
        return this.annuityPercentage;
    }

    public String getAnnuityInterestTableId() throws Exception
    {
        return this.annuityInterestTableId;
    }

    public int getInterestCalculationMethod() throws Exception
    {
        return this.interestCalculationMethod;
    }

    public BigDecimal getInterestPercentage() throws Exception
    {
        return this.interestPercentage;
    }

    public String getInterestTableId() throws Exception
    {
        return this.interestTableId;
    }

    public String getMainAccountId1() throws Exception
    {
        return this.mainAccountId1;
    }

    public String getMainAccountId2() throws Exception
    {
        return this.mainAccountId2;
    }

    public String getMainAccountId3() throws Exception
    {
        return this.mainAccountId3;
    }

    public String getMainAccountId4() throws Exception
    {
        return this.mainAccountId4;
    }

    public String getMainAccountId5() throws Exception
    {
        return this.mainAccountId5;
    }

    public String getMainAccountId6() throws Exception
    {
        return this.mainAccountId6;
    }

    public String getMainAccountId7() throws Exception
    {
        return this.mainAccountId7;
    }

    public String getMainAccountId8() throws Exception
    {
        return this.mainAccountId8;
    }

    public String getMainAccountId9() throws Exception
    {
        return this.mainAccountId9;
    }

    public String getDaybookId1() throws Exception
    {
        return this.daybookId1;
    }

    public String getDaybookId2() throws Exception
    {
        return this.daybookId2;
    }

    public String getDaybookId3() throws Exception
    {
        return this.daybookId3;
    }

    public String getDaybookId4() throws Exception
    {
        return this.daybookId4;
    }

    public String getDaybookId5() throws Exception
    {
        return this.daybookId5;
    }

    public String getDaybookId6() throws Exception
    {
        return this.daybookId6;
    }

    public String getDaybookId7() throws Exception
    {
        return this.daybookId7;
    }

    public String getMainAccountDIRC150() throws Exception
    {
        return this.mainAccountDIRC150;
    }

    public String getMainAccountDIRC250() throws Exception
    {
        return this.mainAccountDIRC250;
    }

    public String getMainAccountDIRC350() throws Exception
    {
        return this.mainAccountDIRC350;
    }

    public String getMainAccountDIRC450() throws Exception
    {
        return this.mainAccountDIRC450;
    }

    public String getMainAccountDIRC550() throws Exception
    {
        return this.mainAccountDIRC550;
    }

    public String getMainAccountDIRC160() throws Exception
    {
        return this.mainAccountDIRC160;
    }

    public String getMainAccountDIRC260() throws Exception
    {
        return this.mainAccountDIRC260;
    }

    public String getMainAccountDIRC360() throws Exception
    {
        return this.mainAccountDIRC360;
    }

    public String getMainAccountDIRC460() throws Exception
    {
        return this.mainAccountDIRC460;
    }

    public String getMainAccountDIRC560() throws Exception
    {
        return this.mainAccountDIRC560;
    }



    /**
     * A cached entry wins, including a cached null. A null id is cached as null. A failed lookup
     * returns null without caching, so the next call tries the lookup again.
     */
    public InterestTable getAnnuityInterestTable() throws Exception 
    {
        if (this.isCachedRelation("AnnuityInterestTable"))
            return (InterestTable) getCachedRelationObject("AnnuityInterestTable");
        if (getAnnuityInterestTableId() == null)
            return (InterestTable) addCachedRelationObject("AnnuityInterestTable", null);
        try 
        {
            return (InterestTable) addCachedRelationObject("AnnuityInterestTable",
            ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).
                findByPrimaryKey(getAnnuityInterestTableId()));
        }
        catch(FinderException fe) 
        {
        }
        return null;
    }

    /**
     * Same caching rules as the annuity interest table, applied to the interest table id.
     */
    public InterestTable getInterestTable() throws Exception 
    {
        if (this.isCachedRelation("InterestTable"))
            return (InterestTable) getCachedRelationObject("InterestTable");
        if (getInterestTableId() == null)
            return (InterestTable) addCachedRelationObject("InterestTable", null);
        try 
        {
            return (InterestTable) addCachedRelationObject("InterestTable",
            ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).
                findByPrimaryKey(getInterestTableId()));
        }
        catch(FinderException fe) 
        {
        }
        return null;
    }

    /**
     * Same caching rules as the annuity interest table, applied to the year percentage table id.
     */
    public YearPercentageTable getYearPercentageTable() throws Exception 
    {
        if (this.isCachedRelation("YearPercentageTable"))
            return (YearPercentageTable) getCachedRelationObject("YearPercentageTable");
        if (getYearPercentageTableId() == null)
            return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", null);
        try 
        {
            return (YearPercentageTable) addCachedRelationObject("YearPercentageTable",
            ((YearPercentageTableManager_Impl) YearPercentageTableManager_Impl.getInstance(dbd)).
                findByPrimaryKey(getYearPercentageTableId()));
        }
        catch(FinderException fe) 
        {
        }
        return null;
    }

    /**
     * Unlike the table relations, a null company id returns null without caching it. A failed
     * lookup also returns null without caching.
     */
    public Company getOwnedByCompanyAsAccountingPrincipleDefaults() throws Exception 
    {
        if (this.isCachedRelation("ownedByCompanyAsAccountingPrincipleDefaults"))
            return (Company) getCachedRelationObject("ownedByCompanyAsAccountingPrincipleDefaults");
        if (getCompanyId() == null)
            return null;
        try 
        {
            return (Company) addCachedRelationObject("ownedByCompanyAsAccountingPrincipleDefaults",
            ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).
                findByPrimaryKey(getCompanyId()));
        }
        catch(FinderException fe) 
        {
        }
        return null;
    }

    /**
     * Checks if the owning businessobject is set. If there is an owner the assosiated Managerinterface is called
     * to return the owner.
     *
     * @return  De owner businessobject (or null if there is no owner)
     * @exception Exception
     */
    public BusinessObject ownedByBusinessObject() 
        throws Exception
    {
        BusinessObject owningBusinessObject = null;
        if ((owningBusinessObject = this.getOwnedByCompanyAsAccountingPrincipleDefaults()) != null)
            return owningBusinessObject;
        return owningBusinessObject;
    }



    /**
     * A null company id is stored as "". The comparison goes through the getter, which can insert
     * an object that is not stored yet.
     */
    public void setCompanyId(String _companyId) throws Exception
    {
        if (_companyId == null)
        {
            _companyId = "";
        }
        // An unchanged value returns before preSet, so it neither marks the object dirty nor
        // triggers a save.
        if (_companyId.equals(this.getCompanyId()))
        {
            return;
        }
        this.preSet();
        this.companyId = _companyId;
        this.autoUpdate();
    }

    public void setAccountingPrinciple(int _accountingPrinciple) throws Exception
    {
        if (_accountingPrinciple == this.getAccountingPrinciple())
        {
            return;
        }
        this.preSet();
        this.accountingPrinciple = _accountingPrinciple;
        this.autoUpdate();
    }

    public void setCalculateDepreciation(boolean _calculateDepreciation) throws Exception
    {
        if (_calculateDepreciation == this.getCalculateDepreciation())
        {
            return;
        }
        this.preSet();
        this.calculateDepreciation = _calculateDepreciation;
        this.autoUpdate();
    }

    public void setCalculateInterest(boolean _calculateInterest) throws Exception
    {
        if (_calculateInterest == this.getCalculateInterest())
        {
            return;
        }
        this.preSet();
        this.calculateInterest = _calculateInterest;
        this.autoUpdate();
    }

    public void setJournalingMethod(int _journalingMethod) throws Exception
    {
        if (_journalingMethod == this.getJournalingMethod())
        {
            return;
        }
        this.preSet();
        this.journalingMethod = _journalingMethod;
        this.autoUpdate();
    }

    public void setDepreciationMethod(int _depreciationMethod) throws Exception
    {
        if (_depreciationMethod == this.getDepreciationMethod())
        {
            return;
        }
        this.preSet();
        this.depreciationMethod = _depreciationMethod;
        this.autoUpdate();
    }

    public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception
    {
        if (_startPeriodHandlingMethod == this.getStartPeriodHandlingMethod())
        {
            return;
        }
        this.preSet();
        this.startPeriodHandlingMethod = _startPeriodHandlingMethod;
        this.autoUpdate();
    }

    /**
     * A null value becomes 0.00 at scale 2. BigDecimal.equals depends on scale, so 5.0 and 5.00
     * count as a change and lead to a save.
     */
    public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception
    {
        if (_degressivePercentage == null)
        {
            _degressivePercentage = (new java.math.BigDecimal("0.00")).setScale(2,
                    java.math.BigDecimal.ROUND_HALF_EVEN);
        }
        if (_degressivePercentage.equals(this.getDegressivePercentage()))
        {
            return;
        }
        this.preSet();
        this.degressivePercentage = _degressivePercentage;
        this.autoUpdate();
    }

    /**
     * Table ids keep null instead of normalising it to "". Null equals null, so clearing an
     * already empty id does nothing.
     */
    public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception
    {
        if (_yearPercentageTableId == null ? this.getYearPercentageTableId() == null : _yearPercentageTableId.equals(this.getYearPercentageTableId()))
        {
            return;
        }
        this.preSet();
        this.yearPercentageTableId = _yearPercentageTableId;
        this.autoUpdate();
    }

    /**
     * A null value becomes 0.000 at scale 3, matching the column scale used in insert and update.
     * Equality depends on scale here as well.
     */
    public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception
    {
        if (_annuityPercentage == null)
        {
            _annuityPercentage = (new java.math.BigDecimal("0.000")).setScale(3,
                    java.math.BigDecimal.ROUND_HALF_EVEN);
        }
        if (_annuityPercentage.equals(this.getAnnuityPercentage()))
        {
            return;
        }
        this.preSet();
        this.annuityPercentage = _annuityPercentage;
        this.autoUpdate();
    }

    /**
     * A null id is kept as null. This null is what gives the statement key its "0" digit and the
     * WHERE part its IS NULL.
     */
    public void setAnnuityInterestTableId(String _annuityInterestTableId) throws Exception
    {
        if (_annuityInterestTableId == null ? this.getAnnuityInterestTableId() == null : _annuityInterestTableId.equals(this.getAnnuityInterestTableId()))
        {
            return;
        }
        this.preSet();
        this.annuityInterestTableId = _annuityInterestTableId;
        this.autoUpdate();
    }

    public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception
    {
        if (_interestCalculationMethod == this.getInterestCalculationMethod())
        {
            return;
        }
        this.preSet();
        this.interestCalculationMethod = _interestCalculationMethod;
        this.autoUpdate();
    }

    /**
     * A null value becomes 0.000 at scale 3. As above, values that differ only in scale count as a
     * change.
     */
    public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception
    {
        if (_interestPercentage == null)
        {
            _interestPercentage = (new java.math.BigDecimal("0.000")).setScale(3,
                    java.math.BigDecimal.ROUND_HALF_EVEN);
        }
        if (_interestPercentage.equals(this.getInterestPercentage()))
        {
            return;
        }
        this.preSet();
        this.interestPercentage = _interestPercentage;
        this.autoUpdate();
    }

    /**
     * A null id is kept as null. It makes the related table getter return null without querying.
     */
    public void setInterestTableId(String _interestTableId) throws Exception
    {
        if (_interestTableId == null ? this.getInterestTableId() == null : _interestTableId.equals(this.getInterestTableId()))
        {
            return;
        }
        this.preSet();
        this.interestTableId = _interestTableId;
        this.autoUpdate();
    }

    /**
     * Null becomes "", so this column is never written as SQL NULL. The main account, daybook and
     * DIRC setters below all follow the same rule.
     */
    public void setMainAccountId1(String _mainAccountId1) throws Exception
    {
        if (_mainAccountId1 == null)
        {
            _mainAccountId1 = "";
        }
        if (_mainAccountId1.equals(this.getMainAccountId1()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId1 = _mainAccountId1;
        this.autoUpdate();
    }

    public void setMainAccountId2(String _mainAccountId2) throws Exception
    {
        if (_mainAccountId2 == null)
        {
            _mainAccountId2 = "";
        }
        if (_mainAccountId2.equals(this.getMainAccountId2()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId2 = _mainAccountId2;
        this.autoUpdate();
    }

    public void setMainAccountId3(String _mainAccountId3) throws Exception
    {
        if (_mainAccountId3 == null)
        {
            _mainAccountId3 = "";
        }
        if (_mainAccountId3.equals(this.getMainAccountId3()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId3 = _mainAccountId3;
        this.autoUpdate();
    }

    public void setMainAccountId4(String _mainAccountId4) throws Exception
    {
        if (_mainAccountId4 == null)
        {
            _mainAccountId4 = "";
        }
        if (_mainAccountId4.equals(this.getMainAccountId4()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId4 = _mainAccountId4;
        this.autoUpdate();
    }

    public void setMainAccountId5(String _mainAccountId5) throws Exception
    {
        if (_mainAccountId5 == null)
        {
            _mainAccountId5 = "";
        }
        if (_mainAccountId5.equals(this.getMainAccountId5()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId5 = _mainAccountId5;
        this.autoUpdate();
    }

    public void setMainAccountId6(String _mainAccountId6) throws Exception
    {
        if (_mainAccountId6 == null)
        {
            _mainAccountId6 = "";
        }
        if (_mainAccountId6.equals(this.getMainAccountId6()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId6 = _mainAccountId6;
        this.autoUpdate();
    }

    public void setMainAccountId7(String _mainAccountId7) throws Exception
    {
        if (_mainAccountId7 == null)
        {
            _mainAccountId7 = "";
        }
        if (_mainAccountId7.equals(this.getMainAccountId7()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId7 = _mainAccountId7;
        this.autoUpdate();
    }

    public void setMainAccountId8(String _mainAccountId8) throws Exception
    {
        if (_mainAccountId8 == null)
        {
            _mainAccountId8 = "";
        }
        if (_mainAccountId8.equals(this.getMainAccountId8()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId8 = _mainAccountId8;
        this.autoUpdate();
    }

    public void setMainAccountId9(String _mainAccountId9) throws Exception
    {
        if (_mainAccountId9 == null)
        {
            _mainAccountId9 = "";
        }
        if (_mainAccountId9.equals(this.getMainAccountId9()))
        {
            return;
        }
        this.preSet();
        this.mainAccountId9 = _mainAccountId9;
        this.autoUpdate();
    }

    public void setDaybookId1(String _daybookId1) throws Exception
    {
        if (_daybookId1 == null)
        {
            _daybookId1 = "";
        }
        if (_daybookId1.equals(this.getDaybookId1()))
        {
            return;
        }
        this.preSet();
        this.daybookId1 = _daybookId1;
        this.autoUpdate();
    }

    public void setDaybookId2(String _daybookId2) throws Exception
    {
        if (_daybookId2 == null)
        {
            _daybookId2 = "";
        }
        if (_daybookId2.equals(this.getDaybookId2()))
        {
            return;
        }
        this.preSet();
        this.daybookId2 = _daybookId2;
        this.autoUpdate();
    }

    public void setDaybookId3(String _daybookId3) throws Exception
    {
        if (_daybookId3 == null)
        {
            _daybookId3 = "";
        }
        if (_daybookId3.equals(this.getDaybookId3()))
        {
            return;
        }
        this.preSet();
        this.daybookId3 = _daybookId3;
        this.autoUpdate();
    }

    public void setDaybookId4(String _daybookId4) throws Exception
    {
        if (_daybookId4 == null)
        {
            _daybookId4 = "";
        }
        if (_daybookId4.equals(this.getDaybookId4()))
        {
            return;
        }
        this.preSet();
        this.daybookId4 = _daybookId4;
        this.autoUpdate();
    }

    public void setDaybookId5(String _daybookId5) throws Exception
    {
        if (_daybookId5 == null)
        {
            _daybookId5 = "";
        }
        if (_daybookId5.equals(this.getDaybookId5()))
        {
            return;
        }
        this.preSet();
        this.daybookId5 = _daybookId5;
        this.autoUpdate();
    }

    public void setDaybookId6(String _daybookId6) throws Exception
    {
        if (_daybookId6 == null)
        {
            _daybookId6 = "";
        }
        if (_daybookId6.equals(this.getDaybookId6()))
        {
            return;
        }
        this.preSet();
        this.daybookId6 = _daybookId6;
        this.autoUpdate();
    }

    public void setDaybookId7(String _daybookId7) throws Exception
    {
        if (_daybookId7 == null)
        {
            _daybookId7 = "";
        }
        if (_daybookId7.equals(this.getDaybookId7()))
        {
            return;
        }
        this.preSet();
        this.daybookId7 = _daybookId7;
        this.autoUpdate();
    }

    public void setMainAccountDIRC150(String _mainAccountDIRC150) throws Exception
    {
        if (_mainAccountDIRC150 == null)
        {
            _mainAccountDIRC150 = "";
        }
        if (_mainAccountDIRC150.equals(this.getMainAccountDIRC150()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC150 = _mainAccountDIRC150;
        this.autoUpdate();
    }

    public void setMainAccountDIRC250(String _mainAccountDIRC250) throws Exception
    {
        if (_mainAccountDIRC250 == null)
        {
            _mainAccountDIRC250 = "";
        }
        if (_mainAccountDIRC250.equals(this.getMainAccountDIRC250()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC250 = _mainAccountDIRC250;
        this.autoUpdate();
    }

    public void setMainAccountDIRC350(String _mainAccountDIRC350) throws Exception
    {
        if (_mainAccountDIRC350 == null)
        {
            _mainAccountDIRC350 = "";
        }
        if (_mainAccountDIRC350.equals(this.getMainAccountDIRC350()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC350 = _mainAccountDIRC350;
        this.autoUpdate();
    }

    public void setMainAccountDIRC450(String _mainAccountDIRC450) throws Exception
    {
        if (_mainAccountDIRC450 == null)
        {
            _mainAccountDIRC450 = "";
        }
        if (_mainAccountDIRC450.equals(this.getMainAccountDIRC450()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC450 = _mainAccountDIRC450;
        this.autoUpdate();
    }

    public void setMainAccountDIRC550(String _mainAccountDIRC550) throws Exception
    {
        if (_mainAccountDIRC550 == null)
        {
            _mainAccountDIRC550 = "";
        }
        if (_mainAccountDIRC550.equals(this.getMainAccountDIRC550()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC550 = _mainAccountDIRC550;
        this.autoUpdate();
    }

    public void setMainAccountDIRC160(String _mainAccountDIRC160) throws Exception
    {
        if (_mainAccountDIRC160 == null)
        {
            _mainAccountDIRC160 = "";
        }
        if (_mainAccountDIRC160.equals(this.getMainAccountDIRC160()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC160 = _mainAccountDIRC160;
        this.autoUpdate();
    }

    public void setMainAccountDIRC260(String _mainAccountDIRC260) throws Exception
    {
        if (_mainAccountDIRC260 == null)
        {
            _mainAccountDIRC260 = "";
        }
        if (_mainAccountDIRC260.equals(this.getMainAccountDIRC260()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC260 = _mainAccountDIRC260;
        this.autoUpdate();
    }

    public void setMainAccountDIRC360(String _mainAccountDIRC360) throws Exception
    {
        if (_mainAccountDIRC360 == null)
        {
            _mainAccountDIRC360 = "";
        }
        if (_mainAccountDIRC360.equals(this.getMainAccountDIRC360()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC360 = _mainAccountDIRC360;
        this.autoUpdate();
    }

    public void setMainAccountDIRC460(String _mainAccountDIRC460) throws Exception
    {
        if (_mainAccountDIRC460 == null)
        {
            _mainAccountDIRC460 = "";
        }
        if (_mainAccountDIRC460.equals(this.getMainAccountDIRC460()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC460 = _mainAccountDIRC460;
        this.autoUpdate();
    }

    public void setMainAccountDIRC560(String _mainAccountDIRC560) throws Exception
    {
        if (_mainAccountDIRC560 == null)
        {
            _mainAccountDIRC560 = "";
        }
        if (_mainAccountDIRC560.equals(this.getMainAccountDIRC560()))
        {
            return;
        }
        this.preSet();
        this.mainAccountDIRC560 = _mainAccountDIRC560;
        this.autoUpdate();
    }



    /**
     * The related table is stored first, so its id exists before it is copied into this object. A
     * null table clears the id. The object given is cached as the relation afterwards, so the
     * getter returns it without a lookup.
     */
    public void setAnnuityInterestTable(InterestTable object) throws Exception
    {
        this.transientAnnuityInterestTable = object;
        // The snapshot is taken before the id changes, so the UPDATE can still find the old row.
        this.preSet();

        if(object == null)
        {
                generalAccessor.setAttribute(this, "annuityInterestTableId", null);
        }
        else
        {
                ((BusinessObject) object).assureStorage();
                generalAccessor.setAttribute(this, "annuityInterestTableId", generalAccessor.getObjectAttribute(object,"id"));
        }
        this.autoUpdate();
        this.addCachedRelationObject("AnnuityInterestTable", object);
    }

    /**
     * This works like the annuity table setter, but for the interest table id.
     */
    public void setInterestTable(InterestTable object) throws Exception
    {
        this.transientInterestTable = object;
        this.preSet();

        if(object == null)
        {
                generalAccessor.setAttribute(this, "interestTableId", null);
        }
        else
        {
                ((BusinessObject) object).assureStorage();
                generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object,"id"));
        }
        this.autoUpdate();
        this.addCachedRelationObject("InterestTable", object);
    }

    /**
     * This works like the annuity table setter, but for the year percentage table id.
     */
    public void setYearPercentageTable(YearPercentageTable object) throws Exception
    {
        this.transientYearPercentageTable = object;
        this.preSet();

        if(object == null)
        {
                generalAccessor.setAttribute(this, "yearPercentageTableId", null);
        }
        else
        {
                ((BusinessObject) object).assureStorage();
                generalAccessor.setAttribute(this, "yearPercentageTableId", generalAccessor.getObjectAttribute(object,"id"));
        }
        this.autoUpdate();
        this.addCachedRelationObject("YearPercentageTable", object);
    }

    

    /** Init all attributes to default or unDefined value
     * @exception Exception When operation fails
     */
    private void initializeTheImplementationClass() throws Exception
    {
         // Init all attributes to default or unDefined value
        this.companyId = "";
        this.accountingPrinciple = 0;
        this.calculateDepreciation = false;
        this.calculateInterest = false;
        this.journalingMethod = 0;
        this.depreciationMethod = 0;
        this.startPeriodHandlingMethod = 0;
        this.degressivePercentage = (new java.math.BigDecimal("0.00")).setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
        this.annuityPercentage = (new java.math.BigDecimal("0.000")).setScale(3, java.math.BigDecimal.ROUND_HALF_EVEN);
        this.interestCalculationMethod = 0;
        this.interestPercentage = (new java.math.BigDecimal("0.000")).setScale(3, java.math.BigDecimal.ROUND_HALF_EVEN);
        this.mainAccountId1 = "";
        this.mainAccountId2 = "";
        this.mainAccountId3 = "";
        this.mainAccountId4 = "";
        this.mainAccountId5 = "";
        this.mainAccountId6 = "";
        this.mainAccountId7 = "";
        this.mainAccountId8 = "";
        this.mainAccountId9 = "";
        this.daybookId1 = "";
        this.daybookId2 = "";
        this.daybookId3 = "";
        this.daybookId4 = "";
        this.daybookId5 = "";
        this.daybookId6 = "";
        this.daybookId7 = "";
        this.mainAccountDIRC150 = "";
        this.mainAccountDIRC250 = "";
        this.mainAccountDIRC350 = "";
        this.mainAccountDIRC450 = "";
        this.mainAccountDIRC550 = "";
        this.mainAccountDIRC160 = "";
        this.mainAccountDIRC260 = "";
        this.mainAccountDIRC360 = "";
        this.mainAccountDIRC460 = "";
        this.mainAccountDIRC560 = "";
    }

    /** Sets the Data for the currentDBImage
     *
     */
    protected void updateDBImage() throws Exception
    {
        // The image is created lazily on the first snapshot. Every refresh of it also offers it to
        // the transaction snapshot.
        if (this.currentDBImage == null)
            this.currentDBImage = new DBImage();
        this.currentDBImage.companyId = this.companyId;
        this.currentDBImage.accountingPrinciple = this.accountingPrinciple;
        this.currentDBImage.calculateDepreciation = this.calculateDepreciation;
        this.currentDBImage.calculateInterest = this.calculateInterest;
        this.currentDBImage.journalingMethod = this.journalingMethod;
        this.currentDBImage.depreciationMethod = this.depreciationMethod;
        this.currentDBImage.startPeriodHandlingMethod = this.startPeriodHandlingMethod;
        this.currentDBImage.degressivePercentage = this.degressivePercentage;
        this.currentDBImage.yearPercentageTableId = this.yearPercentageTableId;
        this.currentDBImage.annuityPercentage = this.annuityPercentage;
        this.currentDBImage.annuityInterestTableId = this.annuityInterestTableId;
        this.currentDBImage.interestCalculationMethod = this.interestCalculationMethod;
        this.currentDBImage.interestPercentage = this.interestPercentage;
        this.currentDBImage.interestTableId = this.interestTableId;
        this.currentDBImage.mainAccountId1 = this.mainAccountId1;
        this.currentDBImage.mainAccountId2 = this.mainAccountId2;
        this.currentDBImage.mainAccountId3 = this.mainAccountId3;
        this.currentDBImage.mainAccountId4 = this.mainAccountId4;
        this.currentDBImage.mainAccountId5 = this.mainAccountId5;
        this.currentDBImage.mainAccountId6 = this.mainAccountId6;
        this.currentDBImage.mainAccountId7 = this.mainAccountId7;
        this.currentDBImage.mainAccountId8 = this.mainAccountId8;
        this.currentDBImage.mainAccountId9 = this.mainAccountId9;
        this.currentDBImage.daybookId1 = this.daybookId1;
        this.currentDBImage.daybookId2 = this.daybookId2;
        this.currentDBImage.daybookId3 = this.daybookId3;
        this.currentDBImage.daybookId4 = this.daybookId4;
        this.currentDBImage.daybookId5 = this.daybookId5;
        this.currentDBImage.daybookId6 = this.daybookId6;
        this.currentDBImage.daybookId7 = this.daybookId7;
        this.currentDBImage.mainAccountDIRC150 = this.mainAccountDIRC150;
        this.currentDBImage.mainAccountDIRC250 = this.mainAccountDIRC250;
        this.currentDBImage.mainAccountDIRC350 = this.mainAccountDIRC350;
        this.currentDBImage.mainAccountDIRC450 = this.mainAccountDIRC450;
        this.currentDBImage.mainAccountDIRC550 = this.mainAccountDIRC550;
        this.currentDBImage.mainAccountDIRC160 = this.mainAccountDIRC160;
        this.currentDBImage.mainAccountDIRC260 = this.mainAccountDIRC260;
        this.currentDBImage.mainAccountDIRC360 = this.mainAccountDIRC360;
        this.currentDBImage.mainAccountDIRC460 = this.mainAccountDIRC460;
        this.currentDBImage.mainAccountDIRC560 = this.mainAccountDIRC560;

        this.updateTransactionImage();
    }



    /** Tries to store the bean.
     *
     * @exception Exception Thows when a storage error occurs
     * 
     */
    private void autoUpdate()
        throws Exception
    {
        if (this.underConstruction)
        {
            return;
        }
        if (this.deleted)
        {
            throw new InvalidStateException("CompanyAccountingPrincipleDefault is deleted!");
        }
        this.dirty = true;
        if (((!CompanyAccountingPrincipleDefault_Impl.deferUpdates) || (!this.deferUpdate())) && !this.holdUpdate)
        {
            this.save();
        }
    }

    /**
     * This forces the insert of an object that has not been stored and whose update is not
     * deferred. It saves even during a bulk set by lifting holdUpdate temporarily and then
     * restoring it. The key getters call it, so reading the key of a new object can write its row.
     */
    public void assureStorage() throws Exception 
    {
        if(!this.stored && !this.updateDefered) 
        {
            boolean pre = this.holdUpdate;
            this.holdUpdate = false;
            this.autoUpdate();
            this.holdUpdate = pre;
        }
    }

    /** Removes the bean from the database (when stored) and marks it as deleted.
     *
     * @exception Exception When deletion fails
     */
    public void delete() 
        throws Exception
    {
        // Deleting twice is a no-op.
        if (this.deleted)
        {
            return;
        }

        if (this.stored)
        {
            ConnectionProvider provider = this.getConnectionProvider();
            // A stored object joins the active transaction before its row is removed, so a
            // rollback can restore it. Its deferral is cleared, because there is nothing left to
            // write.
            if(!participatingInTransaction)
            {
                if(provider instanceof AtomicDBTransaction)
                {
                   if (this.currentDBImage == null)
                       this.updateDBImage();
                   this.updateTransactionImage();
                   ((AtomicDBTransaction)provider).addListener(this);
                   this.participatingInTransaction = true;
                   this.updateDefered = false;
                }
            }
            CompanyAccountingPrincipleDefaultPK pk = new CompanyAccountingPrincipleDefaultPK();
            pk.setCompanyId(this.getCompanyId());
            pk.setAccountingPrinciple(this.getAccountingPrinciple());
            ((CompanyAccountingPrincipleDefaultManager_Impl) CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd)).removeByPrimaryKey(pk);
        }        
        // An object that was never stored is only marked deleted, and no SQL runs.
        this.deleted = true;
    }

    /** Saves pending changes and reloads data from database.
     *
     * @exception Exception Failed to get data from Database
     */
    public void refreshData() 
        throws Exception
    {
        // Pending changes are saved before reloading, so they are not lost by the reload. Cached
        // relations are dropped because the ids they depend on may change.
        this.save();
        this.relationalCache = null;
        ResultSet rs = null;
        try {
            rs = ((CompanyAccountingPrincipleDefaultManager_Impl)
                CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd)).
                getResultSet((CompanyAccountingPrincipleDefaultPK)this.getPrimaryKey());
            this.loadData(rs);
        }
        catch(FinderException e) {
            // A missing row means another user deleted it in the meantime.
            throw new DeletedException("Deleted by other user");
        }
        finally
        {
            // The result set is always closed. A failure while closing is only logged, so it does
            // not hide the result of the load.
            if(rs != null)
            {
                try
                {
                    rs.close();
                }
                catch(Exception e)
                {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    /**
     * The hash is computed once and kept. A value of 0 means it has not been computed yet. It is
     * built from a fixed prefix, the database id, the company id and the accounting principle.
     * With database id 3, company "A" and principle 2, it hashes "814422257_3", "A" and "2" joined
     * by NUL characters. Later changes to the key fields do not change the stored hash.
     */
    public int hashCode() 
    {
        if(this.hashCode == 0)
        {
            try {
                StringBuffer pkString = new StringBuffer();
                pkString.append("814422257_");
                pkString.append(this.dbd.getDBId());
                pkString.append("\0");
                pkString.append(companyId);
                pkString.append("\0");
                pkString.append(accountingPrinciple);
                this.hashCode = (new String(pkString)).hashCode();
            }
            catch(Exception e) 
            {
                // Failures while reading the database id are rethrown unchecked, because hashCode
                // cannot declare checked exceptions.
                throw new RuntimeException(e.getMessage());
            }
        }
        return this.hashCode;
    }

    public CompanyAccountingPrincipleDefaultDataBean getDataBean() throws Exception
    {
        return this.getDataBean(null);
    }

    public CompanyAccountingPrincipleDefaultDataBean 
        getCompanyAccountingPrincipleDefaultDataBean() throws Exception
    {
        return this.getDataBean(null);
    }

    private CompanyAccountingPrincipleDefaultDataBean getDataBean(CompanyAccountingPrincipleDefaultDataBean bean) throws Exception
    {
        if (bean == null)
        {
            bean = new CompanyAccountingPrincipleDefaultDataBean();
        }
        bean.setCompanyId(this.getCompanyId());
        bean.setAccountingPrinciple(this.getAccountingPrinciple());
        bean.setCalculateDepreciation(this.getCalculateDepreciation());
        bean.setCalculateInterest(this.getCalculateInterest());
        bean.setJournalingMethod(this.getJournalingMethod());
        bean.setDepreciationMethod(this.getDepreciationMethod());
        bean.setStartPeriodHandlingMethod(this.getStartPeriodHandlingMethod());
        bean.setDegressivePercentage(this.getDegressivePercentage());
        bean.setYearPercentageTableId(this.getYearPercentageTableId());
        bean.setAnnuityPercentage(this.getAnnuityPercentage());
        bean.setAnnuityInterestTableId(this.getAnnuityInterestTableId());
        bean.setInterestCalculationMethod(this.getInterestCalculationMethod());
        bean.setInterestPercentage(this.getInterestPercentage());
        bean.setInterestTableId(this.getInterestTableId());
        bean.setMainAccountId1(this.getMainAccountId1());
        bean.setMainAccountId2(this.getMainAccountId2());
        bean.setMainAccountId3(this.getMainAccountId3());
        bean.setMainAccountId4(this.getMainAccountId4());
        bean.setMainAccountId5(this.getMainAccountId5());
        bean.setMainAccountId6(this.getMainAccountId6());
        bean.setMainAccountId7(this.getMainAccountId7());
        bean.setMainAccountId8(this.getMainAccountId8());
        bean.setMainAccountId9(this.getMainAccountId9());
        bean.setDaybookId1(this.getDaybookId1());
        bean.setDaybookId2(this.getDaybookId2());
        bean.setDaybookId3(this.getDaybookId3());
        bean.setDaybookId4(this.getDaybookId4());
        bean.setDaybookId5(this.getDaybookId5());
        bean.setDaybookId6(this.getDaybookId6());
        bean.setDaybookId7(this.getDaybookId7());
        bean.setMainAccountDIRC150(this.getMainAccountDIRC150());
        bean.setMainAccountDIRC250(this.getMainAccountDIRC250());
        bean.setMainAccountDIRC350(this.getMainAccountDIRC350());
        bean.setMainAccountDIRC450(this.getMainAccountDIRC450());
        bean.setMainAccountDIRC550(this.getMainAccountDIRC550());
        bean.setMainAccountDIRC160(this.getMainAccountDIRC160());
        bean.setMainAccountDIRC260(this.getMainAccountDIRC260());
        bean.setMainAccountDIRC360(this.getMainAccountDIRC360());
        bean.setMainAccountDIRC460(this.getMainAccountDIRC460());
        bean.setMainAccountDIRC560(this.getMainAccountDIRC560());
        return bean;
    }

    /**
     * Two objects are equal only when the company id, accounting principle, runtime class and
     * database id all match. Non-key columns are ignored.
     */
    public boolean equals(Object object) 
    {
        try {
            if (object == null || !(object instanceof CompanyAccountingPrincipleDefault_Impl)) 
            {
                return false;
            }
            CompanyAccountingPrincipleDefault_Impl bo = (CompanyAccountingPrincipleDefault_Impl) object;
            // Both company ids being null counts as equal. Only one of them being null counts as
            // different.
            if (bo.getCompanyId() == null) {
                if (this.getCompanyId() != null) return false;
            }
            else if (!bo.getCompanyId().equals(this.getCompanyId())) 
            {
                return false;
            }
            if (bo.getAccountingPrinciple() != this.getAccountingPrinciple()) 
            {
                return false;
            }
            if(bo.getClass() != this.getClass()) 
            {
                return false;
            }
            if (bo.getDBId() == this.getDBId())
            {
                return true; // Same primary key, class and dbid make two business objects equal
            }
            return false;
        } catch (Exception e) 
        {
            // Getter failures become unchecked exceptions, because equals cannot declare checked
            // exceptions.
            throw new RuntimeException(e.getMessage());
        }
    }

    public void update(CompanyAccountingPrincipleDefaultDataBean bean) throws Exception
    {
        this.set(bean);
    }

    /**
     * A bulk set snapshots the image once, then holds per-field saves while all fields are copied.
     * The earlier hold state is restored even if a setter throws. Afterwards a single autoUpdate
     * writes all changes together.
     */
    public void set(CompanyAccountingPrincipleDefaultDataBean bean) throws Exception
    {
        this.preSet();
        boolean pre = this.holdUpdate;
        try
        {
            this.holdUpdate = true;
            this.setCompanyId(bean.getCompanyId());
            this.setAccountingPrinciple(bean.getAccountingPrinciple());
            this.setCalculateDepreciation(bean.getCalculateDepreciation());
            this.setCalculateInterest(bean.getCalculateInterest());
            this.setJournalingMethod(bean.getJournalingMethod());
            this.setDepreciationMethod(bean.getDepreciationMethod());
            this.setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
            this.setDegressivePercentage(bean.getDegressivePercentage());
            this.setYearPercentageTableId(bean.getYearPercentageTableId());
            this.setAnnuityPercentage(bean.getAnnuityPercentage());
            this.setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
            this.setInterestCalculationMethod(bean.getInterestCalculationMethod());
            this.setInterestPercentage(bean.getInterestPercentage());
            this.setInterestTableId(bean.getInterestTableId());
            this.setMainAccountId1(bean.getMainAccountId1());
            this.setMainAccountId2(bean.getMainAccountId2());
            this.setMainAccountId3(bean.getMainAccountId3());
            this.setMainAccountId4(bean.getMainAccountId4());
            this.setMainAccountId5(bean.getMainAccountId5());
            this.setMainAccountId6(bean.getMainAccountId6());
            this.setMainAccountId7(bean.getMainAccountId7());
            this.setMainAccountId8(bean.getMainAccountId8());
            this.setMainAccountId9(bean.getMainAccountId9());
            this.setDaybookId1(bean.getDaybookId1());
            this.setDaybookId2(bean.getDaybookId2());
            this.setDaybookId3(bean.getDaybookId3());
            this.setDaybookId4(bean.getDaybookId4());
            this.setDaybookId5(bean.getDaybookId5());
            this.setDaybookId6(bean.getDaybookId6());
            this.setDaybookId7(bean.getDaybookId7());
            this.setMainAccountDIRC150(bean.getMainAccountDIRC150());
            this.setMainAccountDIRC250(bean.getMainAccountDIRC250());
            this.setMainAccountDIRC350(bean.getMainAccountDIRC350());
            this.setMainAccountDIRC450(bean.getMainAccountDIRC450());
            this.setMainAccountDIRC550(bean.getMainAccountDIRC550());
            this.setMainAccountDIRC160(bean.getMainAccountDIRC160());
            this.setMainAccountDIRC260(bean.getMainAccountDIRC260());
            this.setMainAccountDIRC360(bean.getMainAccountDIRC360());
            this.setMainAccountDIRC460(bean.getMainAccountDIRC460());
            this.setMainAccountDIRC560(bean.getMainAccountDIRC560());
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            this.holdUpdate = pre;
        }
        this.autoUpdate();
    }

        /**
         * An unstored object is inserted. A stored object is updated only when dirty, so saving an
         * unchanged stored object does not touch the database. A deleted object cannot be saved.
         */
        public void save() 
        throws Exception
    {
        if (this.deleted)
        {
            throw new InvalidStateException(-1,
                            "CompanyAccountingPrincipleDefault is deleted!");
        }
        if (!this.stored)
        {
            this.insert();
        }
        else if (this.dirty)
        {
            this.update();
        }
        // Any save ends a deferral, because the pending changes are now written.
        this.updateDefered = false;
    }

    private void update() throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if(provider instanceof AtomicDBTransaction)
        {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
        }
        else
        {
            dbc = provider.getConnection();
        }
        DBImage image;
        image = this.currentDBImage;
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.CompanyAccountingPrincipleDefault.save");
        // The statement key ends in three digits, one per nullable table id, each "0" when the
        // image value is null and "1" otherwise. An image with a year percentage table id and an
        // interest table id but no annuity table id gives the suffix "101". Each null pattern
        // needs different SQL and a different parameter count, so each pattern is cached under its
        // own key.
        key.append(image.yearPercentageTableId==null ? "0" : "1");
        key.append(image.annuityInterestTableId==null ? "0" : "1");
        key.append(image.interestTableId==null ? "0" : "1");
        try
        {
            PreparedStatement prep = dbc.getPreparedStatement
                                      (key.toString());

            if (prep == null)
            {
              // This UPDATE uses optimistic locking. The SET part writes all 40 current values.
              // The WHERE part requires every column to still hold the value from the last known
              // database image. If another user changed any column since then, no row matches.
              prep = dbc.getPreparedStatement (key.toString(),
                  " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + 
                pmd.getFieldName("CompanyId", provider) + " = ? " +  ", " +
                pmd.getFieldName("AccountingPrinciple", provider) + " = ? " +  ", " +
                pmd.getFieldName("CalculateDepreciation", provider) + " = ? " +  ", " +
                pmd.getFieldName("CalculateInterest", provider) + " = ? " +  ", " +
                pmd.getFieldName("JournalingMethod", provider) + " = ? " +  ", " +
                pmd.getFieldName("DepreciationMethod", provider) + " = ? " +  ", " +
                pmd.getFieldName("StartPeriodHandlingMethod", provider) + " = ? " +  ", " +
                pmd.getFieldName("DegressivePercentage", provider) + " = ? " +  ", " +
                pmd.getFieldName("YearPercentageTableId", provider) + " = ? " +  ", " +
                pmd.getFieldName("AnnuityPercentage", provider) + " = ? " +  ", " +
                pmd.getFieldName("AnnuityInterestTableId", provider) + " = ? " +  ", " +
                pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " +  ", " +
                pmd.getFieldName("InterestPercentage", provider) + " = ? " +  ", " +
                pmd.getFieldName("InterestTableId", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId1", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId2", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId3", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId4", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId5", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId6", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId7", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId8", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountId9", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId1", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId2", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId3", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId4", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId5", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId6", provider) + " = ? " +  ", " +
                pmd.getFieldName("DaybookId7", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC150", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC250", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC350", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC450", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC550", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC160", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC260", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC360", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC460", provider) + " = ? " +  ", " +
                pmd.getFieldName("MainAccountDIRC560", provider) + " = ? " +  
                " WHERE " +
                pmd.getFieldName("CompanyId", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("AccountingPrinciple", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("CalculateDepreciation", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("CalculateInterest", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("JournalingMethod", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DepreciationMethod", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("StartPeriodHandlingMethod", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DegressivePercentage", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("YearPercentageTableId", provider) + (image.yearPercentageTableId==null ? " IS NULL" : " = ?") +  " AND  " +
                pmd.getFieldName("AnnuityPercentage", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("AnnuityInterestTableId", provider) + (image.annuityInterestTableId==null ? " IS NULL" : " = ?") +  " AND  " +
                pmd.getFieldName("InterestCalculationMethod", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("InterestPercentage", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("InterestTableId", provider) + (image.interestTableId==null ? " IS NULL" : " = ?") +  " AND  " +
                pmd.getFieldName("MainAccountId1", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId2", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId3", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId4", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId5", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId6", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId7", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId8", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountId9", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId1", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId2", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId3", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId4", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId5", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId6", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("DaybookId7", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC150", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC250", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC350", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC450", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC550", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC160", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC260", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC360", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC460", provider) + " = ? " +  " AND  " +
                pmd.getFieldName("MainAccountDIRC560", provider) + " = ? " );
            }

            // Parameters are bound in exactly the order the SET and WHERE parts were built.
            // Adding, removing or reordering a column here without changing the SQL the same way
            // shifts every later placeholder.
            int parmIndex = 1;

            prep.setObject(parmIndex++,this.companyId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Boolean(this.calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Boolean(this.calculateInterest), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Integer(this.journalingMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(this.depreciationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(this.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
            // The decimals are bound with an explicit scale: 2 for the degressive percentage and 3
            // for the annuity and interest percentages. These are the same scales the setters and
            // the initializer use for their zero defaults.
            prep.setObject(parmIndex++,this.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
            if (this.yearPercentageTableId == null)
            {
                prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(parmIndex++, this.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(parmIndex++,this.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (this.annuityInterestTableId == null)
            {
                prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(parmIndex++, this.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(parmIndex++,new Integer(this.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,this.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (this.interestTableId == null)
            {
                prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(parmIndex++, this.interestTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(parmIndex++,this.mainAccountId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId8, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountId9, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.daybookId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC150, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC250, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC350, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC450, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC550, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC160, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC260, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC360, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC460, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,this.mainAccountDIRC560, mapping.getJDBCTypeFor("String"));

            // From here on the values come from the image, not the current fields. They fill the
            // WHERE part, so the row is matched as it was when last read or written.
            prep.setObject(parmIndex++,image.companyId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Boolean(image.calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Boolean(image.calculateInterest), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Integer(image.journalingMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(image.depreciationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(image.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,image.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
            // A null image id has no placeholder, because the SQL for that case reads "IS NULL".
            // Skipping the bind keeps the parameter index in step. With all three ids null, the
            // statement has 40 + 37 = 77 parameters.
            if (image.yearPercentageTableId != null) prep.setObject(parmIndex++,image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (image.annuityInterestTableId != null) prep.setObject(parmIndex++,image.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (image.interestTableId != null) prep.setObject(parmIndex++,image.interestTableId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId8, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountId9, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.daybookId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC150, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC250, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC350, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC450, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC550, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC160, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC260, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC360, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC460, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,image.mainAccountDIRC560, mapping.getJDBCTypeFor("String"));
            // Zero rows updated means the WHERE part no longer matches the stored row. The object
            // then rolls back its fields and images to the transaction snapshot and reports a
            // concurrent modification.
            int n = prep.executeUpdate();
            if (n == 0)
            {
                this.rollback(true);
                throw new UpdateException("CompanyAccountingPrincipleDefault modified by other user!", this);
            }
            // The image is refreshed only after a successful write, so the next update's WHERE
            // part compares against what is now in the database.
            this.updateDBImage();
            this.dirty = false;
            this.stored = true;
            // The object joins the transaction as a listener once, after its first successful
            // write, so that commit or rollback reaches it.
            if(provider instanceof AtomicDBTransaction && !this.participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                this.participatingInTransaction = true;
            }
        }
        catch(Exception e)
        {
            // Library exceptions are passed on without logging. Other failures are logged once
            // here and then rethrown unchanged.
            if(!(e instanceof JSQLException))
            {
                Log.error(e.getMessage());
            }
            throw e;
        }
        finally
        {
            // The connection is always handed back, whether the update succeeded, found no row or
            // threw.
            provider.returnConnection(dbc);
        }
    }

    private void insert() 
        throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();

        DBConnection dbc;
        if(provider instanceof AtomicDBTransaction)
        {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
        }
        else
        {
            dbc = provider.getConnection();
        }
        // The object is marked stored before the INSERT runs. Both catch blocks reset the flag to
        // false, so a failed insert leaves the object unstored and the next save tries the insert
        // again.
        this.stored = true;
        try
        {
            PreparedStatement prep =
              dbc.getPreparedStatement
              ("nl.quarara.fac.db.CompanyAccountingPrincipleDefault.insert");
            if (prep == null)
            {
              // The 40 placeholders correspond one to one with the 40 columns listed, in the same
              // order as the numbered binds below.
              prep = dbc.getPreparedStatement
                                        ("nl.quarara.fac.db.CompanyAccountingPrincipleDefault.insert",
                    "INSERT INTO " + provider.getPrefix() +
                  pmd.getTableName(provider) + " ( " +
                  pmd.getFieldName("CompanyId", provider) + ", " +
                  pmd.getFieldName("AccountingPrinciple", provider) + ", " +
                  pmd.getFieldName("CalculateDepreciation", provider) + ", " +
                  pmd.getFieldName("CalculateInterest", provider) + ", " +
                  pmd.getFieldName("JournalingMethod", provider) + ", " +
                  pmd.getFieldName("DepreciationMethod", provider) + ", " +
                  pmd.getFieldName("StartPeriodHandlingMethod", provider) + ", " +
                  pmd.getFieldName("DegressivePercentage", provider) + ", " +
                  pmd.getFieldName("YearPercentageTableId", provider) + ", " +
                  pmd.getFieldName("AnnuityPercentage", provider) + ", " +
                  pmd.getFieldName("AnnuityInterestTableId", provider) + ", " +
                  pmd.getFieldName("InterestCalculationMethod", provider) + ", " +
                  pmd.getFieldName("InterestPercentage", provider) + ", " +
                  pmd.getFieldName("InterestTableId", provider) + ", " +
                  pmd.getFieldName("MainAccountId1", provider) + ", " +
                  pmd.getFieldName("MainAccountId2", provider) + ", " +
                  pmd.getFieldName("MainAccountId3", provider) + ", " +
                  pmd.getFieldName("MainAccountId4", provider) + ", " +
                  pmd.getFieldName("MainAccountId5", provider) + ", " +
                  pmd.getFieldName("MainAccountId6", provider) + ", " +
                  pmd.getFieldName("MainAccountId7", provider) + ", " +
                  pmd.getFieldName("MainAccountId8", provider) + ", " +
                  pmd.getFieldName("MainAccountId9", provider) + ", " +
                  pmd.getFieldName("DaybookId1", provider) + ", " +
                  pmd.getFieldName("DaybookId2", provider) + ", " +
                  pmd.getFieldName("DaybookId3", provider) + ", " +
                  pmd.getFieldName("DaybookId4", provider) + ", " +
                  pmd.getFieldName("DaybookId5", provider) + ", " +
                  pmd.getFieldName("DaybookId6", provider) + ", " +
                  pmd.getFieldName("DaybookId7", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC150", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC250", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC350", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC450", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC550", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC160", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC260", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC360", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC460", provider) + ", " +
                  pmd.getFieldName("MainAccountDIRC560", provider) + ")" + 
                " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            }
            prep.setObject(1,this.companyId, mapping.getJDBCTypeFor("String"));
            prep.setObject(2,new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int"));
            prep.setObject(3,new Boolean(this.calculateDepreciation), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(4,new Boolean(this.calculateInterest), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(5,new Integer(this.journalingMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(6,new Integer(this.depreciationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(7,new Integer(this.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(8,this.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
            // The three table ids are the only nullable columns. They are written as SQL NULL,
            // while every other string is normalised to "" by its setter.
            if (this.yearPercentageTableId == null)
            {
                prep.setNull(9, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(9, this.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(10,this.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (this.annuityInterestTableId == null)
            {
                prep.setNull(11, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(11, this.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(12,new Integer(this.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
            prep.setObject(13,this.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
            if (this.interestTableId == null)
            {
                prep.setNull(14, mapping.getJDBCTypeFor("String"));
            }
            else
            {
                prep.setObject(14, this.interestTableId, mapping.getJDBCTypeFor("String"));
            }
            prep.setObject(15,this.mainAccountId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(16,this.mainAccountId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(17,this.mainAccountId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(18,this.mainAccountId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(19,this.mainAccountId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(20,this.mainAccountId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(21,this.mainAccountId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(22,this.mainAccountId8, mapping.getJDBCTypeFor("String"));
            prep.setObject(23,this.mainAccountId9, mapping.getJDBCTypeFor("String"));
            prep.setObject(24,this.daybookId1, mapping.getJDBCTypeFor("String"));
            prep.setObject(25,this.daybookId2, mapping.getJDBCTypeFor("String"));
            prep.setObject(26,this.daybookId3, mapping.getJDBCTypeFor("String"));
            prep.setObject(27,this.daybookId4, mapping.getJDBCTypeFor("String"));
            prep.setObject(28,this.daybookId5, mapping.getJDBCTypeFor("String"));
            prep.setObject(29,this.daybookId6, mapping.getJDBCTypeFor("String"));
            prep.setObject(30,this.daybookId7, mapping.getJDBCTypeFor("String"));
            prep.setObject(31,this.mainAccountDIRC150, mapping.getJDBCTypeFor("String"));
            prep.setObject(32,this.mainAccountDIRC250, mapping.getJDBCTypeFor("String"));
            prep.setObject(33,this.mainAccountDIRC350, mapping.getJDBCTypeFor("String"));
            prep.setObject(34,this.mainAccountDIRC450, mapping.getJDBCTypeFor("String"));
            prep.setObject(35,this.mainAccountDIRC550, mapping.getJDBCTypeFor("String"));
            prep.setObject(36,this.mainAccountDIRC160, mapping.getJDBCTypeFor("String"));
            prep.setObject(37,this.mainAccountDIRC260, mapping.getJDBCTypeFor("String"));
            prep.setObject(38,this.mainAccountDIRC360, mapping.getJDBCTypeFor("String"));
            prep.setObject(39,this.mainAccountDIRC460, mapping.getJDBCTypeFor("String"));
            prep.setObject(40,this.mainAccountDIRC560, mapping.getJDBCTypeFor("String"));
            prep.executeUpdate();
            // After the insert, the image becomes the row just written. A later update uses it in
            // its WHERE part.
            // The transaction image records the state from before this insert.
            this.stored = false;
            this.updateDBImage();
            this.stored = true;
            this.dirty = false;
            // The object is registered in the persistence cache only after the row exists.
            DBPersistenceManager.cache(this);
            if(provider instanceof AtomicDBTransaction && !this.participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                this.participatingInTransaction = true;
            }

        }
        catch (CreateException e)
        {
            this.stored = false;
            throw e;
        }
        catch(Exception e)
        {
            this.stored = false;
            Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            provider.returnConnection(dbc);
        }
    }

    public void preSet() throws Exception
    {
        if (this.underConstruction)
        {
            return;
        }

        // Modifying the object fails fast when a transaction provider is set but not active,
        // before any state changes.
        this.validateProvider();
        // Save original data for later update in the where clause
        if (this.currentDBImage == null && this.stored)
            this.updateDBImage();
        this.dirty = true;
    }

    /**
     * Under a transaction provider, changes are only allowed while its transaction is active.
     */
    private void validateProvider() throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        if(provider instanceof AtomicDBTransaction) {
            if(!((AtomicDBTransaction) provider).isActive()) {    
                throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
            }
        }
    }

    protected void updateTransactionImage() throws Exception
    {
        this.updateTransactionImage(false);
    }

    protected void updateTransactionImage(boolean forse) throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();
        // The transaction snapshot is taken only once per transaction, unless forced, and only
        // under a transaction provider. A later rollback restores the object to the state it had
        // when it first took part in the transaction.
        if((this.transactionImage == null || forse) && (provider instanceof AtomicDBTransaction))
        {
            if (this.transactionImage == null)
            {
                this.transactionImage = new TransactionImage();
            }
            if (this.transactionImage.dbImage == null)
            {
                this.transactionImage.dbImage = new DBImage();
            }
            // This copies from the current image, so it requires updateDBImage to have created
            // that image first. Its only caller without force is updateDBImage itself.
            this.transactionImage.dbImage.companyId = this.currentDBImage.companyId;
            this.transactionImage.dbImage.accountingPrinciple = this.currentDBImage.accountingPrinciple;
            this.transactionImage.dbImage.calculateDepreciation = this.currentDBImage.calculateDepreciation;
            this.transactionImage.dbImage.calculateInterest = this.currentDBImage.calculateInterest;
            this.transactionImage.dbImage.journalingMethod = this.currentDBImage.journalingMethod;
            this.transactionImage.dbImage.depreciationMethod = this.currentDBImage.depreciationMethod;
            this.transactionImage.dbImage.startPeriodHandlingMethod = this.currentDBImage.startPeriodHandlingMethod;
            this.transactionImage.dbImage.degressivePercentage = this.currentDBImage.degressivePercentage;
            this.transactionImage.dbImage.yearPercentageTableId = this.currentDBImage.yearPercentageTableId;
            this.transactionImage.dbImage.annuityPercentage = this.currentDBImage.annuityPercentage;
            this.transactionImage.dbImage.annuityInterestTableId = this.currentDBImage.annuityInterestTableId;
            this.transactionImage.dbImage.interestCalculationMethod = this.currentDBImage.interestCalculationMethod;
            this.transactionImage.dbImage.interestPercentage = this.currentDBImage.interestPercentage;
            this.transactionImage.dbImage.interestTableId = this.currentDBImage.interestTableId;
            this.transactionImage.dbImage.mainAccountId1 = this.currentDBImage.mainAccountId1;
            this.transactionImage.dbImage.mainAccountId2 = this.currentDBImage.mainAccountId2;
            this.transactionImage.dbImage.mainAccountId3 = this.currentDBImage.mainAccountId3;
            this.transactionImage.dbImage.mainAccountId4 = this.currentDBImage.mainAccountId4;
            this.transactionImage.dbImage.mainAccountId5 = this.currentDBImage.mainAccountId5;
            this.transactionImage.dbImage.mainAccountId6 = this.currentDBImage.mainAccountId6;
            this.transactionImage.dbImage.mainAccountId7 = this.currentDBImage.mainAccountId7;
            this.transactionImage.dbImage.mainAccountId8 = this.currentDBImage.mainAccountId8;
            this.transactionImage.dbImage.mainAccountId9 = this.currentDBImage.mainAccountId9;
            this.transactionImage.dbImage.daybookId1 = this.currentDBImage.daybookId1;
            this.transactionImage.dbImage.daybookId2 = this.currentDBImage.daybookId2;
            this.transactionImage.dbImage.daybookId3 = this.currentDBImage.daybookId3;
            this.transactionImage.dbImage.daybookId4 = this.currentDBImage.daybookId4;
            this.transactionImage.dbImage.daybookId5 = this.currentDBImage.daybookId5;
            this.transactionImage.dbImage.daybookId6 = this.currentDBImage.daybookId6;
            this.transactionImage.dbImage.daybookId7 = this.currentDBImage.daybookId7;
            this.transactionImage.dbImage.mainAccountDIRC150 = this.currentDBImage.mainAccountDIRC150;
            this.transactionImage.dbImage.mainAccountDIRC250 = this.currentDBImage.mainAccountDIRC250;
            this.transactionImage.dbImage.mainAccountDIRC350 = this.currentDBImage.mainAccountDIRC350;
            this.transactionImage.dbImage.mainAccountDIRC450 = this.currentDBImage.mainAccountDIRC450;
            this.transactionImage.dbImage.mainAccountDIRC550 = this.currentDBImage.mainAccountDIRC550;
            this.transactionImage.dbImage.mainAccountDIRC160 = this.currentDBImage.mainAccountDIRC160;
            this.transactionImage.dbImage.mainAccountDIRC260 = this.currentDBImage.mainAccountDIRC260;
            this.transactionImage.dbImage.mainAccountDIRC360 = this.currentDBImage.mainAccountDIRC360;
            this.transactionImage.dbImage.mainAccountDIRC460 = this.currentDBImage.mainAccountDIRC460;
            this.transactionImage.dbImage.mainAccountDIRC560 = this.currentDBImage.mainAccountDIRC560;
            this.transactionImage.stored = this.stored;
            this.transactionImage.deleted = this.deleted;
        }
    }

    /**
     * Rollback restores the last known database image from the transaction snapshot. With
     * includeBOFields set, it also restores the visible field values. Cached relations are dropped
     * in every case, because they may refer to rolled-back objects.
     */
    public void rollback(boolean includeBOFields) throws Exception
    {
        if(this.relationalCache != null)
            this.relationalCache.clear();
        this.updateDefered = false;
        // Without a snapshot, the object never joined a transaction, so apart from clearing the
        // cache there is nothing to restore.
        if(this.transactionImage == null)
            return;
        this.currentDBImage.companyId = this.transactionImage.dbImage.companyId;
        this.currentDBImage.accountingPrinciple = this.transactionImage.dbImage.accountingPrinciple;
        this.currentDBImage.calculateDepreciation = this.transactionImage.dbImage.calculateDepreciation;
        this.currentDBImage.calculateInterest = this.transactionImage.dbImage.calculateInterest;
        this.currentDBImage.journalingMethod = this.transactionImage.dbImage.journalingMethod;
        this.currentDBImage.depreciationMethod = this.transactionImage.dbImage.depreciationMethod;
        this.currentDBImage.startPeriodHandlingMethod = this.transactionImage.dbImage.startPeriodHandlingMethod;
        this.currentDBImage.degressivePercentage = this.transactionImage.dbImage.degressivePercentage;
        this.currentDBImage.yearPercentageTableId = this.transactionImage.dbImage.yearPercentageTableId;
        this.currentDBImage.annuityPercentage = this.transactionImage.dbImage.annuityPercentage;
        this.currentDBImage.annuityInterestTableId = this.transactionImage.dbImage.annuityInterestTableId;
        this.currentDBImage.interestCalculationMethod = this.transactionImage.dbImage.interestCalculationMethod;
        this.currentDBImage.interestPercentage = this.transactionImage.dbImage.interestPercentage;
        this.currentDBImage.interestTableId = this.transactionImage.dbImage.interestTableId;
        this.currentDBImage.mainAccountId1 = this.transactionImage.dbImage.mainAccountId1;
        this.currentDBImage.mainAccountId2 = this.transactionImage.dbImage.mainAccountId2;
        this.currentDBImage.mainAccountId3 = this.transactionImage.dbImage.mainAccountId3;
        this.currentDBImage.mainAccountId4 = this.transactionImage.dbImage.mainAccountId4;
        this.currentDBImage.mainAccountId5 = this.transactionImage.dbImage.mainAccountId5;
        this.currentDBImage.mainAccountId6 = this.transactionImage.dbImage.mainAccountId6;
        this.currentDBImage.mainAccountId7 = this.transactionImage.dbImage.mainAccountId7;
        this.currentDBImage.mainAccountId8 = this.transactionImage.dbImage.mainAccountId8;
        this.currentDBImage.mainAccountId9 = this.transactionImage.dbImage.mainAccountId9;
        this.currentDBImage.daybookId1 = this.transactionImage.dbImage.daybookId1;
        this.currentDBImage.daybookId2 = this.transactionImage.dbImage.daybookId2;
        this.currentDBImage.daybookId3 = this.transactionImage.dbImage.daybookId3;
        this.currentDBImage.daybookId4 = this.transactionImage.dbImage.daybookId4;
        this.currentDBImage.daybookId5 = this.transactionImage.dbImage.daybookId5;
        this.currentDBImage.daybookId6 = this.transactionImage.dbImage.daybookId6;
        this.currentDBImage.daybookId7 = this.transactionImage.dbImage.daybookId7;
        this.currentDBImage.mainAccountDIRC150 = this.transactionImage.dbImage.mainAccountDIRC150;
        this.currentDBImage.mainAccountDIRC250 = this.transactionImage.dbImage.mainAccountDIRC250;
        this.currentDBImage.mainAccountDIRC350 = this.transactionImage.dbImage.mainAccountDIRC350;
        this.currentDBImage.mainAccountDIRC450 = this.transactionImage.dbImage.mainAccountDIRC450;
        this.currentDBImage.mainAccountDIRC550 = this.transactionImage.dbImage.mainAccountDIRC550;
        this.currentDBImage.mainAccountDIRC160 = this.transactionImage.dbImage.mainAccountDIRC160;
        this.currentDBImage.mainAccountDIRC260 = this.transactionImage.dbImage.mainAccountDIRC260;
        this.currentDBImage.mainAccountDIRC360 = this.transactionImage.dbImage.mainAccountDIRC360;
        this.currentDBImage.mainAccountDIRC460 = this.transactionImage.dbImage.mainAccountDIRC460;
        this.currentDBImage.mainAccountDIRC560 = this.transactionImage.dbImage.mainAccountDIRC560;
        if(includeBOFields)
        {
            this.companyId = this.transactionImage.dbImage.companyId;
            this.accountingPrinciple = this.transactionImage.dbImage.accountingPrinciple;
            this.calculateDepreciation = this.transactionImage.dbImage.calculateDepreciation;
            this.calculateInterest = this.transactionImage.dbImage.calculateInterest;
            this.journalingMethod = this.transactionImage.dbImage.journalingMethod;
            this.depreciationMethod = this.transactionImage.dbImage.depreciationMethod;
            this.startPeriodHandlingMethod = this.transactionImage.dbImage.startPeriodHandlingMethod;
            this.degressivePercentage = this.transactionImage.dbImage.degressivePercentage;
            this.yearPercentageTableId = this.transactionImage.dbImage.yearPercentageTableId;
            this.annuityPercentage = this.transactionImage.dbImage.annuityPercentage;
            this.annuityInterestTableId = this.transactionImage.dbImage.annuityInterestTableId;
            this.interestCalculationMethod = this.transactionImage.dbImage.interestCalculationMethod;
            this.interestPercentage = this.transactionImage.dbImage.interestPercentage;
            this.interestTableId = this.transactionImage.dbImage.interestTableId;
            this.mainAccountId1 = this.transactionImage.dbImage.mainAccountId1;
            this.mainAccountId2 = this.transactionImage.dbImage.mainAccountId2;
            this.mainAccountId3 = this.transactionImage.dbImage.mainAccountId3;
            this.mainAccountId4 = this.transactionImage.dbImage.mainAccountId4;
            this.mainAccountId5 = this.transactionImage.dbImage.mainAccountId5;
            this.mainAccountId6 = this.transactionImage.dbImage.mainAccountId6;
            this.mainAccountId7 = this.transactionImage.dbImage.mainAccountId7;
            this.mainAccountId8 = this.transactionImage.dbImage.mainAccountId8;
            this.mainAccountId9 = this.transactionImage.dbImage.mainAccountId9;
            this.daybookId1 = this.transactionImage.dbImage.daybookId1;
            this.daybookId2 = this.transactionImage.dbImage.daybookId2;
            this.daybookId3 = this.transactionImage.dbImage.daybookId3;
            this.daybookId4 = this.transactionImage.dbImage.daybookId4;
            this.daybookId5 = this.transactionImage.dbImage.daybookId5;
            this.daybookId6 = this.transactionImage.dbImage.daybookId6;
            this.daybookId7 = this.transactionImage.dbImage.daybookId7;
            this.mainAccountDIRC150 = this.transactionImage.dbImage.mainAccountDIRC150;
            this.mainAccountDIRC250 = this.transactionImage.dbImage.mainAccountDIRC250;
            this.mainAccountDIRC350 = this.transactionImage.dbImage.mainAccountDIRC350;
            this.mainAccountDIRC450 = this.transactionImage.dbImage.mainAccountDIRC450;
            this.mainAccountDIRC550 = this.transactionImage.dbImage.mainAccountDIRC550;
            this.mainAccountDIRC160 = this.transactionImage.dbImage.mainAccountDIRC160;
            this.mainAccountDIRC260 = this.transactionImage.dbImage.mainAccountDIRC260;
            this.mainAccountDIRC360 = this.transactionImage.dbImage.mainAccountDIRC360;
            this.mainAccountDIRC460 = this.transactionImage.dbImage.mainAccountDIRC460;
            this.mainAccountDIRC560 = this.transactionImage.dbImage.mainAccountDIRC560;
        }
        // An object whose insert is undone is no longer stored, so it is also removed from the
        // persistence cache.
        this.stored = this.transactionImage.stored;
        this.deleted = this.transactionImage.deleted;
        this.participatingInTransaction = false;
        if(!this.stored)
            DBPersistenceManager.removeFromCache(this);
    }

    /**
     * On commit, a deleted object leaves the cache. Any other object takes its current image as
     * the new snapshot, so a rollback in a later transaction returns to this committed state.
     */
    public void commit() throws Exception 
    {
        if(this.deleted)
        {
            DBPersistenceManager.removeFromCache(this);
        }
        else
        {
            this.updateTransactionImage(true);
        }
        this.participatingInTransaction = false;
        this.updateDefered = false;
    }
    
    public PersistenceMetaData getPersistenceMetaData()
    {
        return CompanyAccountingPrincipleDefault_Impl.pmd;
    }

    public boolean isDeleted()
    {
        return this.deleted;
    }
    
    public int getDBId()
    {
        return this.dbd.getDBId();
    }

    public DBData getDBData()
    {
        return this.dbd;
    }
    
    /**
     * An update is deferred only when deferring is configured and a transaction provider can take
     * the object. The first deferral registers the object with the transaction, and later calls
     * just report that it is already deferred.
     */
    protected boolean deferUpdate() throws Exception
    {
        if(!CompanyAccountingPrincipleDefault_Impl.deferUpdates)
            return false;
        if(!updateDefered)
        {
            ConnectionProvider provider = this.getConnectionProvider();
            if(provider instanceof AtomicDBTransaction)
            {
                ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }

    protected boolean isCachedRelation(String relation) 
    {
        return this.relationalCache == null ? false : this.relationalCache.containsKey(relation);
    }

    /**
     * When relation caching is off, the object is returned but not stored, so every relation
     * getter queries again.
     */
    public Object addCachedRelationObject(String relation, Object object) 
    {
        if(!CompanyAccountingPrincipleDefault_Impl.cacheRelations) 
        {
            return object;
        }
        if(this.relationalCache == null) 
        {
            this.relationalCache = new HashMap();
        }
        // Lists are fixated before caching. Reads then hand out copies through getBaseCopy instead
        // of the cached list itself.
        if(object instanceof ArrayListImpl) 
        {
            ((ArrayListImpl)object).fixate();
        }
        this.relationalCache.put(relation, object);
        return object;
    }

    /**
     * Deleted objects are never returned from the cache: a single deleted object comes back as
     * null. A cached list returns a copy with its deleted entries removed.
     */
    protected Object getCachedRelationObject(String relation) 
    {
        if(this.relationalCache == null) 
        {
            return null;
        }
        Object o = this.relationalCache.get(relation);
        if(o instanceof BusinessObject_Impl) 
        {
            return ((BusinessObject_Impl)o).isDeleted() ? null : o;
        }
        if(o instanceof ArrayListImpl) 
        {
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();
            int x = 0;
            while(x < list.size()) 
            {
                if(((BusinessObject_Impl)list.get(x)).isDeleted()) 
                {
                    // After a removal, the next element moves into index x. Decrementing here and
                    // incrementing below examines that element instead of skipping it. For
                    // example, removing at index 1 of [a, b, c] moves c to index 1, and c is
                    // checked next.
                    list.remove(x--);
                }
                x++;
            }
            return list;
        }
        return o;
    }

    public void clearCachedRelation(String relation) 
    {
        if(this.relationalCache != null) 
        {
            this.relationalCache.remove(relation);
        }
    }

    /**
     * This holds the column values last known to be in the database. The UPDATE's WHERE part
     * compares against them.
     */
    private static final class DBImage 
        implements Serializable 
    {
        // Work area for all bean properties
        private String companyId;
        private int accountingPrinciple;
        private boolean calculateDepreciation;
        private boolean calculateInterest;
        private int journalingMethod;
        private int depreciationMethod;
        private int startPeriodHandlingMethod;
        private BigDecimal degressivePercentage;
        private String yearPercentageTableId;
        private BigDecimal annuityPercentage;
        private String annuityInterestTableId;
        private int interestCalculationMethod;
        private BigDecimal interestPercentage;
        private String interestTableId;
        private String mainAccountId1;
        private String mainAccountId2;
        private String mainAccountId3;
        private String mainAccountId4;
        private String mainAccountId5;
        private String mainAccountId6;
        private String mainAccountId7;
        private String mainAccountId8;
        private String mainAccountId9;
        private String daybookId1;
        private String daybookId2;
        private String daybookId3;
        private String daybookId4;
        private String daybookId5;
        private String daybookId6;
        private String daybookId7;
        private String mainAccountDIRC150;
        private String mainAccountDIRC250;
        private String mainAccountDIRC350;
        private String mainAccountDIRC450;
        private String mainAccountDIRC550;
        private String mainAccountDIRC160;
        private String mainAccountDIRC260;
        private String mainAccountDIRC360;
        private String mainAccountDIRC460;
        private String mainAccountDIRC560;
    }

    /**
     * This holds the state at the point the object joined a transaction: the image plus the stored
     * and deleted flags, which rollback restores.
     */
    private static final class TransactionImage 
        implements Serializable 
    {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }
}
