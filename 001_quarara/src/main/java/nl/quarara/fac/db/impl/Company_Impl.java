package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.HashMap;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyDataBean;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

public class Company_Impl
    implements Company, BusinessObject_Impl, DBTransactionListener
{

    /**
     * Snapshot kept while taking part in a transaction: the database image plus the stored and
     * deleted flags, so that state can be restored if the transaction does not complete. It is
     * Serializable so it can travel with the object.
     */
    private static final class TransactionImage implements Serializable {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }

    private final static String APPLICATION = "fac";
    /**
     * Metadata is shared by every instance. It maps the logical attribute names used in loadData
     * to column names for each provider.
     */
    private final static PersistenceMetaData pmd =  PersistenceMetaDataCompany.getInstance();

    private static final AttributeAccessor generalAccessor = new AttributeAccessor();

    protected static final boolean verbose = Log.debug();
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected static final boolean autoUpdate = true;
    /**
     * Read once when the class loads, so configuration changes after that point do not affect
     * these flags.
     */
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
     * Transient, so cached related objects are never serialised and must be rebuilt after
     * deserialisation.
     */
    protected transient HashMap relationalCache;

    private TransactionImage transactionImage;
    private DBImage currentDBImage;
    protected DBData dbd;

    /** Company Id */
    protected String id;

    /** description */
    protected String description;

    /** Initial Book Year */
    protected int initialBookYear;

    /** Current Book Year */
    protected int currentBookYear;

    /** Data Set Id */
    protected String dataSetId;

    /** Number of Periods */
    protected int numberOfPeriods;

    /** Number of Correction Periods */
    protected int numberOfCorrectionPeriods;

    /** Current Batch Id */
    protected Integer currentBatchId;

    /** Asset Id Type */
    protected String assetIdType;

    /** Asset Id Length */
    protected int assetIdLength;

    /** Asset Id Start Value */
    protected int assetIdStartValue;

    /** Asset Id Auto */
    protected boolean assetIdAuto;

    /** Credit Id Type */
    protected String creditIdType;

    /** Credit Id Length */
    protected int creditIdLength;

    /** Credit Id Start Value */
    protected int creditIdStartValue;

    /** Credit Id Auto */
    protected boolean creditIdAuto;

    /** Using Matching Table */
    protected boolean usingMatchingTable;

    /** Accounting Principle 2 Usage */
    protected int accountingPrinciple2Usage;

    /** Financial Dimension 1 Usage */
    protected int financialDimension1Usage;

    /** FD1From */
    protected String fD1From;

    /** FD1To */
    protected String fD1To;

    /** Financial Dimension 2 Usage */
    protected int financialDimension2Usage;

    /** FD2From */
    protected String fD2From;

    /** FD2To */
    protected String fD2To;

    /** Financial Dimension 3 Usage */
    protected int financialDimension3Usage;

    /** FD3From */
    protected String fD3From;

    /** FD3To */
    protected String fD3To;

    /** Financial Dimension 4 Usage */
    protected int financialDimension4Usage;

    /** FD4From */
    protected String fD4From;

    /** FD4To */
    protected String fD4To;

    /** Financial Dimension 5 Usage */
    protected int financialDimension5Usage;

    /** FD5From */
    protected String fD5From;

    /** FD5To */
    protected String fD5To;

    /** Last Depreciation Run Year */
    protected int lastDepreciationRunYear;

    /** Last Depreciation Run Period */
    protected int lastDepreciationRunPeriod;

    /** Fam Member Prefix */
    protected String famMemberPrefix;

    /** AGDebtor Used */
    protected boolean aGDebtorUsed;

    /** AGCreditor Used */
    protected boolean aGCreditorUsed;

    /** AGRelation Used */
    protected boolean aGRelationUsed;

    /** CMSDimension1 Used */
    protected boolean cMSDimension1Used;

    /** CMSDimension2 Used */
    protected boolean cMSDimension2Used;

    /** CMSDimension3 Used */
    protected boolean cMSDimension3Used;

    /** AGDebtorSequenceNbr */
    protected int aGDebtorSequenceNbr;

    /** AGCreditorSequenceNbr */
    protected int aGCreditorSequenceNbr;

    /** AGRelationSequenceNbr */
    protected int aGRelationSequenceNbr;

    /** AGCMSDimension1SequenceNbr */
    protected int aGCMSDimension1SequenceNbr;

    /** AGCMSDimension2SequenceNbr */
    protected int aGCMSDimension2SequenceNbr;

    /** AGCMSDimension3SequenceNbr */
    protected int aGCMSDimension3SequenceNbr;

    /** Last Aggregated Book Year */
    protected int lastAggregatedBookYear;

    /** Aggregation In Progress */
    protected boolean aggregationInProgress;

    /** Sequence Nr1 */
    protected Integer seqNr1;

    /** Sequence Nr2 */
    protected Integer seqNr2;

    /** Sequence Nr3 */
    protected Integer seqNr3;

    /** Sequence Nr4 */
    protected Integer seqNr4;

    /** Sequence Nr5 */
    protected Integer seqNr5;

    /** Sequence Nr6 */
    protected Integer seqNr6;

    /** Sequence Nr1 Mandatory */
    protected boolean seqNr1Mandatory;

    /** Sequence Nr2 Mandatory */
    protected boolean seqNr2Mandatory;

    /** Sequence Nr3 Mandatory */
    protected boolean seqNr3Mandatory;

    /** Sequence Nr4 Mandatory */
    protected boolean seqNr4Mandatory;

    /** Sequence Nr5 Mandatory */
    protected boolean seqNr5Mandatory;

    /** Sequence Nr6 Mandatory */
    protected boolean seqNr6Mandatory;

    /** Default Analysis Code 1 */
    protected String defaultAnalysisCode1;

    /** Default Analysis Code 2 */
    protected String defaultAnalysisCode2;

    /** Default Analysis Code 3 */
    protected String defaultAnalysisCode3;

    /** Default Analysis Code 4 */
    protected String defaultAnalysisCode4;

    /** Default Analysis Code 5 */
    protected String defaultAnalysisCode5;

    /** Default Analysis Code 6 */
    protected String defaultAnalysisCode6;

    /** Use Valuation Main Account */
    protected boolean useValuationMainAccount;

    /** Current Data Set */
    protected transient Company transientDataSet;

    /** Current Transaction Batch */
    protected transient TransactionBatch transientCurrentTransactionBatch;

    /** Analysis Group 1 */
    protected transient AnalysisGroup transientAnalysisGroup1;

    /** Analysis Group 2 */
    protected transient AnalysisGroup transientAnalysisGroup2;

    /** Analysis Group 3 */
    protected transient AnalysisGroup transientAnalysisGroup3;

    /** Analysis Group 4 */
    protected transient AnalysisGroup transientAnalysisGroup4;

    /** Analysis Group 5 */
    protected transient AnalysisGroup transientAnalysisGroup5;

    /** Analysis Group 6 */
    protected transient AnalysisGroup transientAnalysisGroup6;




    /**
     * The default constructor Company_Impl, using the default DBData of the application.
     * @throws Exception 
     */
    protected Company_Impl()  throws
        Exception
    {
		// Delegates to the DBData constructor, using the default DBData registered for the "fac"
		// application.
		this(DBData.getDefaultDBData(APPLICATION));
    }

    /**
     * The DBData constructor Company_Impl.
     * @param _dbd  _dbd
     * @throws Exception 
     */
    protected Company_Impl(DBData _dbd)  throws
        Exception
    {


    	dbd = _dbd;
        // Must run after dbd is assigned, since initialisation may rely on the object's DBData.
        initializeTheImplementationClass();


    }

    /**
     * The String constructor Company_Impl creating a new object.
     * @param _dbd  _dbd
     * @param _id   _id
     * @throws Exception 
     */
    protected Company_Impl(DBData _dbd, String _id)  throws
        Exception
    {


        dbd = _dbd;
        initializeTheImplementationClass();


        try {
            // The id is set with the construction flag raised, and the flag is cleared in finally
            // even if setId fails.
            underConstruction = true;
            setId(_id);
        } finally {
            underConstruction = false;
        }
    }

    /**
     * The constructor using a JSQL DataBean.
     *
     * @param _dbd	DBData
     * @param bean	of class DataBean
     * @throws Exception if failed
     */

    protected Company_Impl(DBData _dbd, CompanyDataBean bean)
        throws Exception
    {


        dbd = _dbd;

        // Only the exact bean class is accepted. The comparison is by class name, so a subclass of
        // CompanyDataBean is rejected as well, before any state is initialised.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.CompanyDataBean")) {
            throw new IllegalArgumentException("JSQL: Tried to instantiate Company with "
                                               + bean.getClass().getName()
                                               + "!! Use nl.quarara.fac.db.CompanyDataBean instead !");
        }

        initializeTheImplementationClass();
        try {
            // While underConstruction is true, the setters copy values in as part of building the
            // object. The finally block clears the flag even when a setter throws, so a half-built
            // object never stays in construction mode.
            underConstruction = true;
            setId(bean.getId());
            setDescription(bean.getDescription());
            setInitialBookYear(bean.getInitialBookYear());
            setCurrentBookYear(bean.getCurrentBookYear());
            setDataSetId(bean.getDataSetId());
            setNumberOfPeriods(bean.getNumberOfPeriods());
            setNumberOfCorrectionPeriods(bean.getNumberOfCorrectionPeriods());
            setCurrentBatchId(bean.getCurrentBatchId());
            setAssetIdType(bean.getAssetIdType());
            setAssetIdLength(bean.getAssetIdLength());
            setAssetIdStartValue(bean.getAssetIdStartValue());
            setAssetIdAuto(bean.getAssetIdAuto());
            setCreditIdType(bean.getCreditIdType());
            setCreditIdLength(bean.getCreditIdLength());
            setCreditIdStartValue(bean.getCreditIdStartValue());
            setCreditIdAuto(bean.getCreditIdAuto());
            setUsingMatchingTable(bean.getUsingMatchingTable());
            setAccountingPrinciple2Usage(bean.getAccountingPrinciple2Usage());
            setFinancialDimension1Usage(bean.getFinancialDimension1Usage());
            setFD1From(bean.getFD1From());
            setFD1To(bean.getFD1To());
            setFinancialDimension2Usage(bean.getFinancialDimension2Usage());
            setFD2From(bean.getFD2From());
            setFD2To(bean.getFD2To());
            setFinancialDimension3Usage(bean.getFinancialDimension3Usage());
            setFD3From(bean.getFD3From());
            setFD3To(bean.getFD3To());
            setFinancialDimension4Usage(bean.getFinancialDimension4Usage());
            setFD4From(bean.getFD4From());
            setFD4To(bean.getFD4To());
            setFinancialDimension5Usage(bean.getFinancialDimension5Usage());
            setFD5From(bean.getFD5From());
            setFD5To(bean.getFD5To());
            setLastDepreciationRunYear(bean.getLastDepreciationRunYear());
            setLastDepreciationRunPeriod(bean.getLastDepreciationRunPeriod());
            setFamMemberPrefix(bean.getFamMemberPrefix());
            setAGDebtorUsed(bean.getAGDebtorUsed());
            setAGCreditorUsed(bean.getAGCreditorUsed());
            setAGRelationUsed(bean.getAGRelationUsed());
            setCMSDimension1Used(bean.getCMSDimension1Used());
            setCMSDimension2Used(bean.getCMSDimension2Used());
            setCMSDimension3Used(bean.getCMSDimension3Used());
            setAGDebtorSequenceNbr(bean.getAGDebtorSequenceNbr());
            setAGCreditorSequenceNbr(bean.getAGCreditorSequenceNbr());
            setAGRelationSequenceNbr(bean.getAGRelationSequenceNbr());
            setAGCMSDimension1SequenceNbr(bean.getAGCMSDimension1SequenceNbr());
            setAGCMSDimension2SequenceNbr(bean.getAGCMSDimension2SequenceNbr());
            setAGCMSDimension3SequenceNbr(bean.getAGCMSDimension3SequenceNbr());
            setLastAggregatedBookYear(bean.getLastAggregatedBookYear());
            setAggregationInProgress(bean.getAggregationInProgress());
            setSeqNr1(bean.getSeqNr1());
            setSeqNr2(bean.getSeqNr2());
            setSeqNr3(bean.getSeqNr3());
            setSeqNr4(bean.getSeqNr4());
            setSeqNr5(bean.getSeqNr5());
            setSeqNr6(bean.getSeqNr6());
            setSeqNr1Mandatory(bean.getSeqNr1Mandatory());
            setSeqNr2Mandatory(bean.getSeqNr2Mandatory());
            setSeqNr3Mandatory(bean.getSeqNr3Mandatory());
            setSeqNr4Mandatory(bean.getSeqNr4Mandatory());
            setSeqNr5Mandatory(bean.getSeqNr5Mandatory());
            setSeqNr6Mandatory(bean.getSeqNr6Mandatory());
            setDefaultAnalysisCode1(bean.getDefaultAnalysisCode1());
            setDefaultAnalysisCode2(bean.getDefaultAnalysisCode2());
            setDefaultAnalysisCode3(bean.getDefaultAnalysisCode3());
            setDefaultAnalysisCode4(bean.getDefaultAnalysisCode4());
            setDefaultAnalysisCode5(bean.getDefaultAnalysisCode5());
            setDefaultAnalysisCode6(bean.getDefaultAnalysisCode6());
            setUseValuationMainAccount(bean.getUseValuationMainAccount());
        } finally {
            underConstruction = false;
        }
    }




    /**
     * Reconstitute a Company from a JDBC result set.
     * @param _dbd   _dbd
     * @param rs    rs
     * @throws Exception 
     */
    public Company_Impl(DBData _dbd, ResultSet rs)  throws
        Exception
    {

        dbd = _dbd;

        // Here the members are filled from the row without calling the setters, so no change
        // tracking is triggered while loading an existing record.
        loadData(rs);
        stored = true;
    }

   
    /**
     * Replaces every persisted member with the values of the current row of rs. The caller must
     * have positioned the cursor on a row first.
     */
    public void loadData(ResultSet rs)
        throws Exception
    {
    	// Values are read straight into the members, without going through the setters.

    	initializeTheImplementationClass();
        // The provider is fetched once and reused for every column name lookup below. It depends
        // on dbd, so dbd must already be set before loadData runs.
        ConnectionProvider provider = getConnectionProvider();

        // Logical attribute names are mapped to physical column names per connection provider, so
        // the same code serves different databases. The names must match the metadata exactly,
        // including case, as with "initialBookYear" and "famMemberPrefix".
        id = rs.getString(pmd.getFieldName("Id", provider));
        description = rs.getString(pmd.getFieldName("Description", provider));
        initialBookYear = rs.getInt(pmd.getFieldName("initialBookYear", provider));
        currentBookYear = rs.getInt(pmd.getFieldName("CurrentBookYear", provider));
        dataSetId = rs.getString(pmd.getFieldName("DataSetId", provider));
        numberOfPeriods = rs.getInt(pmd.getFieldName("NumberOfPeriods", provider));
        numberOfCorrectionPeriods = rs.getInt(pmd.getFieldName("NumberOfCorrectionPeriods", provider));
        // new Integer is used for the boxed value, and the null case is handled just below.
        currentBatchId = new Integer(rs.getInt(pmd.getFieldName("CurrentBatchId", provider)));
        // ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked right after the read to
        // tell a stored zero apart from a missing batch id; only then is the member set back to
        // null.
        if (rs.wasNull()) {
            currentBatchId = null;
        }

        assetIdType = rs.getString(pmd.getFieldName("AssetIdType", provider));
        assetIdLength = rs.getInt(pmd.getFieldName("AssetIdLength", provider));
        assetIdStartValue = rs.getInt(pmd.getFieldName("AssetIdStartValue", provider));
        assetIdAuto = rs.getBoolean(pmd.getFieldName("AssetIdAuto", provider));
        creditIdType = rs.getString(pmd.getFieldName("CreditIdType", provider));
        creditIdLength = rs.getInt(pmd.getFieldName("CreditIdLength", provider));
        creditIdStartValue = rs.getInt(pmd.getFieldName("CreditIdStartValue", provider));
        creditIdAuto = rs.getBoolean(pmd.getFieldName("CreditIdAuto", provider));
        usingMatchingTable = rs.getBoolean(pmd.getFieldName("UsingMatchingTable", provider));
        accountingPrinciple2Usage = rs.getInt(pmd.getFieldName("AccountingPrinciple2Usage", provider));
        financialDimension1Usage = rs.getInt(pmd.getFieldName("FinancialDimension1Usage", provider));
        fD1From = rs.getString(pmd.getFieldName("FD1From", provider));
        fD1To = rs.getString(pmd.getFieldName("FD1To", provider));
        financialDimension2Usage = rs.getInt(pmd.getFieldName("FinancialDimension2Usage", provider));
        fD2From = rs.getString(pmd.getFieldName("FD2From", provider));
        fD2To = rs.getString(pmd.getFieldName("FD2To", provider));
        financialDimension3Usage = rs.getInt(pmd.getFieldName("FinancialDimension3Usage", provider));
        fD3From = rs.getString(pmd.getFieldName("FD3From", provider));
        fD3To = rs.getString(pmd.getFieldName("FD3To", provider));
        financialDimension4Usage = rs.getInt(pmd.getFieldName("FinancialDimension4Usage", provider));
        fD4From = rs.getString(pmd.getFieldName("FD4From", provider));
        fD4To = rs.getString(pmd.getFieldName("FD4To", provider));
        financialDimension5Usage = rs.getInt(pmd.getFieldName("FinancialDimension5Usage", provider));
        fD5From = rs.getString(pmd.getFieldName("FD5From", provider));
        fD5To = rs.getString(pmd.getFieldName("FD5To", provider));
        lastDepreciationRunYear = rs.getInt(pmd.getFieldName("LastDepreciationRunYear", provider));
        lastDepreciationRunPeriod = rs.getInt(pmd.getFieldName("LastDepreciationRunPeriod", provider));
        famMemberPrefix = rs.getString(pmd.getFieldName("famMemberPrefix", provider));
        aGDebtorUsed = rs.getBoolean(pmd.getFieldName("AGDebtorUsed", provider));
        aGCreditorUsed = rs.getBoolean(pmd.getFieldName("AGCreditorUsed", provider));
        aGRelationUsed = rs.getBoolean(pmd.getFieldName("AGRelationUsed", provider));
        cMSDimension1Used = rs.getBoolean(pmd.getFieldName("CMSDimension1Used", provider));
        cMSDimension2Used = rs.getBoolean(pmd.getFieldName("CMSDimension2Used", provider));
        cMSDimension3Used = rs.getBoolean(pmd.getFieldName("CMSDimension3Used", provider));
        aGDebtorSequenceNbr = rs.getInt(pmd.getFieldName("AGDebtorSequenceNbr", provider));
        aGCreditorSequenceNbr = rs.getInt(pmd.getFieldName("AGCreditorSequenceNbr", provider));
        aGRelationSequenceNbr = rs.getInt(pmd.getFieldName("AGRelationSequenceNbr", provider));
        aGCMSDimension1SequenceNbr = rs.getInt(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider));
        aGCMSDimension2SequenceNbr = rs.getInt(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider));
        aGCMSDimension3SequenceNbr = rs.getInt(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider));
        lastAggregatedBookYear = rs.getInt(pmd.getFieldName("LastAggregatedBookYear", provider));
        aggregationInProgress = rs.getBoolean(pmd.getFieldName("AggregationInProgress", provider));
        seqNr1 = new Integer(rs.getInt(pmd.getFieldName("SeqNr1", provider)));
        // Same NULL rule as currentBatchId: a NULL column leaves seqNr1 null instead of a boxed 0.
        // The wasNull check must stay directly after its own getInt, because wasNull only reports
        // on the most recent read.
        if (rs.wasNull()) {
            seqNr1 = null;
        }

        seqNr2 = new Integer(rs.getInt(pmd.getFieldName("SeqNr2", provider)));
        // NULL in SeqNr2 yields null, not 0; this check must follow its own read.
        if (rs.wasNull()) {
            seqNr2 = null;
        }

        seqNr3 = new Integer(rs.getInt(pmd.getFieldName("SeqNr3", provider)));
        // NULL in SeqNr3 yields null, not 0; this check must follow its own read.
        if (rs.wasNull()) {
            seqNr3 = null;
        }

        seqNr4 = new Integer(rs.getInt(pmd.getFieldName("SeqNr4", provider)));
        // NULL in SeqNr4 yields null, not 0; this check must follow its own read.
        if (rs.wasNull()) {
            seqNr4 = null;
        }

        seqNr5 = new Integer(rs.getInt(pmd.getFieldName("SeqNr5", provider)));
        // NULL in SeqNr5 yields null, not 0; this check must follow its own read.
        if (rs.wasNull()) {
            seqNr5 = null;
        }

        seqNr6 = new Integer(rs.getInt(pmd.getFieldName("SeqNr6", provider)));
        // NULL in SeqNr6 yields null, not 0; this check must follow its own read.
        if (rs.wasNull()) {
            seqNr6 = null;
        }

        seqNr1Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr1Mandatory", provider));
        seqNr2Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr2Mandatory", provider));
        seqNr3Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr3Mandatory", provider));
        seqNr4Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr4Mandatory", provider));
        seqNr5Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr5Mandatory", provider));
        seqNr6Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr6Mandatory", provider));
        defaultAnalysisCode1 = rs.getString(pmd.getFieldName("DefaultAnalysisCode1", provider));
        defaultAnalysisCode2 = rs.getString(pmd.getFieldName("DefaultAnalysisCode2", provider));
        defaultAnalysisCode3 = rs.getString(pmd.getFieldName("DefaultAnalysisCode3", provider));
        defaultAnalysisCode4 = rs.getString(pmd.getFieldName("DefaultAnalysisCode4", provider));
        defaultAnalysisCode5 = rs.getString(pmd.getFieldName("DefaultAnalysisCode5", provider));
        defaultAnalysisCode6 = rs.getString(pmd.getFieldName("DefaultAnalysisCode6", provider));
        useValuationMainAccount = rs.getBoolean(pmd.getFieldName("UseValuationMainAccount", provider));
        // The cached database image is dropped after a reload, so no earlier snapshot survives
        // against the newly read values.
        currentDBImage = null;


    }

    /**
     * Retrieves the ConnectionProvider registered for this object's DBData.
     */

    protected nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws
        Exception
    {
        // The provider is looked up for this object's own DBData on every call, not cached, so a
        // change to dbd takes effect on the next lookup.
        return DBPersistenceManager.getConnectionProvider(dbd);
    }


    /**
     * Returns the primary key, which is the id.
     * @throws Exception  exception
     */
    public Object getPrimaryKey()
        throws Exception
    {
        // The primary key is the id, so this goes through getId and its assureStorage call.
        return getId();
    }

    /**
     * Gets the id element.
     * @return String
     * @throws Exception 
     */
    public String getId()
        throws Exception
    {
        // The id is the only getter that calls assureStorage first, so reading the primary key may
        // trigger storage work that the other plain getters do not.
        assureStorage();
        return id;
    }

    /**
     * Gets the description element.
     * @return String
     * @throws Exception 
     */
    public String getDescription()
        throws Exception
    {
        return description;
    }

    /**
     * Gets the initialBookYear element.
     * @return int
     * @throws Exception 
     */
    public int getInitialBookYear()
        throws Exception
    {
        return initialBookYear;
    }

    /**
     * Gets the currentBookYear element.
     * @return int
     * @throws Exception 
     */
    public int getCurrentBookYear()
        throws Exception
    {
        return currentBookYear;
    }

    /**
     * Gets the dataSetId element.
     * @return String
     * @throws Exception 
     */
    public String getDataSetId()
        throws Exception
    {
        return dataSetId;
    }

    /**
     * Gets the numberOfPeriods element.
     * @return int
     * @throws Exception 
     */
    public int getNumberOfPeriods()
        throws Exception
    {
        return numberOfPeriods;
    }

    /**
     * Gets the numberOfCorrectionPeriods element.
     * @return int
     * @throws Exception 
     */
    public int getNumberOfCorrectionPeriods()
        throws Exception
    {
        return numberOfCorrectionPeriods;
    }

    /**
     * Gets the currentBatchId element.
     * @return Integer
     * @throws Exception 
     */
    public Integer getCurrentBatchId()
        throws Exception
    {
        return currentBatchId;
    }

    /**
     * Gets the assetIdType element.
     * @return String
     * @throws Exception 
     */
    public String getAssetIdType()
        throws Exception
    {
        return assetIdType;
    }

    /**
     * Gets the assetIdLength element.
     * @return int
     * @throws Exception 
     */
    public int getAssetIdLength()
        throws Exception
    {
        return assetIdLength;
    }

    /**
     * Gets the assetIdStartValue element.
     * @return int
     * @throws Exception 
     */
    public int getAssetIdStartValue()
        throws Exception
    {
        return assetIdStartValue;
    }

    /**
     * Gets the assetIdAuto element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getAssetIdAuto()
        throws Exception
    {
        return assetIdAuto;
    }

    /**
     * Gets the creditIdType element.
     * @return String
     * @throws Exception 
     */
    public String getCreditIdType()
        throws Exception
    {
        return creditIdType;
    }

    /**
     * Gets the creditIdLength element.
     * @return int
     * @throws Exception 
     */
    public int getCreditIdLength()
        throws Exception
    {
        return creditIdLength;
    }

    /**
     * Gets the creditIdStartValue element.
     * @return int
     * @throws Exception 
     */
    public int getCreditIdStartValue()
        throws Exception
    {
        return creditIdStartValue;
    }

    /**
     * Gets the creditIdAuto element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getCreditIdAuto()
        throws Exception
    {
        return creditIdAuto;
    }

    /**
     * Gets the usingMatchingTable element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getUsingMatchingTable()
        throws Exception
    {
        return usingMatchingTable;
    }

    /**
     * Gets the accountingPrinciple2Usage element.
     * @return int
     * @throws Exception 
     */
    public int getAccountingPrinciple2Usage()
        throws Exception
    {
        return accountingPrinciple2Usage;
    }

    /**
     * Gets the financialDimension1Usage element.
     * @return int
     * @throws Exception 
     */
    public int getFinancialDimension1Usage()
        throws Exception
    {
        return financialDimension1Usage;
    }

    /**
     * Gets the fD1From element.
     * @return String
     * @throws Exception 
     */
    public String getFD1From()
        throws Exception
    {
        return fD1From;
    }

    /**
     * Gets the fD1To element.
     * @return String
     * @throws Exception 
     */
    public String getFD1To()
        throws Exception
    {
        return fD1To;
    }

    /**
     * Gets the financialDimension2Usage element.
     * @return int
     * @throws Exception 
     */
    public int getFinancialDimension2Usage()
        throws Exception
    {
        return financialDimension2Usage;
    }

    /**
     * Gets the fD2From element.
     * @return String
     * @throws Exception 
     */
    public String getFD2From()
        throws Exception
    {
        return fD2From;
    }

    /**
     * Gets the fD2To element.
     * @return String
     * @throws Exception 
     */
    public String getFD2To()
        throws Exception
    {
        return fD2To;
    }

    /**
     * Gets the financialDimension3Usage element.
     * @return int
     * @throws Exception 
     */
    public int getFinancialDimension3Usage()
        throws Exception
    {
        return financialDimension3Usage;
    }

    /**
     * Gets the fD3From element.
     * @return String
     * @throws Exception 
     */
    public String getFD3From()
        throws Exception
    {
        return fD3From;
    }

    /**
     * Gets the fD3To element.
     * @return String
     * @throws Exception 
     */
    public String getFD3To()
        throws Exception
    {
        return fD3To;
    }

    /**
     * Gets the financialDimension4Usage element.
     * @return int
     * @throws Exception 
     */
    public int getFinancialDimension4Usage()
        throws Exception
    {
        return financialDimension4Usage;
    }

    /**
     * Gets the fD4From element.
     * @return String
     * @throws Exception 
     */
    public String getFD4From()
        throws Exception
    {
        return fD4From;
    }

    /**
     * Gets the fD4To element.
     * @return String
     * @throws Exception 
     */
    public String getFD4To()
        throws Exception
    {
        return fD4To;
    }

    /**
     * Gets the financialDimension5Usage element.
     * @return int
     * @throws Exception 
     */
    public int getFinancialDimension5Usage()
        throws Exception
    {
        return financialDimension5Usage;
    }

    /**
     * Gets the fD5From element.
     * @return String
     * @throws Exception 
     */
    public String getFD5From()
        throws Exception
    {
        return fD5From;
    }

    /**
     * Gets the fD5To element.
     * @return String
     * @throws Exception 
     */
    public String getFD5To()
        throws Exception
    {
        return fD5To;
    }

    /**
     * Gets the lastDepreciationRunYear element.
     * @return int
     * @throws Exception 
     */
    public int getLastDepreciationRunYear()
        throws Exception
    {
        return lastDepreciationRunYear;
    }

    /**
     * Gets the lastDepreciationRunPeriod element.
     * @return int
     * @throws Exception 
     */
    public int getLastDepreciationRunPeriod()
        throws Exception
    {
        return lastDepreciationRunPeriod;
    }

    /**
     * Gets the famMemberPrefix element.
     * @return String
     * @throws Exception 
     */
    public String getFamMemberPrefix()
        throws Exception
    {
        return famMemberPrefix;
    }

    /**
     * Gets the aGDebtorUsed element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getAGDebtorUsed()
        throws Exception
    {
        return aGDebtorUsed;
    }

    /**
     * Gets the aGCreditorUsed element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getAGCreditorUsed()
        throws Exception
    {
        return aGCreditorUsed;
    }

    /**
     * Gets the aGRelationUsed element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getAGRelationUsed()
        throws Exception
    {
        return aGRelationUsed;
    }

    /**
     * Gets the cMSDimension1Used element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getCMSDimension1Used()
        throws Exception
    {
        return cMSDimension1Used;
    }

    /**
     * Gets the cMSDimension2Used element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getCMSDimension2Used()
        throws Exception
    {
        return cMSDimension2Used;
    }

    /**
     * Gets the cMSDimension3Used element.
     * @return boolean
     * @throws Exception 
     */
    public boolean getCMSDimension3Used()
        throws Exception
    {
        return cMSDimension3Used;
    }

    /**
     * Gets the aGDebtorSequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGDebtorSequenceNbr()
        throws Exception
    {
        return aGDebtorSequenceNbr;
    }

    /**
     * Gets the aGCreditorSequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGCreditorSequenceNbr()
        throws Exception
    {
        return aGCreditorSequenceNbr;
    }

    /**
     * Gets the aGRelationSequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGRelationSequenceNbr()
        throws Exception
    {
        return aGRelationSequenceNbr;
    }

    /**
     * Gets the aGCMSDimension1SequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGCMSDimension1SequenceNbr()
        throws Exception
    {
        return aGCMSDimension1SequenceNbr;
    }

    /**
     * Gets the aGCMSDimension2SequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGCMSDimension2SequenceNbr()
        throws Exception
    {
        return aGCMSDimension2SequenceNbr;
    }

    /**
     * Gets the aGCMSDimension3SequenceNbr element.
     * @return int
     * @throws Exception 
     */
    public int getAGCMSDimension3SequenceNbr()
        throws Exception
    {
        return aGCMSDimension3SequenceNbr;
    }

    /**
     * Gets the lastAggregatedBookYear element.
     * @return int
     * @throws Exception 
     */
    public int getLastAggregatedBookYear()
        throws Exception
    {
        return lastAggregatedBookYear;
    }

}
