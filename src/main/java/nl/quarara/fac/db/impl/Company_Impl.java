/*
 * Maps one company row to a persistent object and keeps it in step with the database through JDBC
 * prepared statements. Each setter normalises and compares the value, calls preSet, assigns the
 * field and calls autoUpdate, which saves at once unless construction, a held update or a deferred
 * update postpones it; save then inserts a new row or runs an optimistic update. currentDBImage
 * holds the values last known to be in the row and drives that update's WHERE clause, while
 * transactionImage keeps the values from the start of an AtomicDBTransaction for rollback. Related
 * objects are fetched through their managers, filtered by this company's id, and cached by
 * relation name.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.CompanyDataBean;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.fac.db.ValuationMainAccount;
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

public class Company_Impl
    implements Company, BusinessObject_Impl, DBTransactionListener
{

    /**
     * Snapshot of this object as it stood when the current AtomicDBTransaction first touched it: a
     * copy of the database image plus the stored and deleted flags. rollback copies it back and
     * commit overwrites it with the committed state.
     */
    private static final class TransactionImage implements Serializable {
        private DBImage dbImage;
        /**
         * Whether the row existed when the snapshot was taken. When insert is the step that
         * creates the snapshot, it runs while stored is false, so rolling back the inserting
         * transaction marks the object as new again and removes it from the persistence cache.
         */
        boolean stored;
        /**
         * Deleted flag at snapshot time; rollback restores it, so a delete that the transaction
         * undoes leaves the object usable again for setters and save.
         */
        boolean deleted;
    }

    /**
     * Application key handed to DBData.getDefaultDBData by the no-argument constructor to find the
     * default database settings.
     */
    private final static String APPLICATION = "fac";
    /**
     * Table and column naming for the company table; every SQL text and every ResultSet lookup in
     * this class asks it for the provider-specific name of a logical column such as "Id" or
     * "SeqNr1".
     */
    private final static PersistenceMetaData pmd =  PersistenceMetaDataCompany.getInstance();

    /**
     * Reads and writes attributes by name, such as companyId or seqNr, on this object and on
     * related objects; the relation setters and the add methods use it to copy key values across
     * objects.
     */
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();

    protected static final boolean verbose = Log.debug();
    /**
     * Creates the empty documents, with root element "data", that the Document and
     * DocumentFragment relation getters return while this company is not stored.
     */
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected static final boolean autoUpdate = true;
    /**
     * When false, addCachedRelationObject returns its argument without storing it, so every
     * relation getter goes back to its manager on each call.
     */
    protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
    /**
     * Read only by deferUpdate; when true and the provider is an AtomicDBTransaction, changes are
     * registered with the transaction for a later save instead of being written at once.
     */
    protected static final boolean deferUpdates = DBConfig.getDeferUpdates();


    /**
     * True once this object has registered itself with the transaction for a deferred save;
     * assureStorage skips saving while it is set, and save, delete, rollback and commit clear it.
     */
    protected boolean updateDefered;
    /**
     * Set by set(bean) for the duration of its setter calls so that none of them saves on its own;
     * autoUpdate only saves while it is false, and assureStorage lifts it for one call.
     */
    protected boolean holdUpdate;
    /**
     * True when the fields may differ from the row; preSet and autoUpdate set it, a successful
     * insert or update clears it, and save runs the UPDATE for a stored object only while it is
     * set.
     */
    protected boolean dirty;
    /**
     * True when the row exists in the database. save uses it to choose insert or update, and every
     * relation getter returns an empty result while it is false.
     */
    protected boolean stored;
    /**
     * Set by delete; afterwards autoUpdate and save throw InvalidStateException, and relation
     * caches in this class treat the object as absent through isDeleted.
     */
    protected boolean deleted;
    /**
     * Raised by the constructors while they fill fields through the setters, so preSet and
     * autoUpdate return at once and no SQL runs during construction.
     */
    protected boolean underConstruction;
    /**
     * True while this object is registered as a listener of the current AtomicDBTransaction; it
     * keeps insert, update and delete from registering twice and is cleared by commit and
     * rollback.
     */
    protected boolean participatingInTransaction;


    /**
     * Hash cached by hashCode; zero means it has not been computed yet.
     */
    protected int hashCode;

    /**
     * Relation cache keyed by relation name, such as "DataSet" or "AssetsCollection". It is
     * transient, created on first use, cleared by refreshData and rollback, and may hold null as a
     * cached value.
     */
    protected transient HashMap relationalCache;

    /**
     * Values as of the start of the current transaction; only created under an AtomicDBTransaction
     * provider and restored by rollback.
     */
    private TransactionImage transactionImage;
    /**
     * Values last known to be in the database row, created lazily by updateDBImage. The UPDATE
     * requires every column to still equal these values, which detects changes made by others
     * since the last read or write.
     */
    private DBImage currentDBImage;
    /**
     * Database settings that select the connection provider, the manager instances and the DBId
     * used by equals and hashCode.
     */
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
		// Delegates with the application's default DBData; the result is an unstored company with
		// default field values and no database image.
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
        // Fills every field with its default, so later comparisons in the setters and the first
        // save see defined values rather than nulls.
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
            // underConstruction makes setId skip preSet and saving, so creating the object writes
            // nothing; the finally lowers the flag even if setId throws, so later setters behave
            // normally.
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

        // The class name must match exactly, so even a subclass of CompanyDataBean is rejected
        // with IllegalArgumentException before any field is initialised.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.CompanyDataBean")) {
            throw new IllegalArgumentException("JSQL: Tried to instantiate Company with "
                                               + bean.getClass().getName()
                                               + "!! Use nl.quarara.fac.db.CompanyDataBean instead !");
        }

        initializeTheImplementationClass();
        try {
            // Every bean property goes through its setter, so null strings become empty strings
            // and nullable Integer and id values keep null, while underConstruction keeps each
            // setter from touching the transaction or saving.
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

        // loadData resets the fields to defaults and then overwrites them from the row the cursor
        // of rs currently points at; it does not advance the cursor.
        loadData(rs);
        // Marks the row as existing so the next change goes through update rather than insert;
        // currentDBImage stays null until preSet or delete first needs it.
        stored = true;
    }

   
    /**
     * Reads all 69 columns of the current row into the fields, translating each logical name
     * through pmd. It leaves stored unchanged, which lets refreshData reload an object that is
     * already stored.
     */
    public void loadData(ResultSet rs)
        throws Exception
    {
    	// Values are read straight into the members, without going through the setters.

    	initializeTheImplementationClass();
        // The provider decides the physical column names, so it is fetched once and reused for
        // every lookup below.
        ConnectionProvider provider = getConnectionProvider();

        // getString gives null for a SQL NULL and nothing here normalises it, so a loaded string
        // field can be null even though the setters map null to the empty string.
        id = rs.getString(pmd.getFieldName("Id", provider));
        description = rs.getString(pmd.getFieldName("Description", provider));
        initialBookYear = rs.getInt(pmd.getFieldName("initialBookYear", provider));
        currentBookYear = rs.getInt(pmd.getFieldName("CurrentBookYear", provider));
        dataSetId = rs.getString(pmd.getFieldName("DataSetId", provider));
        numberOfPeriods = rs.getInt(pmd.getFieldName("NumberOfPeriods", provider));
        numberOfCorrectionPeriods = rs.getInt(pmd.getFieldName("NumberOfCorrectionPeriods", provider));
        // getInt returns 0 for SQL NULL, so wasNull, which must be called right after this read,
        // separates a real zero from NULL; for NULL the field becomes null instead of the Integer
        // 0.
        currentBatchId = new Integer(rs.getInt(pmd.getFieldName("CurrentBatchId", provider)));
        if (rs.wasNull()) {
            currentBatchId = null;
        }

        assetIdType = rs.getString(pmd.getFieldName("AssetIdType", provider));
        assetIdLength = rs.getInt(pmd.getFieldName("AssetIdLength", provider));
        assetIdStartValue = rs.getInt(pmd.getFieldName("AssetIdStartValue", provider));
        // getBoolean yields false for a SQL NULL, so a NULL flag column loads the same as false.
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
        // The six nullable sequence numbers use the same pattern; each wasNull test refers to the
        // getInt just before it, so the read and its check must stay together.
        seqNr1 = new Integer(rs.getInt(pmd.getFieldName("SeqNr1", provider)));
        if (rs.wasNull()) {
            seqNr1 = null;
        }

        seqNr2 = new Integer(rs.getInt(pmd.getFieldName("SeqNr2", provider)));
        if (rs.wasNull()) {
            seqNr2 = null;
        }

        seqNr3 = new Integer(rs.getInt(pmd.getFieldName("SeqNr3", provider)));
        if (rs.wasNull()) {
            seqNr3 = null;
        }

        seqNr4 = new Integer(rs.getInt(pmd.getFieldName("SeqNr4", provider)));
        if (rs.wasNull()) {
            seqNr4 = null;
        }

        seqNr5 = new Integer(rs.getInt(pmd.getFieldName("SeqNr5", provider)));
        if (rs.wasNull()) {
            seqNr5 = null;
        }

        seqNr6 = new Integer(rs.getInt(pmd.getFieldName("SeqNr6", provider)));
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
        // An existing database image is refreshed after a reload, so it holds the newly read
        // values and no earlier snapshot survives against them.
        if (currentDBImage != null) {
            updateDBImage();
        }


    }

    /**
     * Retrieves the ConnectionProvider registered for this object's DBData.
     */

    protected nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws
        Exception
    {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }


    /**
     * Returns the primary key, which is the id.
     * @throws Exception  exception
     */
    public Object getPrimaryKey()
        throws Exception
    {
        // The id alone is the primary key; going through getId means an unstored company can be
        // saved before its key is returned.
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
        // assureStorage runs first, so outside construction reading the id of an object that is
        // neither stored nor deferred triggers autoUpdate and hence an insert, and on a deleted
        // unstored object it throws InvalidStateException.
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
        // Null when the column is NULL or no batch was set; getCurrentTransactionBatch then caches
        // a null relation without a query.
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

    public boolean getAggregationInProgress() throws Exception {
        return aggregationInProgress;
    }

    /**
     * Null means no analysis group in slot 1; getAnalysisGroup1 caches a null relation for it. The
     * other five slots follow the same rule.
     */
    public Integer getSeqNr1() throws Exception {
        return seqNr1;
    }

    public Integer getSeqNr2() throws Exception {
        return seqNr2;
    }

    public Integer getSeqNr3() throws Exception {
        return seqNr3;
    }

    public Integer getSeqNr4() throws Exception {
        return seqNr4;
    }

    public Integer getSeqNr5() throws Exception {
        return seqNr5;
    }

    public Integer getSeqNr6() throws Exception {
        return seqNr6;
    }

    public boolean getSeqNr1Mandatory() throws Exception {
        return seqNr1Mandatory;
    }

    public boolean getSeqNr2Mandatory() throws Exception {
        return seqNr2Mandatory;
    }

    public boolean getSeqNr3Mandatory() throws Exception {
        return seqNr3Mandatory;
    }

    public boolean getSeqNr4Mandatory() throws Exception {
        return seqNr4Mandatory;
    }

    public boolean getSeqNr5Mandatory() throws Exception {
        return seqNr5Mandatory;
    }

    public boolean getSeqNr6Mandatory() throws Exception {
        return seqNr6Mandatory;
    }

    /**
     * Empty after initialisation or after setting null; null only when loaded from a NULL column.
     */
    public String getDefaultAnalysisCode1() throws Exception {
        return defaultAnalysisCode1;
    }

    public String getDefaultAnalysisCode2() throws Exception {
        return defaultAnalysisCode2;
    }

    public String getDefaultAnalysisCode3() throws Exception {
        return defaultAnalysisCode3;
    }

    public String getDefaultAnalysisCode4() throws Exception {
        return defaultAnalysisCode4;
    }

    public String getDefaultAnalysisCode5() throws Exception {
        return defaultAnalysisCode5;
    }

    public String getDefaultAnalysisCode6() throws Exception {
        return defaultAnalysisCode6;
    }

    public boolean getUseValuationMainAccount() throws Exception {
        return useValuationMainAccount;
    }

    /**
     * Resolves the company named by dataSetId and caches the outcome under "DataSet", a null
     * included, so a company without a data set is looked up once. A FinderException returns null
     * without caching, so the next call searches again.
     */
    public Company getDataSet() throws Exception {
        if (isCachedRelation("DataSet")) {
            return (Company) getCachedRelationObject("DataSet");
        } else {
            if (getDataSetId() == null) return (Company) addCachedRelationObject("DataSet", null);
            try {
                // The lookup uses this object's DBData, so the data-set company is searched in the
                // same database as this one.
                return (Company) addCachedRelationObject("DataSet", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getDataSetId()));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Builds the composite key from this company's id and currentBatchId; a null in either part
     * caches a null relation and skips the query.
     */
    public TransactionBatch getCurrentTransactionBatch() throws Exception {
        if (isCachedRelation("CurrentTransactionBatch")) {
            return (TransactionBatch) getCachedRelationObject("CurrentTransactionBatch");
        } else {
            TransactionBatchPK primaryKey = new TransactionBatchPK();
            // getId runs assureStorage, so resolving the batch may first save an unstored company.
            if (getId() == null) return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", null);
            primaryKey.setCompanyId(getId());
            if (getCurrentBatchId() == null) return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", null);
            primaryKey.setBatchId(getCurrentBatchId());
            try {
                // A batch that can't be found returns null without being cached, unlike the
                // null-key cases above.
                return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", ((TransactionBatchManager_Impl) TransactionBatchManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Analysis group 1 is keyed by this company's id and seqNr1 and cached as "AnalysisGroup1";
     * slots 2 to 6 repeat this with their own seqNr field and cache key.
     */
    public AnalysisGroup getAnalysisGroup1() throws Exception {
        if (isCachedRelation("AnalysisGroup1")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup1");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", null);
            primaryKey.setCompanyId(getId());
            // A null seqNr1 means the slot is empty, which is cached as null so later calls skip
            // the key building.
            if (getSeqNr1() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", null);
            primaryKey.setSeqNr(getSeqNr1());
            try {
                // A FinderException, for example a seqNr that points at a removed group, returns
                // null and leaves the cache empty.
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Slot 2: company id plus seqNr2, cached as "AnalysisGroup2"; same null and not-found handling
     * as slot 1.
     */
    public AnalysisGroup getAnalysisGroup2() throws Exception {
        if (isCachedRelation("AnalysisGroup2")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup2");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", null);
            primaryKey.setCompanyId(getId());
            if (getSeqNr2() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", null);
            primaryKey.setSeqNr(getSeqNr2());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Slot 3: company id plus seqNr3, cached as "AnalysisGroup3".
     */
    public AnalysisGroup getAnalysisGroup3() throws Exception {
        if (isCachedRelation("AnalysisGroup3")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup3");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", null);
            primaryKey.setCompanyId(getId());
            if (getSeqNr3() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", null);
            primaryKey.setSeqNr(getSeqNr3());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Slot 4: company id plus seqNr4, cached as "AnalysisGroup4".
     */
    public AnalysisGroup getAnalysisGroup4() throws Exception {
        if (isCachedRelation("AnalysisGroup4")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup4");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", null);
            primaryKey.setCompanyId(getId());
            if (getSeqNr4() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", null);
            primaryKey.setSeqNr(getSeqNr4());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Slot 5: company id plus seqNr5, cached as "AnalysisGroup5".
     */
    public AnalysisGroup getAnalysisGroup5() throws Exception {
        if (isCachedRelation("AnalysisGroup5")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup5");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", null);
            primaryKey.setCompanyId(getId());
            if (getSeqNr5() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", null);
            primaryKey.setSeqNr(getSeqNr5());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Slot 6: company id plus seqNr6, cached as "AnalysisGroup6".
     */
    public AnalysisGroup getAnalysisGroup6() throws Exception {
        if (isCachedRelation("AnalysisGroup6")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup6");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", null);
            primaryKey.setCompanyId(getId());
            if (getSeqNr6() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", null);
            primaryKey.setSeqNr(getSeqNr6());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Returns the single owned ProcessParameters. An unstored company returns null without
     * caching; otherwise no owned object caches null, exactly one is cached and returned, and two
     * or more raise an exception reporting a corrupted one-to-one relation.
     */
    public ProcessParameters getProcessParameters() throws Exception {
        if (isCachedRelation("ProcessParameters")) {
            return (ProcessParameters) getCachedRelationObject("ProcessParameters");
        } else {
            // The stored test comes after the cache test, so only a stored company can reach the
            // manager query.
            if (!(stored)) return null;
            Collection col = ((ProcessParametersManager_Impl) ProcessParametersManager_Impl.getInstance(dbd)).getOwnedProcessParameters(this);
            if (col.isEmpty())
                return (ProcessParameters) addCachedRelationObject("ProcessParameters", null);
            else if (col.size() == 1) return (ProcessParameters) addCachedRelationObject("ProcessParameters", col.toArray()[0]);
            else
                throw new Exception("Corrupted database: one to one owning relation ProcessParameters from Company to ProcessParameters has multiplicity one to many in database!!");
        }
    }

    /**
     * Returns the first Asset whose companyId equals this id, or null while unstored. The caller's
     * query, or a new one when null, receives the companyId parameter and relation filter in
     * place, so a passed query is modified by this call.
     */
    public Asset getAssetsObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return AssetManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Only a call with a null query reads or fills the "AssetsCollection" cache, since a passed
     * query may carry extra conditions that narrow the result; an unstored company gets a new
     * empty list that is not cached.
     */
    public Collection getAssetsCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("AssetsCollection")) {
            return (Collection) getCachedRelationObject("AssetsCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            // The manager's collection is stored through addCachedRelationObject, which fixates an
            // ArrayListImpl before caching it.
            if (nullQuery)
                return (Collection) addCachedRelationObject("AssetsCollection", AssetManager_Impl.getInstance(dbd).getCollection(query));
            else
                return AssetManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * An unstored company gets a new empty document with root element "data" instead of a query;
     * otherwise the manager renders the matching assets.
     */
    public Document getAssetsDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return AssetManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    /**
     * Fragment of an empty "data" document while unstored, otherwise the manager's fragment for
     * this company's assets; results are not cached.
     */
    public DocumentFragment getAssetsDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return AssetManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    /**
     * List of per-object fragments from the manager, or a new empty list while unstored.
     */
    public ArrayList getAssetsDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * First Memo owned by this company under the caller's ordering and conditions, or null while
     * unstored or when none matches.
     */
    public Memo getMemosObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return MemoManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Memos of this company; a null query uses and fills the "MemosCollection" cache, which
     * addMemos and removeMemos clear.
     */
    public Collection getMemosCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("MemosCollection")) {
            return (Collection) getCachedRelationObject("MemosCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("MemosCollection", MemoManager_Impl.getInstance(dbd).getCollection(query));
            else
                return MemoManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * Memos as a DOM document, or an empty "data" document while unstored.
     */
    public Document getMemosDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return MemoManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    /**
     * Memos as a fragment; the unstored case still returns a fragment, owned by a new empty
     * document, rather than null.
     */
    public DocumentFragment getMemosDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return MemoManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    /**
     * Memo fragments as a list; an empty list while unstored.
     */
    public ArrayList getMemosDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return MemoManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * First Credit matching this company's id plus the caller's conditions, or null.
     */
    public Credit getCreditsObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return CreditManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Credits of this company; cached as "CreditsCollection" only for a null query, and that cache
     * is cleared by addCredits and removeCredits.
     */
    public Collection getCreditsCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("CreditsCollection")) {
            return (Collection) getCachedRelationObject("CreditsCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("CreditsCollection", CreditManager_Impl.getInstance(dbd).getCollection(query));
            else
                return CreditManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * Credits as a document; while unstored an empty "data" document is returned without any
     * query.
     */
    public Document getCreditsDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    /**
     * Credits as a fragment; the caller's query is modified by the added parameter and filter.
     */
    public DocumentFragment getCreditsDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    /**
     * Credit fragments as a list, or a new empty list while unstored.
     */
    public ArrayList getCreditsDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return CreditManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * First CreditBalance of this company, or null.
     */
    public CreditBalance getCreditBalancesObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return CreditBalanceManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * CreditBalances of this company, cached under "CreditBalancesCollection" for a null query.
     */
    public Collection getCreditBalancesCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("CreditBalancesCollection")) {
            return (Collection) getCachedRelationObject("CreditBalancesCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("CreditBalancesCollection", CreditBalanceManager_Impl.getInstance(dbd).getCollection(query));
            else
                return CreditBalanceManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * CreditBalances as a document, or an empty "data" document while unstored.
     */
    public Document getCreditBalancesDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditBalanceManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

	/**
	 * CreditBalances as a fragment; the filter text is the same "companyId = ?companyId" used by
	 * every owned relation of this company.
	 */
	public DocumentFragment getCreditBalancesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		// Casting to QueryImplementation is how the parameter and relation filter are set; a Query
		// from another implementation fails here with ClassCastException.
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CreditBalanceManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * CreditBalance fragments as a list, or an empty list while unstored.
	 */
	public ArrayList getCreditBalancesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CreditBalanceManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First TotalEstimationTransaction of this company, or null while unstored.
	 */
	public TotalEstimationTransaction getTotalEstimationTransactionsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * TotalEstimationTransactions of this company, cached as
	 * "TotalEstimationTransactionsCollection" for a null query.
	 */
	public Collection getTotalEstimationTransactionsCollection(Query q) throws Exception
	{
		// Captured before q is replaced by a new query, since afterwards q is never null and could
		// not tell a caller's query from the default.
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("TotalEstimationTransactionsCollection"))
		{
			return (Collection)getCachedRelationObject("TotalEstimationTransactionsCollection");
		}

		// The stored test comes after the cache test, and the cache can only be filled once the
		// company is stored.
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		// Only the default query's result is cached; a caller's query always goes to the manager.
		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("TotalEstimationTransactionsCollection", TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(q));
		}

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * TotalEstimationTransactions as a document, or an empty "data" document.
	 */
	public Document getTotalEstimationTransactionsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * TotalEstimationTransactions as a fragment of an empty document while unstored.
	 */
	public DocumentFragment getTotalEstimationTransactionsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * TotalEstimationTransaction fragments as a list.
	 */
	public ArrayList getTotalEstimationTransactionsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First AssetType of this company, or null.
	 */
	public AssetType getAssetTypesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * AssetTypes of this company; cached as "AssetTypesCollection" for a null query, cleared by
	 * addAssetTypes and removeAssetTypes.
	 */
	public Collection getAssetTypesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("AssetTypesCollection"))
		{
			return (Collection)getCachedRelationObject("AssetTypesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AssetTypesCollection", AssetTypeManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AssetTypeManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * AssetTypes as a document, or an empty "data" document while unstored.
	 */
	public Document getAssetTypesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * AssetTypes as a fragment.
	 */
	public DocumentFragment getAssetTypesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * AssetType fragments as a list, empty while unstored.
	 */
	public ArrayList getAssetTypesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First AnalysisGroup owned by this company; unlike getAnalysisGroup1 to 6, this ignores the
	 * seqNr slots and searches all groups of the company.
	 */
	public AnalysisGroup getAnalysisGroupsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AnalysisGroupManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * All AnalysisGroups of this company, cached as "AnalysisGroupsCollection" for a null query;
	 * the six slot relations have their own cache keys and are not cleared when groups are added
	 * or removed here.
	 */
	public Collection getAnalysisGroupsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("AnalysisGroupsCollection"))
		{
			return (Collection)getCachedRelationObject("AnalysisGroupsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AnalysisGroupsCollection", AnalysisGroupManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AnalysisGroupManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * AnalysisGroups as a document, or an empty "data" document.
	 */
	public Document getAnalysisGroupsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * AnalysisGroups as a fragment.
	 */
	public DocumentFragment getAnalysisGroupsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * AnalysisGroup fragments as a list.
	 */
	public ArrayList getAnalysisGroupsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First AnalysisCode of this company, or null while unstored.
	 */
	public AnalysisCode getAnalysisCodesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AnalysisCodeManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * AnalysisCodes of this company, cached as "AnalysisCodesCollection" for a null query.
	 */
	public Collection getAnalysisCodesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("AnalysisCodesCollection"))
		{
			return (Collection)getCachedRelationObject("AnalysisCodesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AnalysisCodesCollection", AnalysisCodeManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AnalysisCodeManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * AnalysisCodes as a document.
	 */
	public Document getAnalysisCodesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * AnalysisCodes as a fragment.
	 */
	public DocumentFragment getAnalysisCodesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * AnalysisCode fragments as a list.
	 */
	public ArrayList getAnalysisCodesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First CompanyAccountingPrincipleDefault of this company, or null.
	 */
	public CompanyAccountingPrincipleDefault getAccountingPrincipleDefaultsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * Accounting principle defaults of this company, cached as
	 * "AccountingPrincipleDefaultsCollection" for a null query.
	 */
	public Collection getAccountingPrincipleDefaultsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("AccountingPrincipleDefaultsCollection"))
		{
			return (Collection)getCachedRelationObject("AccountingPrincipleDefaultsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AccountingPrincipleDefaultsCollection", CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(q));
		}

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * Accounting principle defaults as a document, or an empty "data" document.
	 */
	public Document getAccountingPrincipleDefaultsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * Accounting principle defaults as a fragment.
	 */
	public DocumentFragment getAccountingPrincipleDefaultsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * Accounting principle default fragments as a list.
	 */
	public ArrayList getAccountingPrincipleDefaultsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First Transaction of this company under the caller's conditions, or null.
	 */
	public Transaction getTransactionsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TransactionManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * Transactions of this company; a null query caches the whole set under
	 * "TransactionsCollection", which stays until addTransactions, removeTransactions, refreshData
	 * or rollback clears it.
	 */
	public Collection getTransactionsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("TransactionsCollection"))
		{
			return (Collection)getCachedRelationObject("TransactionsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("TransactionsCollection", TransactionManager_Impl.getInstance(dbd).getCollection(q));
		}

		return TransactionManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * Transactions as a document.
	 */
	public Document getTransactionsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * Transactions as a fragment.
	 */
	public DocumentFragment getTransactionsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * Transaction fragments as a list.
	 */
	public ArrayList getTransactionsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * First TransactionBatch of this company, or null; getCurrentTransactionBatch is the lookup
	 * for the batch named by currentBatchId.
	 */
	public TransactionBatch getTransactionBatchesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TransactionBatchManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * TransactionBatches of this company, cached as "TransactionBatchesCollection" for a null
	 * query.
	 */
	public Collection getTransactionBatchesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		if(queryIsNull && isCachedRelation("TransactionBatchesCollection"))
		{
			return (Collection)getCachedRelationObject("TransactionBatchesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("TransactionBatchesCollection", TransactionBatchManager_Impl.getInstance(dbd).getCollection(q));
		}

		return TransactionBatchManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * TransactionBatches as a document.
	 */
	public Document getTransactionBatchesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionBatchManager_Impl.getInstance(dbd).getDocument(q);
	}

	/**
	 * TransactionBatches as a fragment, or a fragment of an empty document while unstored.
	 */
	public DocumentFragment getTransactionBatchesDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return TransactionBatchManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * TransactionBatch fragments as a list.
	 */
	public ArrayList getTransactionBatchesDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return TransactionBatchManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * First IncomingFinancialTransaction of this company, or null while unstored.
	 */
	public IncomingFinancialTransaction getIncomingFinancialTransactionsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * IncomingFinancialTransactions of this company, cached as
	 * "IncomingFinancialTransactionsCollection" for a null query.
	 */
	public Collection getIncomingFinancialTransactionsCollection(Query query) throws Exception
	{
		boolean queryIsNull = (query == null);

		if (queryIsNull && isCachedRelation("IncomingFinancialTransactionsCollection"))
		{
			return (Collection) getCachedRelationObject("IncomingFinancialTransactionsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		if (queryIsNull)
		{
			return (Collection) addCachedRelationObject("IncomingFinancialTransactionsCollection",
					IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * IncomingFinancialTransactions as a document.
	 */
	public Document getIncomingFinancialTransactionsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	/**
	 * IncomingFinancialTransactions as a fragment.
	 */
	public DocumentFragment getIncomingFinancialTransactionsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * IncomingFinancialTransaction fragments as a list.
	 */
	public ArrayList getIncomingFinancialTransactionsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * First BookYear of this company, or null.
	 */
	public BookYear getBookYearsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * BookYears of this company, cached as "BookYearsCollection" for a null query.
	 */
	public Collection getBookYearsCollection(Query query) throws Exception
	{
		boolean queryIsNull = (query == null);

		if (queryIsNull && isCachedRelation("BookYearsCollection"))
		{
			return (Collection) getCachedRelationObject("BookYearsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		if (queryIsNull)
		{
			return (Collection) addCachedRelationObject("BookYearsCollection",
					BookYearManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return BookYearManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * BookYears as a document.
	 */
	public Document getBookYearsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	/**
	 * BookYears as a fragment.
	 */
	public DocumentFragment getBookYearsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * BookYear fragments as a list.
	 */
	public ArrayList getBookYearsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * First ValuationMainAccount of this company, or null.
	 */
	public ValuationMainAccount getValuationMainAccountsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * ValuationMainAccounts of this company, cached as "ValuationMainAccountsCollection" for a
	 * null query.
	 */
	public Collection getValuationMainAccountsCollection(Query query) throws Exception
	{
		boolean queryIsNull = (query == null);

		if (queryIsNull && isCachedRelation("ValuationMainAccountsCollection"))
		{
			return (Collection) getCachedRelationObject("ValuationMainAccountsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		if (queryIsNull)
		{
			return (Collection) addCachedRelationObject("ValuationMainAccountsCollection",
					ValuationMainAccountManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * ValuationMainAccounts as a document.
	 */
	public Document getValuationMainAccountsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	/**
	 * ValuationMainAccounts as a fragment.
	 */
	public DocumentFragment getValuationMainAccountsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * ValuationMainAccount fragments as a list.
	 */
	public ArrayList getValuationMainAccountsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Reverse of getDataSet: the first company whose dataSetId equals this company's id; the
	 * parameter is named dataSetId but carries this id.
	 */
	public Company getCompanysReferencingCompanyAsDataSetObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * Companies using this one as their data set. Unlike the owned collections this result is not
	 * cached, so each call queries again.
	 */
	public Collection getCompanysReferencingCompanyAsDataSetCollection(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * Referencing companies as a document, or an empty "data" document while unstored.
	 */
	public Document getCompanysReferencingCompanyAsDataSetDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	/**
	 * Referencing companies as a fragment.
	 */
	public DocumentFragment getCompanysReferencingCompanyAsDataSetDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * Referencing company fragments as a list.
	 */
	public ArrayList getCompanysReferencingCompanyAsDataSetDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Objects that refer to this company: only companies naming it as data set are listed,
	 * collected into a new list on each call.
	 */
	public Collection referencedByBusinessObjects() throws Exception
	{
		final Collection result = new ArrayList();

		result.addAll(getCompanysReferencingCompanyAsDataSetCollection(null));

		return result;
	}

	/**
	 * Null becomes the empty string before the comparison. Changing the id of a stored company
	 * rewrites the key column, since the UPDATE matches the old id from currentDBImage and sets
	 * the new one; a hash computed earlier keeps its cached value.
	 */
	public void setId(String _id) throws Exception
	{
		if (_id == null)
		{
			_id = "";
		}
		if (_id.equals(getId()))
		{
			return;
		}
		preSet();
		this.id = _id;
		autoUpdate();
	}

	/**
	 * With null mapped to empty, this setter can't store NULL; a description loaded as NULL
	 * compares unequal to "", so setting "" then counts as a change and is saved.
	 */
	public void setDescription(String _description) throws Exception
	{
		if (_description == null)
		{
			_description = "";
		}
		if (_description.equals(getDescription()))
		{
			return;
		}
		preSet();
		this.description = _description;
		autoUpdate();
	}

	/**
	 * Primitive setters compare with ==; an unchanged value returns before preSet, so the object
	 * stays clean and no SQL runs.
	 */
	public void setInitialBookYear(int _initialBookYear) throws Exception
	{
		if (_initialBookYear == getInitialBookYear())
		{
			return;
		}
		preSet();
		this.initialBookYear = _initialBookYear;
		autoUpdate();
	}

	/**
	 * Any int is accepted; no check relates it to initialBookYear or the book years of the
	 * company.
	 */
	public void setCurrentBookYear(int _currentBookYear) throws Exception
	{
		if (_currentBookYear == getCurrentBookYear())
		{
			return;
		}
		preSet();
		this.currentBookYear = _currentBookYear;
		autoUpdate();
	}

	/**
	 * Unlike the string setters, null is kept, because getDataSet reads null as no data set; the
	 * ternary compares null with null without calling equals on null. The cached "DataSet"
	 * relation is left as it is, whereas setDataSet also updates it.
	 */
	public void setDataSetId(String _dataSetId) throws Exception
	{
		if (_dataSetId == null ? getDataSetId() == null : _dataSetId.equals(getDataSetId()))
		{
			return;
		}
		preSet();
		this.dataSetId = _dataSetId;
		autoUpdate();
	}

	/**
	 * retrieveNumberOfPeriods uses the data-set company's value whenever a data set is linked, so
	 * this value only counts for a company without one.
	 */
	public void setNumberOfPeriods(int _numberOfPeriods) throws Exception
	{
		if (_numberOfPeriods == getNumberOfPeriods())
		{
			return;
		}
		preSet();
		this.numberOfPeriods = _numberOfPeriods;
		autoUpdate();
	}

	/**
	 * No check ties it to numberOfPeriods; zero or negative values are stored as given.
	 */
	public void setNumberOfCorrectionPeriods(int _numberOfCorrectionPeriods) throws Exception
	{
		if (_numberOfCorrectionPeriods == getNumberOfCorrectionPeriods())
		{
			return;
		}
		preSet();
		this.numberOfCorrectionPeriods = _numberOfCorrectionPeriods;
		autoUpdate();
	}

	/**
	 * Integer values compare with equals, so two separate Integer objects holding 5 count as
	 * unchanged; null is allowed and clears the batch reference, while the cached
	 * "CurrentTransactionBatch" relation is left in place.
	 */
	public void setCurrentBatchId(Integer _currentBatchId) throws Exception
	{
		if (_currentBatchId == null ? getCurrentBatchId() == null : _currentBatchId.equals(getCurrentBatchId()))
		{
			return;
		}
		preSet();
		this.currentBatchId = _currentBatchId;
		autoUpdate();
	}

	/**
	 * Null becomes "", which is also the initial value, so setting null on a new company is a
	 * no-op that leaves it clean.
	 */
	public void setAssetIdType(String _assetIdType) throws Exception
	{
		if (_assetIdType == null)
		{
			_assetIdType = "";
		}
		if (_assetIdType.equals(getAssetIdType()))
		{
			return;
		}
		preSet();
		this.assetIdType = _assetIdType;
		autoUpdate();
	}

	/**
	 * Stored as given, without a range check, so zero is accepted.
	 */
	public void setAssetIdLength(int _assetIdLength) throws Exception
	{
		if (_assetIdLength == getAssetIdLength())
		{
			return;
		}
		preSet();
		this.assetIdLength = _assetIdLength;
		autoUpdate();
	}

	/**
	 * Stored as given; no relation to assetIdLength is checked.
	 */
	public void setAssetIdStartValue(int _assetIdStartValue) throws Exception
	{
		if (_assetIdStartValue == getAssetIdStartValue())
		{
			return;
		}
		preSet();
		this.assetIdStartValue = _assetIdStartValue;
		autoUpdate();
	}

	/**
	 * Boolean flags follow the same compare, preSet, assign and autoUpdate order as the other
	 * setters.
	 */
	public void setAssetIdAuto(boolean _assetIdAuto) throws Exception
	{
		if (_assetIdAuto == getAssetIdAuto())
		{
			return;
		}
		preSet();
		this.assetIdAuto = _assetIdAuto;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing, as for assetIdType.
	 */
	public void setCreditIdType(String _creditIdType) throws Exception
	{
		if (_creditIdType == null)
		{
			_creditIdType = "";
		}
		if (_creditIdType.equals(getCreditIdType()))
		{
			return;
		}
		preSet();
		this.creditIdType = _creditIdType;
		autoUpdate();
	}

	/**
	 * Stored as given, without a range check.
	 */
	public void setCreditIdLength(int _creditIdLength) throws Exception
	{
		if (_creditIdLength == getCreditIdLength())
		{
			return;
		}
		preSet();
		this.creditIdLength = _creditIdLength;
		autoUpdate();
	}

	/**
	 * Stored as given; no relation to creditIdLength is checked.
	 */
	public void setCreditIdStartValue(int _creditIdStartValue) throws Exception
	{
		if (_creditIdStartValue == getCreditIdStartValue())
		{
			return;
		}
		preSet();
		this.creditIdStartValue = _creditIdStartValue;
		autoUpdate();
	}

	/**
	 * Unchanged values return before preSet, so repeated calls with the same flag don't save.
	 */
	public void setCreditIdAuto(boolean _creditIdAuto) throws Exception
	{
		if (_creditIdAuto == getCreditIdAuto())
		{
			return;
		}
		preSet();
		this.creditIdAuto = _creditIdAuto;
		autoUpdate();
	}

	/**
	 * Same flag pattern; a change on a stored company leads to a full-row UPDATE, not a
	 * single-column one.
	 */
	public void setUsingMatchingTable(boolean _usingMatchingTable) throws Exception
	{
		if (_usingMatchingTable == getUsingMatchingTable())
		{
			return;
		}
		preSet();
		this.usingMatchingTable = _usingMatchingTable;
		autoUpdate();
	}

	/**
	 * Any int is accepted; its meaning is left to the code that reads it.
	 */
	public void setAccountingPrinciple2Usage(int _accountingPrinciple2Usage) throws Exception
	{
		if (_accountingPrinciple2Usage == getAccountingPrinciple2Usage())
		{
			return;
		}
		preSet();
		this.accountingPrinciple2Usage = _accountingPrinciple2Usage;
		autoUpdate();
	}

	/**
	 * retrieveFinancialDimension1Usage prefers the data-set company's value when one is linked, so
	 * this value only counts for a company without a data set.
	 */
	public void setFinancialDimension1Usage(int _financialDimension1Usage) throws Exception
	{
		if (_financialDimension1Usage == getFinancialDimension1Usage())
		{
			return;
		}
		preSet();
		this.financialDimension1Usage = _financialDimension1Usage;
		autoUpdate();
	}

	/**
	 * Null becomes "", the initial value, so clearing a fresh company's bound changes nothing.
	 */
	public void setFD1From(String _fD1From) throws Exception
	{
		if (_fD1From == null)
		{
			_fD1From = "";
		}
		if (_fD1From.equals(getFD1From()))
		{
			return;
		}
		preSet();
		this.fD1From = _fD1From;
		autoUpdate();
	}

	/**
	 * Null becomes ""; no ordering against fD1From is checked.
	 */
	public void setFD1To(String _fD1To) throws Exception
	{
		if (_fD1To == null)
		{
			_fD1To = "";
		}
		if (_fD1To.equals(getFD1To()))
		{
			return;
		}
		preSet();
		this.fD1To = _fD1To;
		autoUpdate();
	}

	/**
	 * Overridden in effect by the data-set company's value in retrieveFinancialDimension2Usage
	 * when a data set is linked.
	 */
	public void setFinancialDimension2Usage(int _financialDimension2Usage) throws Exception
	{
		if (_financialDimension2Usage == getFinancialDimension2Usage())
		{
			return;
		}
		preSet();
		this.financialDimension2Usage = _financialDimension2Usage;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing with the current value.
	 */
	public void setFD2From(String _fD2From) throws Exception
	{
		if (_fD2From == null)
		{
			_fD2From = "";
		}
		if (_fD2From.equals(getFD2From()))
		{
			return;
		}
		preSet();
		this.fD2From = _fD2From;
		autoUpdate();
	}

	/**
	 * Null becomes ""; no ordering against fD2From is checked.
	 */
	public void setFD2To(String _fD2To) throws Exception
	{
		if (_fD2To == null)
		{
			_fD2To = "";
		}
		if (_fD2To.equals(getFD2To()))
		{
			return;
		}
		preSet();
		this.fD2To = _fD2To;
		autoUpdate();
	}

	/**
	 * retrieveFinancialDimension3Usage reads the data-set company's value instead when a data set
	 * is linked.
	 */
	public void setFinancialDimension3Usage(int _financialDimension3Usage) throws Exception
	{
		if (_financialDimension3Usage == getFinancialDimension3Usage())
		{
			return;
		}
		preSet();
		this.financialDimension3Usage = _financialDimension3Usage;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setFD3From(String _fD3From) throws Exception
	{
		if (_fD3From == null)
		{
			_fD3From = "";
		}
		if (_fD3From.equals(getFD3From()))
		{
			return;
		}
		preSet();
		this.fD3From = _fD3From;
		autoUpdate();
	}

	/**
	 * Null becomes ""; no ordering against fD3From is checked.
	 */
	public void setFD3To(String _fD3To) throws Exception
	{
		if (_fD3To == null)
		{
			_fD3To = "";
		}
		if (_fD3To.equals(getFD3To()))
		{
			return;
		}
		preSet();
		this.fD3To = _fD3To;
		autoUpdate();
	}

	/**
	 * retrieveFinancialDimension4Usage reads the data-set company's value instead when a data set
	 * is linked.
	 */
	public void setFinancialDimension4Usage(int _financialDimension4Usage) throws Exception
	{
		if (_financialDimension4Usage == getFinancialDimension4Usage())
		{
			return;
		}
		preSet();
		this.financialDimension4Usage = _financialDimension4Usage;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setFD4From(String _fD4From) throws Exception {
		if (_fD4From == null)
			_fD4From = "";
		if (_fD4From.equals(getFD4From()))
			return;
		preSet();
		fD4From = _fD4From;
		autoUpdate();
	}

	/**
	 * Null becomes ""; no ordering against fD4From is checked.
	 */
	public void setFD4To(String _fD4To) throws Exception {
		if (_fD4To == null)
			_fD4To = "";
		if (_fD4To.equals(getFD4To()))
			return;
		preSet();
		fD4To = _fD4To;
		autoUpdate();
	}

	/**
	 * retrieveFinancialDimension5Usage reads the data-set company's value instead when a data set
	 * is linked.
	 */
	public void setFinancialDimension5Usage(int _financialDimension5Usage) throws Exception {
		if (_financialDimension5Usage == getFinancialDimension5Usage())
			return;
		preSet();
		financialDimension5Usage = _financialDimension5Usage;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setFD5From(String _fD5From) throws Exception {
		if (_fD5From == null)
			_fD5From = "";
		if (_fD5From.equals(getFD5From()))
			return;
		preSet();
		fD5From = _fD5From;
		autoUpdate();
	}

	/**
	 * Null becomes ""; no ordering against fD5From is checked.
	 */
	public void setFD5To(String _fD5To) throws Exception {
		if (_fD5To == null)
			_fD5To = "";
		if (_fD5To.equals(getFD5To()))
			return;
		preSet();
		fD5To = _fD5To;
		autoUpdate();
	}

	/**
	 * A year of 0 makes getLastDepreciationRunYearPeriod return an empty string whatever the
	 * period holds.
	 */
	public void setLastDepreciationRunYear(int _lastDepreciationRunYear) throws Exception {
		if (_lastDepreciationRunYear == getLastDepreciationRunYear())
			return;
		preSet();
		lastDepreciationRunYear = _lastDepreciationRunYear;
		autoUpdate();
	}

	/**
	 * Only shown by getLastDepreciationRunYearPeriod when the run year is not 0.
	 */
	public void setLastDepreciationRunPeriod(int _lastDepreciationRunPeriod) throws Exception {
		if (_lastDepreciationRunPeriod == getLastDepreciationRunPeriod())
			return;
		preSet();
		lastDepreciationRunPeriod = _lastDepreciationRunPeriod;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setFamMemberPrefix(String _famMemberPrefix) throws Exception {
		if (_famMemberPrefix == null)
			_famMemberPrefix = "";
		if (_famMemberPrefix.equals(getFamMemberPrefix()))
			return;
		preSet();
		famMemberPrefix = _famMemberPrefix;
		autoUpdate();
	}

	/**
	 * Same flag pattern as the other boolean setters.
	 */
	public void setAGDebtorUsed(boolean _aGDebtorUsed) throws Exception {
		if (_aGDebtorUsed == getAGDebtorUsed())
			return;
		preSet();
		aGDebtorUsed = _aGDebtorUsed;
		autoUpdate();
	}

	/**
	 * Same flag pattern; unchanged values don't mark the object dirty.
	 */
	public void setAGCreditorUsed(boolean _aGCreditorUsed) throws Exception {
		if (_aGCreditorUsed == getAGCreditorUsed())
			return;
		preSet();
		aGCreditorUsed = _aGCreditorUsed;
		autoUpdate();
	}

	/**
	 * Same flag pattern.
	 */
	public void setAGRelationUsed(boolean _aGRelationUsed) throws Exception {
		if (_aGRelationUsed == getAGRelationUsed())
			return;
		preSet();
		aGRelationUsed = _aGRelationUsed;
		autoUpdate();
	}

	/**
	 * Same flag pattern.
	 */
	public void setCMSDimension1Used(boolean _cMSDimension1Used) throws Exception {
		if (_cMSDimension1Used == getCMSDimension1Used())
			return;
		preSet();
		cMSDimension1Used = _cMSDimension1Used;
		autoUpdate();
	}

	/**
	 * Same flag pattern.
	 */
	public void setCMSDimension2Used(boolean _cMSDimension2Used) throws Exception {
		if (_cMSDimension2Used == getCMSDimension2Used())
			return;
		preSet();
		cMSDimension2Used = _cMSDimension2Used;
		autoUpdate();
	}

	/**
	 * Same flag pattern.
	 */
	public void setCMSDimension3Used(boolean _cMSDimension3Used) throws Exception {
		if (_cMSDimension3Used == getCMSDimension3Used())
			return;
		preSet();
		cMSDimension3Used = _cMSDimension3Used;
		autoUpdate();
	}

	/**
	 * Stored as given, without a range or uniqueness check against the other sequence numbers.
	 */
	public void setAGDebtorSequenceNbr(int _aGDebtorSequenceNbr) throws Exception {
		if (_aGDebtorSequenceNbr == getAGDebtorSequenceNbr())
			return;
		preSet();
		aGDebtorSequenceNbr = _aGDebtorSequenceNbr;
		autoUpdate();
	}

	/**
	 * Stored as given, without a uniqueness check.
	 */
	public void setAGCreditorSequenceNbr(int _aGCreditorSequenceNbr) throws Exception {
		if (_aGCreditorSequenceNbr == getAGCreditorSequenceNbr())
			return;
		preSet();
		aGCreditorSequenceNbr = _aGCreditorSequenceNbr;
		autoUpdate();
	}

	/**
	 * Stored as given.
	 */
	public void setAGRelationSequenceNbr(int _aGRelationSequenceNbr) throws Exception {
		if (_aGRelationSequenceNbr == getAGRelationSequenceNbr())
			return;
		preSet();
		aGRelationSequenceNbr = _aGRelationSequenceNbr;
		autoUpdate();
	}

	/**
	 * Stored as given.
	 */
	public void setAGCMSDimension1SequenceNbr(int _aGCMSDimension1SequenceNbr) throws Exception {
		if (_aGCMSDimension1SequenceNbr == getAGCMSDimension1SequenceNbr())
			return;
		preSet();
		aGCMSDimension1SequenceNbr = _aGCMSDimension1SequenceNbr;
		autoUpdate();
	}

	/**
	 * Stored as given.
	 */
	public void setAGCMSDimension2SequenceNbr(int _aGCMSDimension2SequenceNbr) throws Exception {
		if (_aGCMSDimension2SequenceNbr == getAGCMSDimension2SequenceNbr())
			return;
		preSet();
		aGCMSDimension2SequenceNbr = _aGCMSDimension2SequenceNbr;
		autoUpdate();
	}

	/**
	 * Stored as given.
	 */
	public void setAGCMSDimension3SequenceNbr(int _aGCMSDimension3SequenceNbr) throws Exception {
		if (_aGCMSDimension3SequenceNbr == getAGCMSDimension3SequenceNbr())
			return;
		preSet();
		aGCMSDimension3SequenceNbr = _aGCMSDimension3SequenceNbr;
		autoUpdate();
	}

	/**
	 * Any int is accepted; no check against currentBookYear.
	 */
	public void setLastAggregatedBookYear(int _lastAggregatedBookYear) throws Exception {
		if (_lastAggregatedBookYear == getLastAggregatedBookYear())
			return;
		preSet();
		lastAggregatedBookYear = _lastAggregatedBookYear;
		autoUpdate();
	}

	/**
	 * A change is saved at once unless deferred or held, so the flag reaches the database with the
	 * next autoUpdate.
	 */
	public void setAggregationInProgress(boolean _aggregationInProgress) throws Exception {
		if (_aggregationInProgress == getAggregationInProgress())
			return;
		preSet();
		aggregationInProgress = _aggregationInProgress;
		autoUpdate();
	}

	/**
	 * Null clears slot 1; the comparison is null-safe. The cached "AnalysisGroup1" relation is
	 * left as it is, whereas setAnalysisGroup1 also updates it.
	 */
	public void setSeqNr1(Integer _seqNr1) throws Exception {
		if (_seqNr1 == null ? ((getSeqNr1() == null)) : _seqNr1.equals(getSeqNr1()))
			return;
		preSet();
		seqNr1 = _seqNr1;
		autoUpdate();
	}

	/**
	 * Null clears slot 2; the cached "AnalysisGroup2" relation is not touched here.
	 */
	public void setSeqNr2(Integer _seqNr2) throws Exception {
		if (_seqNr2 == null ? ((getSeqNr2() == null)) : _seqNr2.equals(getSeqNr2()))
			return;
		preSet();
		seqNr2 = _seqNr2;
		autoUpdate();
	}

	/**
	 * Null clears slot 3; the cached "AnalysisGroup3" relation is not touched here.
	 */
	public void setSeqNr3(Integer _seqNr3) throws Exception {
		if (_seqNr3 == null ? ((getSeqNr3() == null)) : _seqNr3.equals(getSeqNr3()))
			return;
		preSet();
		seqNr3 = _seqNr3;
		autoUpdate();
	}

	/**
	 * Null clears slot 4; the cached "AnalysisGroup4" relation is not touched here.
	 */
	public void setSeqNr4(Integer _seqNr4) throws Exception {
		if (_seqNr4 == null ? ((getSeqNr4() == null)) : _seqNr4.equals(getSeqNr4()))
			return;
		preSet();
		seqNr4 = _seqNr4;
		autoUpdate();
	}

	/**
	 * Null clears slot 5; the cached "AnalysisGroup5" relation is not touched here.
	 */
	public void setSeqNr5(Integer _seqNr5) throws Exception {
		if (_seqNr5 == null ? ((getSeqNr5() == null)) : _seqNr5.equals(getSeqNr5()))
			return;
		preSet();
		seqNr5 = _seqNr5;
		autoUpdate();
	}

	/**
	 * Null clears slot 6; the cached "AnalysisGroup6" relation is not touched here.
	 */
	public void setSeqNr6(Integer _seqNr6) throws Exception {
		if (_seqNr6 == null ? ((getSeqNr6() == null)) : _seqNr6.equals(getSeqNr6()))
			return;
		preSet();
		seqNr6 = _seqNr6;
		autoUpdate();
	}

	/**
	 * Stored as given; nothing here checks that seqNr1 is set when this flag is true.
	 */
	public void setSeqNr1Mandatory(boolean _seqNr1Mandatory) throws Exception {
		if (_seqNr1Mandatory == getSeqNr1Mandatory())
			return;
		preSet();
		seqNr1Mandatory = _seqNr1Mandatory;
		autoUpdate();
	}

	/**
	 * Stored as given, independent of seqNr2.
	 */
	public void setSeqNr2Mandatory(boolean _seqNr2Mandatory) throws Exception {
		if (_seqNr2Mandatory == getSeqNr2Mandatory())
			return;
		preSet();
		seqNr2Mandatory = _seqNr2Mandatory;
		autoUpdate();
	}

	/**
	 * Stored as given, independent of seqNr3.
	 */
	public void setSeqNr3Mandatory(boolean _seqNr3Mandatory) throws Exception {
		if (_seqNr3Mandatory == getSeqNr3Mandatory())
			return;
		preSet();
		seqNr3Mandatory = _seqNr3Mandatory;
		autoUpdate();
	}

	/**
	 * Stored as given, independent of seqNr4.
	 */
	public void setSeqNr4Mandatory(boolean _seqNr4Mandatory) throws Exception {
		if (_seqNr4Mandatory == getSeqNr4Mandatory())
			return;
		preSet();
		seqNr4Mandatory = _seqNr4Mandatory;
		autoUpdate();
	}

	/**
	 * Stored as given, independent of seqNr5.
	 */
	public void setSeqNr5Mandatory(boolean _seqNr5Mandatory) throws Exception {
		if (_seqNr5Mandatory == getSeqNr5Mandatory())
			return;
		preSet();
		seqNr5Mandatory = _seqNr5Mandatory;
		autoUpdate();
	}

	/**
	 * Stored as given, independent of seqNr6.
	 */
	public void setSeqNr6Mandatory(boolean _seqNr6Mandatory) throws Exception {
		if (_seqNr6Mandatory == getSeqNr6Mandatory())
			return;
		preSet();
		seqNr6Mandatory = _seqNr6Mandatory;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing; the code is not checked against the analysis codes of the
	 * company.
	 */
	public void setDefaultAnalysisCode1(String _defaultAnalysisCode1) throws Exception {
		if (_defaultAnalysisCode1 == null)
			_defaultAnalysisCode1 = "";
		if (_defaultAnalysisCode1.equals(getDefaultAnalysisCode1()))
			return;
		preSet();
		defaultAnalysisCode1 = _defaultAnalysisCode1;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setDefaultAnalysisCode2(String _defaultAnalysisCode2) throws Exception {
		if (_defaultAnalysisCode2 == null)
			_defaultAnalysisCode2 = "";
		if (_defaultAnalysisCode2.equals(getDefaultAnalysisCode2()))
			return;
		preSet();
		defaultAnalysisCode2 = _defaultAnalysisCode2;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setDefaultAnalysisCode3(String _defaultAnalysisCode3) throws Exception {
		if (_defaultAnalysisCode3 == null)
			_defaultAnalysisCode3 = "";
		if (_defaultAnalysisCode3.equals(getDefaultAnalysisCode3()))
			return;
		preSet();
		defaultAnalysisCode3 = _defaultAnalysisCode3;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setDefaultAnalysisCode4(String _defaultAnalysisCode4) throws Exception {
		if (_defaultAnalysisCode4 == null)
			_defaultAnalysisCode4 = "";
		if (_defaultAnalysisCode4.equals(getDefaultAnalysisCode4()))
			return;
		preSet();
		defaultAnalysisCode4 = _defaultAnalysisCode4;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setDefaultAnalysisCode5(String _defaultAnalysisCode5) throws Exception {
		if (_defaultAnalysisCode5 == null)
			_defaultAnalysisCode5 = "";
		if (_defaultAnalysisCode5.equals(getDefaultAnalysisCode5()))
			return;
		preSet();
		defaultAnalysisCode5 = _defaultAnalysisCode5;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing.
	 */
	public void setDefaultAnalysisCode6(String _defaultAnalysisCode6) throws Exception {
		if (_defaultAnalysisCode6 == null)
			_defaultAnalysisCode6 = "";
		if (_defaultAnalysisCode6.equals(getDefaultAnalysisCode6()))
			return;
		preSet();
		defaultAnalysisCode6 = _defaultAnalysisCode6;
		autoUpdate();
	}

	/**
	 * Same flag pattern as the other boolean setters.
	 */
	public void setUseValuationMainAccount(boolean _useValuationMainAccount) throws Exception {
		if (_useValuationMainAccount == getUseValuationMainAccount())
			return;
		preSet();
		useValuationMainAccount = _useValuationMainAccount;
		autoUpdate();
	}

	/**
	 * Points dataSetId at the given company, or at null, then saves through autoUpdate and caches
	 * the object under "DataSet" so getDataSet returns it without a lookup. The related company is
	 * asked to assure its storage before its id is copied, so it has an id to hand over.
	 */
	public void setDataSet(Company object) throws Exception {
		// The transient field is assigned before preSet, so it holds the new object even if preSet
		// throws.
		transientDataSet = object;
		preSet();
		if (object == null) {
			// The attribute is written by name rather than through setDataSetId, so the setter's
			// unchanged-value shortcut does not apply and the object is marked dirty even for the
			// same value.
			generalAccessor.setAttribute(this, "dataSetId", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "dataSetId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();
		addCachedRelationObject("DataSet", object);
	}

	/**
	 * Copies both key parts from the batch: its companyId becomes this company's id and its
	 * batchId becomes currentBatchId; null clears only currentBatchId and keeps the id.
	 */
	public void setCurrentTransactionBatch(TransactionBatch object) throws Exception {
		transientCurrentTransactionBatch = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "currentBatchId", null);
		} else {
			((BusinessObject) object).assureStorage();
			// Setting id from the batch means a batch of another company would change this
			// company's key, which the UPDATE then writes.
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "currentBatchId", generalAccessor.getObjectAttribute(object, "batchId"));
		}
		autoUpdate();
		// Caching the object here lets getCurrentTransactionBatch return it without rebuilding the
		// composite key.
		addCachedRelationObject("CurrentTransactionBatch", object);
	}

	/**
	 * Copies the group's companyId into id and its seqNr into seqNr1, then saves and caches the
	 * group as "AnalysisGroup1"; null clears seqNr1 and keeps the id.
	 */
	public void setAnalysisGroup1(AnalysisGroup object) throws Exception {
		transientAnalysisGroup1 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr1", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr1", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup1", object);
	}

	/**
	 * Slot 2 version: companyId into id, seqNr into seqNr2, cached as "AnalysisGroup2".
	 */
	public void setAnalysisGroup2(AnalysisGroup object) throws Exception {
		transientAnalysisGroup2 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr2", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr2", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup2", object);
	}

	/**
	 * Slot 3 version: companyId into id, seqNr into seqNr3, cached as "AnalysisGroup3".
	 */
	public void setAnalysisGroup3(AnalysisGroup object) throws Exception {
		transientAnalysisGroup3 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr3", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr3", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup3", object);
	}

	/**
	 * Slot 4 version: companyId into id, seqNr into seqNr4, cached as "AnalysisGroup4".
	 */
	public void setAnalysisGroup4(AnalysisGroup object) throws Exception {
		transientAnalysisGroup4 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr4", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr4", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup4", object);
	}

	/**
	 * Slot 5 version: companyId into id, seqNr into seqNr5, cached as "AnalysisGroup5".
	 */
	public void setAnalysisGroup5(AnalysisGroup object) throws Exception {
		transientAnalysisGroup5 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr5", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr5", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup5", object);
	}

	/**
	 * Slot 6 version: companyId into id, seqNr into seqNr6, cached as "AnalysisGroup6".
	 */
	public void setAnalysisGroup6(AnalysisGroup object) throws Exception {
		transientAnalysisGroup6 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr6", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr6", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup6", object);
	}

	/**
	 * Adds each element through the single-object overload, which saves it at once; a null
	 * collection throws NullPointerException, null elements are skipped, and an exception stops
	 * the loop with the earlier elements already attached.
	 */
	public void addAssets(Collection collection) throws Exception {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addAssets((Asset)it.next());
		}
	}

	/**
	 * Attaches an Asset that has no owner yet: it must be a persistable implementation and its
	 * companyId must be null. This company is then stored, the asset's companyId is set and the
	 * asset saved, and its "ownedByCompanyAsAssets" cache points back here.
	 */
	public void addAssets(Asset object) throws Exception {
		if (object != null) {
			if (!PersistenceMetaDataAsset.getInstance().isPersistable(object)) {
				throw new Exception("Tried to attach to a Company an Asset that is not valid implementation class!!");
			}
			if (generalAccessor.getObjectAttribute(object, "companyId") != null) {
				throw new Exception("Tried to attach to a Company a Asset that is allready owned (by a Company");
			}
			// assureStorage makes this company's row exist before the child's companyId refers to
			// it.
			assureStorage();
			((BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getId());
			((BusinessObject_Impl)object).save();
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByCompanyAsAssets", this);
		}
		// Cleared even for a null argument, so the next unfiltered getAssetsCollection call
		// queries again.
		clearCachedRelation("AssetsCollection");
	}

	/**
	 * Loops over the collection; a failing element stops the loop after earlier memos were already
	 * saved.
	 */
	public void addMemos(Collection collection) throws Exception {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addMemos((Memo)it.next());
		}
	}

	/**
	 * Same ownership rules as addAssets: the memo must be a persistable implementation without a
	 * companyId, and it is saved right after its companyId is set to this id.
	 */
	public void addMemos(Memo object) throws Exception {
		if (object != null) {
			if (!PersistenceMetaDataMemo.getInstance().isPersistable(object)) {
				throw new Exception("Tried to attach to a Company an Memo that is not valid implementation class!!");
			}
			if (generalAccessor.getObjectAttribute(object, "companyId") != null) {
				throw new Exception("Tried to attach to a Company a Memo that is allready owned (by a Company");
			}
			assureStorage();
			((BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getId());
			((BusinessObject_Impl)object).save();
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByCompanyAsMemos", this);
		}
		// Forces the next unfiltered getMemosCollection to reload.
		clearCachedRelation("MemosCollection");
	}

	/**
	 * Loops over the collection and attaches each credit in turn.
	 */
	public void addCredits(Collection collection) throws Exception {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addCredits((Credit)it.next());
		}
	}

  /**
   * Attaches a free Credit: it is checked, this company is stored, the credit gets this id as
   * companyId, is saved, and caches this company as its owner.
   */
  public void addCredits(Credit object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataCredit.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an Credit that is not valid implementation class!!");
      }
      // A non-null companyId means the credit already belongs to a company, which raises an
      // exception instead of moving it.
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a Credit that is allready owned (by a Company");
      }
      // The child's preSet runs before its companyId changes so its own database image still holds
      // the old values.
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsCredits",this);
    }
    // Drops the "CreditsCollection" cache whether or not an object was added.
    clearCachedRelation("CreditsCollection");
  }

  /**
   * Loops over the collection; null elements are skipped by the overload.
   */
  public void addCreditBalances(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addCreditBalances( (CreditBalance) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free CreditBalance with the same checks and save order as the other owned objects.
   */
  public void addCreditBalances(CreditBalance object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataCreditBalance.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an CreditBalance that is not valid implementation class!!");
      }
      // Ownership is read by attribute name, so the check works on any persistable implementation.
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a CreditBalance that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsCreditBalances",this);
    }
    // Drops the "CreditBalancesCollection" cache.
    clearCachedRelation("CreditBalancesCollection");
  }

  /**
   * Loops over the collection of estimation transactions.
   */
  public void addTotalEstimationTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTotalEstimationTransactions( (TotalEstimationTransaction) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free TotalEstimationTransaction: checked, given this company's id, saved, and
   * linked back through "ownedByCompanyAsTotalEstimationTransactions".
   */
  public void addTotalEstimationTransactions(TotalEstimationTransaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTotalEstimationTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an TotalEstimationTransaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a TotalEstimationTransaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTotalEstimationTransactions",this);
    }
    // Drops the "TotalEstimationTransactionsCollection" cache.
    clearCachedRelation("TotalEstimationTransactionsCollection");
  }

  /**
   * Loops over the collection of asset types.
   */
  public void addAssetTypes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAssetTypes( (AssetType) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free AssetType; an asset type already owned by some company raises an exception.
   */
  public void addAssetTypes(AssetType object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAssetType.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AssetType that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AssetType that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAssetTypes",this);
    }
    // Drops the "AssetTypesCollection" cache.
    clearCachedRelation("AssetTypesCollection");
  }

  /**
   * Loops over the collection of analysis groups.
   */
  public void addAnalysisGroups(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAnalysisGroups( (AnalysisGroup) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free AnalysisGroup to the company's general group list; the six numbered slots are
   * set separately through setAnalysisGroup1 to 6.
   */
  public void addAnalysisGroups(AnalysisGroup object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAnalysisGroup.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AnalysisGroup that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AnalysisGroup that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAnalysisGroups",this);
    }
    // Drops the "AnalysisGroupsCollection" cache; the slot caches are left as they are.
    clearCachedRelation("AnalysisGroupsCollection");
  }

  /**
   * Loops over the collection of analysis codes.
   */
  public void addAnalysisCodes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAnalysisCodes( (AnalysisCode) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free AnalysisCode: checked for persistability and an empty companyId, then given
   * this company's id, saved, and linked back through "ownedByCompanyAsAnalysisCodes".
   */
  public void addAnalysisCodes(AnalysisCode object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAnalysisCode.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AnalysisCode that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent==null)
        parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AnalysisCode that is allready owned (by a AnalysisGroup");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAnalysisCodes",this);
    }
    // Drops the "AnalysisCodesCollection" cache.
    clearCachedRelation("AnalysisCodesCollection");
  }

  /**
   * Loops over the collection of accounting principle defaults.
   */
  public void addAccountingPrincipleDefaults(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAccountingPrincipleDefaults( (CompanyAccountingPrincipleDefault) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free CompanyAccountingPrincipleDefault with the same checks and save order as the
   * other owned objects.
   */
  public void addAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an CompanyAccountingPrincipleDefault that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a CompanyAccountingPrincipleDefault that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAccountingPrincipleDefaults",this);
    }
    // Drops the "AccountingPrincipleDefaultsCollection" cache.
    clearCachedRelation("AccountingPrincipleDefaultsCollection");
  }

  /**
   * Loops over the collection of transactions.
   */
  public void addTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTransactions( (Transaction) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free Transaction; it is saved immediately, so within a transaction the insert joins
   * that transaction through the child's own provider.
   */
  public void addTransactions(Transaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an Transaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a Transaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTransactions",this);
    }
    // Drops the "TransactionsCollection" cache.
    clearCachedRelation("TransactionsCollection");
  }

  /**
   * Loops over the collection of batches.
   */
  public void addTransactionBatches(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTransactionBatches( (TransactionBatch) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free TransactionBatch; this does not make it the current batch, which
   * setCurrentTransactionBatch handles.
   */
  public void addTransactionBatches(TransactionBatch object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTransactionBatch.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an TransactionBatch that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a TransactionBatch that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTransactionBatches",this);
    }
    // Drops the "TransactionBatchesCollection" cache.
    clearCachedRelation("TransactionBatchesCollection");
  }

  /**
   * Loops over the collection of incoming financial transactions.
   */
  public void addIncomingFinancialTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addIncomingFinancialTransactions( (IncomingFinancialTransaction) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free IncomingFinancialTransaction with the usual persistability and ownership
   * checks.
   */
  public void addIncomingFinancialTransactions(IncomingFinancialTransaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataIncomingFinancialTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an IncomingFinancialTransaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a IncomingFinancialTransaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsIncomingFinancialTransactions",this);
    }
    // Drops the "IncomingFinancialTransactionsCollection" cache.
    clearCachedRelation("IncomingFinancialTransactionsCollection");
  }

  /**
   * Loops over the collection of book years.
   */
  public void addBookYears(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addBookYears( (BookYear) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free BookYear; the company's book-year fields are not changed by this.
   */
  public void addBookYears(BookYear object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataBookYear.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an BookYear that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a BookYear that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsBookYears",this);
    }
    // Drops the "BookYearsCollection" cache.
    clearCachedRelation("BookYearsCollection");
  }

  /**
   * Loops over the collection of valuation main accounts.
   */
  public void addValuationMainAccounts(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addValuationMainAccounts( (ValuationMainAccount) objects.next() ) ;
    }    
  }

  /**
   * Attaches a free ValuationMainAccount; useValuationMainAccount is left as it is.
   */
  public void addValuationMainAccounts(ValuationMainAccount object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataValuationMainAccount.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an ValuationMainAccount that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a ValuationMainAccount that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsValuationMainAccounts",this);
    }
    // Drops the "ValuationMainAccountsCollection" cache.
    clearCachedRelation("ValuationMainAccountsCollection");
  }

  /**
   * Replaces the single owned ProcessParameters. The same object, or null twice, returns at once;
   * otherwise an existing one is unlinked and deleted before the new one is checked, attached and
   * saved, so a new object that fails a check leaves the company without any. The cache ends
   * holding the new object, null included.
   */
  public void setProcessParameters(ProcessParameters object) throws Exception
  {
    // Goes through the getter so a cached or freshly queried current object is compared, and a
    // corruption error surfaces before anything changes.
    ProcessParameters actualGO = getProcessParameters();
    if ((object==null && actualGO==null) || (object!=null && object.equals(actualGO)))
    {
      return;
    }
    else if (actualGO!=null)
    {
      ((BusinessObject_Impl) actualGO).addCachedRelationObject("ownedByCompanyAsProcessParameters",null);
      actualGO.delete();
      // The cache entry is dropped after the delete so it no longer returns the deleted object.
      clearCachedRelation("ProcessParameters");
    }
    
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataProcessParameters.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an ProcessParameters that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a ProcessParameters that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsProcessParameters",this);
    }
    // Caching the new value, even null, saves getProcessParameters a query on its next call.
    addCachedRelationObject("ProcessParameters",object);
  }

  /**
   * Removes each element through the single overload; an exception stops the loop with earlier
   * elements already deleted.
   */
  public void removeAssets(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAssets( (Asset) objects.next() ) ;
    }    
  }

  /**
   * Removing a child deletes it from the database rather than only detaching it; afterwards the
   * collection cache and the child's back-reference cache are cleared. Null is ignored.
   */
  public void removeAssets(Asset object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      // Cleared only after the delete succeeded, so a failing delete leaves the cached list
      // unchanged.
      clearCachedRelation("AssetsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAssets");
    }
  }

  /**
   * Removes each memo in turn.
   */
  public void removeMemos(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeMemos( (Memo) objects.next() ) ;
    }    
  }

  /**
   * Deletes the memo, then clears "MemosCollection" and the memo's owner cache; null is ignored.
   */
  public void removeMemos(Memo object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("MemosCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsMemos");
    }
  }

  /**
   * Removes each credit in turn.
   */
  public void removeCredits(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeCredits( (Credit) objects.next() ) ;
    }    
  }

  /**
   * Deletes the credit, then clears "CreditsCollection" and the credit's owner cache.
   */
  public void removeCredits(Credit object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("CreditsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsCredits");
    }
  }

  /**
   * Removes each credit balance in turn.
   */
  public void removeCreditBalances(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeCreditBalances( (CreditBalance) objects.next() ) ;
    }    
  }

  /**
   * Deletes the credit balance and clears both related caches.
   */
  public void removeCreditBalances(CreditBalance object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("CreditBalancesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsCreditBalances");
    }
  }

  /**
   * Removes each estimation transaction in turn.
   */
  public void removeTotalEstimationTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTotalEstimationTransactions( (TotalEstimationTransaction) objects.next() ) ;
    }    
  }

  /**
   * Deletes the estimation transaction and clears both related caches.
   */
  public void removeTotalEstimationTransactions(TotalEstimationTransaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TotalEstimationTransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTotalEstimationTransactions");
    }
  }

  /**
   * Removes each asset type in turn.
   */
  public void removeAssetTypes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAssetTypes( (AssetType) objects.next() ) ;
    }    
  }

  /**
   * Deletes the asset type and clears both related caches.
   */
  public void removeAssetTypes(AssetType object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AssetTypesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAssetTypes");
    }
  }

  /**
   * Removes each analysis group in turn.
   */
  public void removeAnalysisGroups(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAnalysisGroups( (AnalysisGroup) objects.next() ) ;
    }    
  }

  /**
   * Deletes the analysis group and clears "AnalysisGroupsCollection"; a slot cache such as
   * "AnalysisGroup1" is left, but getCachedRelationObject reports a deleted cached group as null.
   */
  public void removeAnalysisGroups(AnalysisGroup object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AnalysisGroupsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAnalysisGroups");
    }
  }

  /**
   * Removes each analysis code in turn.
   */
  public void removeAnalysisCodes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAnalysisCodes( (AnalysisCode) objects.next() ) ;
    }    
  }

  /**
   * Deletes the analysis code and clears both related caches.
   */
  public void removeAnalysisCodes(AnalysisCode object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AnalysisCodesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAnalysisCodes");
    }
  }

  /**
   * Removes each accounting principle default in turn.
   */
  public void removeAccountingPrincipleDefaults(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAccountingPrincipleDefaults( (CompanyAccountingPrincipleDefault) objects.next() ) ;
    }    
  }

  /**
   * Deletes the accounting principle default and clears both related caches.
   */
  public void removeAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AccountingPrincipleDefaultsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAccountingPrincipleDefaults");
    }
  }

  /**
   * Removes each transaction in turn.
   */
  public void removeTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTransactions( (Transaction) objects.next() ) ;
    }    
  }

  /**
   * Deletes the transaction and clears both related caches.
   */
  public void removeTransactions(Transaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTransactions");
    }
  }

  /**
   * Removes each batch in turn.
   */
  public void removeTransactionBatches(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTransactionBatches( (TransactionBatch) objects.next() ) ;
    }    
  }

  /**
   * Deletes the batch and clears "TransactionBatchesCollection"; a cached current batch reads as
   * null afterwards because it reports itself deleted.
   */
  public void removeTransactionBatches(TransactionBatch object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TransactionBatchesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTransactionBatches");
    }
  }

  /**
   * Removes each incoming financial transaction in turn.
   */
  public void removeIncomingFinancialTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeIncomingFinancialTransactions( (IncomingFinancialTransaction) objects.next() ) ;
    }    
  }

  /**
   * Deletes the incoming financial transaction and clears both related caches.
   */
  public void removeIncomingFinancialTransactions(IncomingFinancialTransaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("IncomingFinancialTransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsIncomingFinancialTransactions");
    }
  }

  /**
   * Removes each book year in turn.
   */
  public void removeBookYears(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeBookYears( (BookYear) objects.next() ) ;
    }    
  }

  /**
   * Deletes the book year and clears both related caches.
   */
  public void removeBookYears(BookYear object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("BookYearsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsBookYears");
    }
  }

  /**
   * Removes each valuation main account in turn.
   */
  public void removeValuationMainAccounts(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeValuationMainAccounts( (ValuationMainAccount) objects.next() ) ;
    }    
  }

  /**
   * Deletes the valuation main account and clears both related caches.
   */
  public void removeValuationMainAccounts(ValuationMainAccount object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("ValuationMainAccountsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsValuationMainAccounts");
    }
  }

  /**
   * Deletes the owned ProcessParameters if there is one and caches null, so getProcessParameters
   * then returns null without a query; with none present nothing changes.
   */
  public void removeProcessParameters() throws Exception
  {
    ProcessParameters actualGO = getProcessParameters();
    if (actualGO!=null)
    {
      ((BusinessObject_Impl) actualGO).addCachedRelationObject("ownedByCompanyAsProcessParameters",null);
      actualGO.delete();
      addCachedRelationObject("ProcessParameters",null);
    }
  }

	/**
	 * Resets every non-nullable field to its default: empty strings, 0 and false. dataSetId,
	 * currentBatchId and seqNr1 to seqNr6 are not touched, so on a new object they keep their
	 * initial null.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		id = "";
	
		description = "";
	
		initialBookYear = 0;
	
		currentBookYear = 0;
	
	
		numberOfPeriods = 0;
	
		numberOfCorrectionPeriods = 0;
	
	
	
	
		assetIdType = "";
	
		assetIdLength = 0;
	
		assetIdStartValue = 0;
	
		assetIdAuto = false;
	
		creditIdType = "";
	
		creditIdLength = 0;
	
		creditIdStartValue = 0;
	
		creditIdAuto = false;
	
		usingMatchingTable = false;
	
		accountingPrinciple2Usage = 0;
	
		financialDimension1Usage = 0;
	
		fD1From = "";
	
		fD1To = "";
	
		financialDimension2Usage = 0;
	
		fD2From = "";
	
		fD2To = "";
	
		financialDimension3Usage = 0;
	
		fD3From = "";
	
		fD3To = "";
	
		financialDimension4Usage = 0;
	
		fD4From = "";
	
		fD4To = "";
	
		financialDimension5Usage = 0;
	
		fD5From = "";
	
		fD5To = "";
	
		lastDepreciationRunYear = 0;
	
		lastDepreciationRunPeriod = 0;
	
		famMemberPrefix = "";
	
		aGDebtorUsed = false;
	
		aGCreditorUsed = false;
	
		aGRelationUsed = false;
	
		cMSDimension1Used = false;
	
		cMSDimension2Used = false;
	
		cMSDimension3Used = false;
	
		aGDebtorSequenceNbr = 0;
	
		aGCreditorSequenceNbr = 0;
	
		aGRelationSequenceNbr = 0;
	
		aGCMSDimension1SequenceNbr = 0;
	
		aGCMSDimension2SequenceNbr = 0;
	
		aGCMSDimension3SequenceNbr = 0;
	
		lastAggregatedBookYear = 0;
	
		aggregationInProgress = false;
	
	
	
	
	
	
		seqNr1Mandatory = false;
	
		seqNr2Mandatory = false;
	
		seqNr3Mandatory = false;
	
		seqNr4Mandatory = false;
	
		seqNr5Mandatory = false;
	
		seqNr6Mandatory = false;
	
		defaultAnalysisCode1 = "";
	
		defaultAnalysisCode2 = "";
	
		defaultAnalysisCode3 = "";
	
		defaultAnalysisCode4 = "";
	
		defaultAnalysisCode5 = "";
	
		defaultAnalysisCode6 = "";
	
		useValuationMainAccount = false;
	
	}


	// ***** ---------------------------------------------  General DBImage methods

	protected void updateDBImage() throws Exception
	{
		// Copies every field into currentDBImage, creating it on first use, so it matches what was
		// just written or read; the update WHERE clause relies on this copy being complete.
		if (currentDBImage == null)
				currentDBImage = new DBImage();
		
		
			currentDBImage.id = this.id;
		
		
			currentDBImage.description = this.description;
		
		
			currentDBImage.initialBookYear = this.initialBookYear;
		
		
			currentDBImage.currentBookYear = this.currentBookYear;
		
		
			currentDBImage.dataSetId = this.dataSetId;
		
		
			currentDBImage.numberOfPeriods = this.numberOfPeriods;
		
		
			currentDBImage.numberOfCorrectionPeriods = this.numberOfCorrectionPeriods;
		
		
			currentDBImage.currentBatchId = this.currentBatchId;
		
		
			currentDBImage.assetIdType = this.assetIdType;
		
		
			currentDBImage.assetIdLength = this.assetIdLength;
		
		
			currentDBImage.assetIdStartValue = this.assetIdStartValue;
		
		
			currentDBImage.assetIdAuto = this.assetIdAuto;
		
		
			currentDBImage.creditIdType = this.creditIdType;
		
		
			currentDBImage.creditIdLength = this.creditIdLength;
		
		
			currentDBImage.creditIdStartValue = this.creditIdStartValue;
		
		
			currentDBImage.creditIdAuto = this.creditIdAuto;
		
		
			currentDBImage.usingMatchingTable = this.usingMatchingTable;
		
		
			currentDBImage.accountingPrinciple2Usage = this.accountingPrinciple2Usage;
		
		
			currentDBImage.financialDimension1Usage = this.financialDimension1Usage;
		
		
			currentDBImage.fD1From = this.fD1From;
		
		
			currentDBImage.fD1To = this.fD1To;
		
		
			currentDBImage.financialDimension2Usage = this.financialDimension2Usage;
		
		
			currentDBImage.fD2From = this.fD2From;
		
		
			currentDBImage.fD2To = this.fD2To;
		
		
			currentDBImage.financialDimension3Usage = this.financialDimension3Usage;
		
		
			currentDBImage.fD3From = this.fD3From;
		
		
			currentDBImage.fD3To = this.fD3To;
		
		
			currentDBImage.financialDimension4Usage = this.financialDimension4Usage;
		
		
			currentDBImage.fD4From = this.fD4From;
		
		
			currentDBImage.fD4To = this.fD4To;
		
		
			currentDBImage.financialDimension5Usage = this.financialDimension5Usage;
		
		
			currentDBImage.fD5From = this.fD5From;
		
		
			currentDBImage.fD5To = this.fD5To;
		
		
			currentDBImage.lastDepreciationRunYear = this.lastDepreciationRunYear;
		
		
			currentDBImage.lastDepreciationRunPeriod = this.lastDepreciationRunPeriod;
		
		
			currentDBImage.famMemberPrefix = this.famMemberPrefix;
		
		
			currentDBImage.aGDebtorUsed = this.aGDebtorUsed;
		
		
			currentDBImage.aGCreditorUsed = this.aGCreditorUsed;
		
		
			currentDBImage.aGRelationUsed = this.aGRelationUsed;
		
		
			currentDBImage.cMSDimension1Used = this.cMSDimension1Used;
		
		
			currentDBImage.cMSDimension2Used = this.cMSDimension2Used;
		
		
			currentDBImage.cMSDimension3Used = this.cMSDimension3Used;
		
		
			currentDBImage.aGDebtorSequenceNbr = this.aGDebtorSequenceNbr;
		
		
			currentDBImage.aGCreditorSequenceNbr = this.aGCreditorSequenceNbr;
		
		
			currentDBImage.aGRelationSequenceNbr = this.aGRelationSequenceNbr;
		
		
			currentDBImage.aGCMSDimension1SequenceNbr = this.aGCMSDimension1SequenceNbr;
		
		
			currentDBImage.aGCMSDimension2SequenceNbr = this.aGCMSDimension2SequenceNbr;
		
		
			currentDBImage.aGCMSDimension3SequenceNbr = this.aGCMSDimension3SequenceNbr;
		
		
			currentDBImage.lastAggregatedBookYear = this.lastAggregatedBookYear;
		
		
			currentDBImage.aggregationInProgress = this.aggregationInProgress;
		
		
			currentDBImage.seqNr1 = this.seqNr1;
		
		
			currentDBImage.seqNr2 = this.seqNr2;
		
		
			currentDBImage.seqNr3 = this.seqNr3;
		
		
			currentDBImage.seqNr4 = this.seqNr4;
		
		
			currentDBImage.seqNr5 = this.seqNr5;
		
		
			currentDBImage.seqNr6 = this.seqNr6;
		
		
			currentDBImage.seqNr1Mandatory = this.seqNr1Mandatory;
		
		
			currentDBImage.seqNr2Mandatory = this.seqNr2Mandatory;
		
		
			currentDBImage.seqNr3Mandatory = this.seqNr3Mandatory;
		
		
			currentDBImage.seqNr4Mandatory = this.seqNr4Mandatory;
		
		
			currentDBImage.seqNr5Mandatory = this.seqNr5Mandatory;
		
		
			currentDBImage.seqNr6Mandatory = this.seqNr6Mandatory;
		
		
			currentDBImage.defaultAnalysisCode1 = this.defaultAnalysisCode1;
		
		
			currentDBImage.defaultAnalysisCode2 = this.defaultAnalysisCode2;
		
		
			currentDBImage.defaultAnalysisCode3 = this.defaultAnalysisCode3;
		
		
			currentDBImage.defaultAnalysisCode4 = this.defaultAnalysisCode4;
		
		
			currentDBImage.defaultAnalysisCode5 = this.defaultAnalysisCode5;
		
		
			currentDBImage.defaultAnalysisCode6 = this.defaultAnalysisCode6;
		
		
			currentDBImage.useValuationMainAccount = this.useValuationMainAccount;
		
		// Non-forced call: it takes the transaction snapshot only when none exists yet, so the
		// values from the start of the transaction survive later saves.
		updateTransactionImage();
	}

	/**
	 * Central save trigger used by every setter and by set(bean).
	 */
	private void autoUpdate() throws Exception
	{
		// Construction fills fields without SQL, so nothing is marked or saved yet.
		if (underConstruction)
			return;
		// By this point the setter has already assigned the field, so the exception leaves a
		// changed value on a deleted object.
		if (deleted)
			throw new InvalidStateException("Company is deleted!");
		dirty = true;
		// deferUpdate is asked first: a deferred object is saved later through the transaction,
		// and holdUpdate leaves the save to the caller, as set(bean) does with its closing
		// autoUpdate.
		if (!deferUpdate())
		{
			if (!holdUpdate)
			{
				save();
			}
		}
	}
	
	/**
	 * Forces the first save of a new object even during set(bean) by lifting holdUpdate for this
	 * one autoUpdate and restoring it afterwards. Nothing happens when the row exists or a save is
	 * already deferred, and with deferred updates configured autoUpdate may defer instead of
	 * saving.
	 */
	public void assureStorage() throws Exception
	{
		if (!stored && !updateDefered)
		{
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}
	
	
	/**
	 * Deletes the row through CompanyManager_Impl when stored and then marks the object deleted;
	 * an unstored object is only marked. A second call returns at once.
	 */
	public void delete() throws Exception
	{
		if (deleted )
			return;
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// On the first change inside an atomic transaction the database image and transaction
			// snapshot are taken and the object registers as listener, so a rollback can restore
			// both the values and the stored and deleted flags.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
			{
				if (currentDBImage == null)
				{
					updateDBImage();
				}
				updateTransactionImage();
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				// Clears the deferred flag so assureStorage and deferUpdate no longer treat a save
				// as pending for this object.
				updateDefered = false;
			}
			((CompanyManager_Impl)CompanyManager_Impl.getInstance (dbd)).removeByPrimaryKey (getId());

		}
		// Set even when the row did not exist, so later setters and save reject the object.
		deleted = true;
	}
	
	/**
	 * Saves pending changes and then reloads this object's data from the database.
	 * Throws a DeletedException when the row no longer exists.
	 */
	public void refreshData() throws Exception
	{
  	// Pending changes are written first so the reload doesn't discard them; if another user
  	// changed the row, this save throws UpdateException before anything is reloaded.
  	save();
		// Dropping the whole relation cache forces every relation to be looked up again against
		// the reloaded keys.
		relationalCache = null;
		ResultSet rs = null;
		try
		{
			rs = ((CompanyManager_Impl)CompanyManager_Impl.getInstance ( dbd)).getResultSet((String) getPrimaryKey());
			// loadData replaces the fields and, when currentDBImage exists, refreshes it, so the
			// next update compares against the reloaded row.
			loadData(rs);
		}
		catch (FinderException e)
		{
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			// The result set is closed even after a failure, and a close error is only logged so
			// it does not hide the exception from the lookup.
			if (rs != null)try {rs.close();} catch (Exception e) {Log.error(e.getMessage());}
		}
	}
	

	/**
	 * Hash of a string built from a fixed prefix, the DBId and the id field, cached after the
	 * first call, so it keeps its value if the id changes later. The id field is read directly, so
	 * unlike equals this doesn't go through getId and can't trigger a save.
	 */
	public int hashCode()
	{
  	if (hashCode == 0)
    {
			try
			{
				hashCode = new String( new StringBuilder("-1619694153_").append( dbd.getDBId()).append( id).toString()).hashCode();
			} catch (Exception e)
			{
				throw new RuntimeException(e.getMessage());
			}
    }
  	return hashCode;
	}
	
	/**
	 * Returns a new bean filled through the getters; getId inside can save an unstored company
	 * first.
	 */
	public nl.quarara.fac.db.CompanyDataBean getDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
	/**
	 * Same result as getDataBean; both pass null so a new bean is created.
	 */
	public nl.quarara.fac.db.CompanyDataBean getCompanyDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
  /**
   * Fills the given bean, or a new one when null, from every getter, so nullable Integer values
   * and strings loaded as NULL are carried over as null.
   */
  private nl.quarara.fac.db.CompanyDataBean getDataBean(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
  {
	  if (bean == null)
	  {
		  bean = new nl.quarara.fac.db.CompanyDataBean();
	  }
			bean.setId(getId());
		
			bean.setDescription(getDescription());
		
			bean.setInitialBookYear(getInitialBookYear());
		
			bean.setCurrentBookYear(getCurrentBookYear());
		
			bean.setDataSetId(getDataSetId());
		
			bean.setNumberOfPeriods(getNumberOfPeriods());
		
			bean.setNumberOfCorrectionPeriods(getNumberOfCorrectionPeriods());
		
			bean.setCurrentBatchId(getCurrentBatchId());
		
			bean.setAssetIdType(getAssetIdType());
		
			bean.setAssetIdLength(getAssetIdLength());
		
			bean.setAssetIdStartValue(getAssetIdStartValue());
		
			bean.setAssetIdAuto(getAssetIdAuto());
		
			bean.setCreditIdType(getCreditIdType());
		
			bean.setCreditIdLength(getCreditIdLength());
		
			bean.setCreditIdStartValue(getCreditIdStartValue());
		
			bean.setCreditIdAuto(getCreditIdAuto());
		
			bean.setUsingMatchingTable(getUsingMatchingTable());
		
			bean.setAccountingPrinciple2Usage(getAccountingPrinciple2Usage());
		
			bean.setFinancialDimension1Usage(getFinancialDimension1Usage());
		
			bean.setFD1From(getFD1From());
		
			bean.setFD1To(getFD1To());
		
			bean.setFinancialDimension2Usage(getFinancialDimension2Usage());
		
			bean.setFD2From(getFD2From());
		
			bean.setFD2To(getFD2To());
		
			bean.setFinancialDimension3Usage(getFinancialDimension3Usage());
		
			bean.setFD3From(getFD3From());
		
			bean.setFD3To(getFD3To());
		
			bean.setFinancialDimension4Usage(getFinancialDimension4Usage());
		
			bean.setFD4From(getFD4From());
		
			bean.setFD4To(getFD4To());
		
			bean.setFinancialDimension5Usage(getFinancialDimension5Usage());
		
			bean.setFD5From(getFD5From());
		
			bean.setFD5To(getFD5To());
		
			bean.setLastDepreciationRunYear(getLastDepreciationRunYear());
		
			bean.setLastDepreciationRunPeriod(getLastDepreciationRunPeriod());
		
			bean.setFamMemberPrefix(getFamMemberPrefix());
		
			bean.setAGDebtorUsed(getAGDebtorUsed());
		
			bean.setAGCreditorUsed(getAGCreditorUsed());
		
			bean.setAGRelationUsed(getAGRelationUsed());
		
			bean.setCMSDimension1Used(getCMSDimension1Used());
		
			bean.setCMSDimension2Used(getCMSDimension2Used());
		
			bean.setCMSDimension3Used(getCMSDimension3Used());
		
			bean.setAGDebtorSequenceNbr(getAGDebtorSequenceNbr());
		
			bean.setAGCreditorSequenceNbr(getAGCreditorSequenceNbr());
		
			bean.setAGRelationSequenceNbr(getAGRelationSequenceNbr());
		
			bean.setAGCMSDimension1SequenceNbr(getAGCMSDimension1SequenceNbr());
		
			bean.setAGCMSDimension2SequenceNbr(getAGCMSDimension2SequenceNbr());
		
			bean.setAGCMSDimension3SequenceNbr(getAGCMSDimension3SequenceNbr());
		
			bean.setLastAggregatedBookYear(getLastAggregatedBookYear());
		
			bean.setAggregationInProgress(getAggregationInProgress());
		
			bean.setSeqNr1(getSeqNr1());
		
			bean.setSeqNr2(getSeqNr2());
		
			bean.setSeqNr3(getSeqNr3());
		
			bean.setSeqNr4(getSeqNr4());
		
			bean.setSeqNr5(getSeqNr5());
		
			bean.setSeqNr6(getSeqNr6());
		
			bean.setSeqNr1Mandatory(getSeqNr1Mandatory());
		
			bean.setSeqNr2Mandatory(getSeqNr2Mandatory());
		
			bean.setSeqNr3Mandatory(getSeqNr3Mandatory());
		
			bean.setSeqNr4Mandatory(getSeqNr4Mandatory());
		
			bean.setSeqNr5Mandatory(getSeqNr5Mandatory());
		
			bean.setSeqNr6Mandatory(getSeqNr6Mandatory());
		
			bean.setDefaultAnalysisCode1(getDefaultAnalysisCode1());
		
			bean.setDefaultAnalysisCode2(getDefaultAnalysisCode2());
		
			bean.setDefaultAnalysisCode3(getDefaultAnalysisCode3());
		
			bean.setDefaultAnalysisCode4(getDefaultAnalysisCode4());
		
			bean.setDefaultAnalysisCode5(getDefaultAnalysisCode5());
		
			bean.setDefaultAnalysisCode6(getDefaultAnalysisCode6());
		
			bean.setUseValuationMainAccount(getUseValuationMainAccount());
		return bean;
  }

  /**
   * Equal when the other object is a Company_Impl with the same id, null ids counting as equal,
   * the same runtime class and the same DBId. getId runs assureStorage on both objects, so
   * comparing unsaved companies can save them, and any exception becomes a RuntimeException.
   */
  public boolean equals(Object object)
  {
  	try
  	{
  		if (object == null || !( object instanceof Company_Impl))
  			return false;
  		Company_Impl bo = (Company_Impl)object;
  		
  	   if (bo.getId() == null)
	   {
	      if (getId() != null)
	        return false;	
	   }
	   else if (!bo.getId().equals (getId()))
	     return false;
	  
  		if (bo.getClass() != this.getClass())
  			return false;
  		
  		if (bo.getDBId() == getDBId())
  			return true;
  		else
  			 return false;
  	} catch (Exception e)
  	{
  		throw new RuntimeException(e.getMessage());
  	}

  }
  

  
  	/**
  	 * Same as set(bean).
  	 */
  	public void update(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
	{
		set( bean);
	}

  
  /**
   * Applies all bean properties as one change: holdUpdate stops each setter from saving, and the
   * single autoUpdate at the end writes them together.
   */
  public void set(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
  {
	  // preSet validates the transaction and snapshots currentDBImage before any field changes, so
	  // the optimistic WHERE clause still sees the old values.
	  preSet();
	  boolean pre = holdUpdate;
	  try
	  {
		holdUpdate = true;
		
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
		
	  }
	  
	  	catch (Exception e)
		{
			// Exceptions pass through unchanged; the finally below still restores holdUpdate.
			throw e;
		}
		
	  	finally
	  	{
	  		// Restores the caller's value rather than false, so a set(bean) nested inside another
	  		// held update keeps that hold.
	  		holdUpdate = pre;
	  	}
	  // Runs even when no property changed, because preSet already marked the object dirty; for a
	  // stored object that still means an UPDATE with unchanged values.
	  autoUpdate();
  }
  
  /**
   * Inserts a new row or, for a stored object, updates it only when dirty, so a clean stored
   * object writes nothing. Clearing updateDefered afterwards lets the next change defer again.
   */
  public void save() throws Exception
  {
	  if (deleted)
		  throw new InvalidStateException(-1,"Company is deleted!");
	  if (!stored )
      	insert();
      else if (dirty)
   	  	update();
	  updateDefered = false;
  }

    /**
     * Optimistic update: the SET part writes every current field and the WHERE part requires every
     * column to still equal currentDBImage, so a row changed or removed by someone else matches
     * nothing.
     */
    private void update() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping dbMapping = provider.getDBMapping();
        DBConnection dbc = null;
        // Inside an AtomicDBTransaction the connection comes from the transaction for this object,
        // so the UPDATE joins that transaction; otherwise a plain connection is used. Both are
        // handed back in the finally.
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        } else {
            dbc = provider.getConnection();
        }

        // One local reference feeds both the statement key and the WHERE bindings, so both see the
        // same null pattern.
        DBImage dbImage = currentDBImage;

        // The prepared statement is cached per key, so the key must change whenever the SQL text
        // changes. The SQL text varies only in whether each of the eight nullable image fields
        // uses " IS NULL" or " = ?", so one digit is appended per field, in the same order the
        // WHERE clause tests them. For example, an image with only dataSetId null gives
        // "nl.quarara.fac.db.Company.save01111111". Adding another nullable column to the WHERE clause
        // without adding a digit here would reuse a statement with the wrong placeholder count.
        StringBuffer statementKey = new StringBuffer("nl.quarara.fac.db.Company.save");
        statementKey.append(dbImage.dataSetId == null ? "0" : "1");
        statementKey.append(dbImage.currentBatchId == null ? "0" : "1");
        statementKey.append(dbImage.seqNr1 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr2 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr3 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr4 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr5 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr6 == null ? "0" : "1");
        try {
            // The connection keeps prepared statements by key; the SQL text is only built when
            // none exists yet for this key.
            PreparedStatement prep = dbc.getPreparedStatement(statementKey.toString());
            if (prep == null) {
                // SET lists all 69 columns with placeholders. In WHERE the eight nullable columns
                // use IS NULL when the image value is null and a placeholder otherwise, since
                // comparing NULL with = matches no row.
                prep = dbc.getPreparedStatement(statementKey.toString(),
                        new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("Id", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("initialBookYear", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("CurrentBookYear", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DataSetId", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("NumberOfPeriods", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CurrentBatchId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdType", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdLength", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdStartValue", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdAuto", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdType", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdLength", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("CreditIdStartValue", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdAuto", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("UsingMatchingTable", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AccountingPrinciple2Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD1From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD1To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD2From", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD2To", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("FinancialDimension3Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD3From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD3To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD4From", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD4To", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD5From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD5To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("LastDepreciationRunYear", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("LastDepreciationRunPeriod", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("famMemberPrefix", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGDebtorUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGCreditorUsed", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGRelationUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension1Used", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension2Used", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension3Used", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGDebtorSequenceNbr", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AGCreditorSequenceNbr", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGRelationSequenceNbr", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("LastAggregatedBookYear", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AggregationInProgress", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("SeqNr2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr4", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr6", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr2Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("DefaultAnalysisCode2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode3", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("DefaultAnalysisCode5", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("UseValuationMainAccount", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("Id", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("initialBookYear", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CurrentBookYear", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DataSetId", provider)).append(dbImage.dataSetId == null ? " IS NULL" : " = ?").append(" AND  ")
                                .append(pmd.getFieldName("NumberOfPeriods", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CurrentBatchId", provider)).append(dbImage.currentBatchId == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("AssetIdType", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AssetIdLength", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("AssetIdStartValue", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AssetIdAuto", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdType", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("CreditIdLength", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdStartValue", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdAuto", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("UsingMatchingTable", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AccountingPrinciple2Usage", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FD1From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD1To", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD2From", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("FD2To", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension3Usage", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD3From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD3To", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FD4From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD4To", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD5From", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("FD5To", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastDepreciationRunYear", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastDepreciationRunPeriod", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("famMemberPrefix", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGDebtorUsed", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("AGCreditorUsed", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGRelationUsed", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CMSDimension1Used", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("CMSDimension2Used", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CMSDimension3Used", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("AGDebtorSequenceNbr", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AGCreditorSequenceNbr", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGRelationSequenceNbr", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastAggregatedBookYear", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AggregationInProgress", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr1", provider))
                                .append(dbImage.seqNr1 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr2", provider)).append(dbImage.seqNr2 == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr3", provider)).append(dbImage.seqNr3 == null ? " IS NULL" : " = ?").append(" AND  ")
                                .append(pmd.getFieldName("SeqNr4", provider)).append(dbImage.seqNr4 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr5", provider))
                                .append(dbImage.seqNr5 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr6", provider)).append(dbImage.seqNr6 == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr2Mandatory", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode2", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode3", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode5", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("UseValuationMainAccount", provider)).append(" = ? ").toString());
            }

            // Parameters are bound in text order: 69 SET values first, then one WHERE value for
            // each image column that is not null. With no null image field that is 138 parameters;
            // with only dataSetId null it is 137, matching the key ending in 01111111.
            int parmIndex = 1;
            prep.setObject(parmIndex++, id, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, description, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(initialBookYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(currentBookYear), dbMapping.getJDBCTypeFor("int"));
            // SET always binds a parameter for each nullable column, using setNull for a null
            // value; only the WHERE part skips placeholders.
            if(dataSetId == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("String"));
            } else {
                prep.setObject(parmIndex++, dataSetId, dbMapping.getJDBCTypeFor("String"));
            }
            prep.setObject(parmIndex++, new Integer(numberOfPeriods), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(numberOfCorrectionPeriods), dbMapping.getJDBCTypeFor("int"));
            if(currentBatchId == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, currentBatchId, dbMapping.getJDBCTypeFor("Integer"));
            }
            prep.setObject(parmIndex++, assetIdType, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(assetIdLength), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(assetIdStartValue), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(assetIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, creditIdType, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(creditIdLength), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(creditIdStartValue), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(creditIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(usingMatchingTable), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Integer(accountingPrinciple2Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(financialDimension1Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD1From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD1To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension2Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD2From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD2To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension3Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD3From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD3To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension4Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD4From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD4To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension5Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD5From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD5To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(lastDepreciationRunYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(lastDepreciationRunPeriod), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, famMemberPrefix, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Boolean(aGDebtorUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(aGCreditorUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(aGRelationUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension1Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension2Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension3Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Integer(aGDebtorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCreditorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGRelationSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension1SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension2SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension3SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(lastAggregatedBookYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(aggregationInProgress), dbMapping.getJDBCTypeFor("boolean"));
            if(seqNr1 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr1, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr2 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr2, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr3 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr3, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr4 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr4, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr5 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr5, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr6 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr6, dbMapping.getJDBCTypeFor("Integer"));
            }
            prep.setObject(parmIndex++, new Boolean(seqNr1Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr2Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr3Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr4Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr5Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr6Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, defaultAnalysisCode1, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode2, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode3, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode4, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode5, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode6, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Boolean(useValuationMainAccount), dbMapping.getJDBCTypeFor("boolean"));

            // where id = <value at db>
            prep.setObject(parmIndex++, dbImage.id, dbMapping.getJDBCTypeFor("String"));
            // and description = <value at db>
            prep.setObject(parmIndex++, dbImage.description, dbMapping.getJDBCTypeFor("String"));
            // and initialbookyear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.initialBookYear), dbMapping.getJDBCTypeFor("int"));
            // and currentbookyear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.currentBookYear), dbMapping.getJDBCTypeFor("int"));
            // and dataSetId = <value at db>
            if(dbImage.dataSetId != null) {
                // No parameter is bound when the image value is null, matching the IS NULL text
                // chosen for this key; binding one would shift every later parameter.
                prep.setObject(parmIndex++, dbImage.dataSetId, dbMapping.getJDBCTypeFor("String"));
            }
            // and numberofperiods = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.numberOfPeriods), dbMapping.getJDBCTypeFor("int"));
            // and numberofcorrectionperiods = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.numberOfCorrectionPeriods), dbMapping.getJDBCTypeFor("int"));
            // and currentBatchId = <value at db>
            if(dbImage.currentBatchId != null) {
                // Same rule for currentBatchId: bound only when the image holds a value.
                prep.setObject(parmIndex++, dbImage.currentBatchId, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and assetIdType = <value at db>
            prep.setObject(parmIndex++, dbImage.assetIdType, dbMapping.getJDBCTypeFor("String"));
            // and assetIdLength = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.assetIdLength), dbMapping.getJDBCTypeFor("int"));
            // and assetIdStartValue = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.assetIdStartValue), dbMapping.getJDBCTypeFor("int"));
            // and assetIdAuto = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.assetIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            // and creditIdType = <value at db>
            prep.setObject(parmIndex++, dbImage.creditIdType, dbMapping.getJDBCTypeFor("String"));
            // and creditIdLength = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.creditIdLength), dbMapping.getJDBCTypeFor("int"));
            // and creditIdStartValue = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.creditIdStartValue), dbMapping.getJDBCTypeFor("int"));
            // and creditIdAuto = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.creditIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            // and usingMatchingTable = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.usingMatchingTable), dbMapping.getJDBCTypeFor("boolean"));
            // and accountingPrinciple2Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.accountingPrinciple2Usage), dbMapping.getJDBCTypeFor("int"));
            // and fInancialDimension1Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension1Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD1From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD1From, dbMapping.getJDBCTypeFor("String"));
            // and fD1To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD1To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension2Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension2Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD2From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD2From, dbMapping.getJDBCTypeFor("String"));
            // and fD2To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD2To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension3Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension3Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD3From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD3From, dbMapping.getJDBCTypeFor("String"));
            // and fD3To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD3To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension4Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension4Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD4From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD4From, dbMapping.getJDBCTypeFor("String"));
            // and fD4To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD4To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension5Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension5Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD5From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD5From, dbMapping.getJDBCTypeFor("String"));
            // and fD5To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD5To, dbMapping.getJDBCTypeFor("String"));
            // and lastDepreciationRunYear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastDepreciationRunYear), dbMapping.getJDBCTypeFor("int"));
            // and lastDepreciationRunPeriod = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastDepreciationRunPeriod), dbMapping.getJDBCTypeFor("int"));
            // and famMemberPrefix = <value at db>
            prep.setObject(parmIndex++, dbImage.famMemberPrefix, dbMapping.getJDBCTypeFor("String"));
            // and aGDebtorUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGDebtorUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and aGCreditorUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGCreditorUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and aGRelationUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGRelationUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension1Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension1Used), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension2Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension2Used), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension3Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension3Used), dbMapping.getJDBCTypeFor("boolean"));
            // and aGDebtorSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGDebtorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCreditorSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCreditorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGRelationSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGRelationSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension1SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension1SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension2SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension2SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension3SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension3SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and lastAggregatedBookYear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastAggregatedBookYear), dbMapping.getJDBCTypeFor("int"));
            // and aggregationInProgress = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aggregationInProgress), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr1 = <value at db>
            if(dbImage.seqNr1 != null) {
                // Same rule for seqNr1 to seqNr6: each is bound only when its image value is not
                // null.
                prep.setObject(parmIndex++, dbImage.seqNr1, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr2 = <value at db>
            if(dbImage.seqNr2 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr2, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr3 = <value at db>
            if(dbImage.seqNr3 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr3, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr4 = <value at db>
            if(dbImage.seqNr4 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr4, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr5 = <value at db>
            if(dbImage.seqNr5 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr5, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr6 = <value at db>
            if(dbImage.seqNr6 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr6, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr1Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr1Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr2Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr2Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr3Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr3Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr4Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr4Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr5Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr5Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr6Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr6Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and defaultAnalysisCode1 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode1, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode2 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode2, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode3 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode3, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode4 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode4, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode5 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode5, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode6 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode6, dbMapping.getJDBCTypeFor("String"));
            // and useValuationMainAccount = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.useValuationMainAccount), dbMapping.getJDBCTypeFor("boolean"));

            // n is the number of rows matched; with the full-row WHERE it is 0 when the row no
            // longer holds the image values or no longer exists.
            int n = prep.executeUpdate();
            // On 0 rows, rollback(true) restores the transaction snapshot into both the image and
            // the fields when such a snapshot exists, so the object drops the rejected change
            // before UpdateException reaches the caller.
            if (n == 0) {
                // optimistic fail, record modified
                rollback(true);
                throw new UpdateException("Company modified by other user!", this);
            } else {
                // After success the image takes the written values so the next update compares
                // against them, and the object registers once as listener of an atomic
                // transaction.
                updateDBImage();
                dirty = false;
                stored = true;
                if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                    ((AtomicDBTransaction) provider).addListener(this);
                    participatingInTransaction = true;
                }
            }
        } catch (Exception e) {
            // JSQL exceptions such as UpdateException pass through without logging; others are
            // logged and rethrown.
            if(!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            // The connection goes back to the provider on every path, success or failure.
            provider.returnConnection(dbc);
        }
    }

// Persistence

	private void insert()
		throws
			Exception
	{
		// Writes all 69 columns as a new row. Inside an AtomicDBTransaction the connection is the
		// transaction's own for this object, so the insert joins that transaction.
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		stored = true; // reset to false if the insert fails
		try {
			// The INSERT text is the same for every company, so one fixed key caches it per
			// connection.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Company.insert");
			if (prep == null) {
				// Column list and the 69 placeholders follow the bind order used below; adding a
				// column means changing the list, the placeholder count and the indexes together.
				prep =
					dbc
						.getPreparedStatement(
							"nl.quarara.fac.db.Company.insert",
							new StringBuilder("INSERT INTO ")
								.append(provider.getPrefix())
								.append(pmd.getTableName(provider))
								.append(" ( ")
								.append(pmd.getFieldName("Id", provider))
								.append(", ")
								.append(pmd.getFieldName("Description", provider))
								.append(", ")
								.append(pmd.getFieldName("initialBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("CurrentBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("DataSetId", provider))
								.append(", ")
								.append(pmd.getFieldName("NumberOfPeriods", provider))
								.append(", ")
								.append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
								.append(", ")
								.append(pmd.getFieldName("CurrentBatchId", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdType", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdLength", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdStartValue", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdAuto", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdType", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdLength", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdStartValue", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdAuto", provider))
								.append(", ")
								.append(pmd.getFieldName("UsingMatchingTable", provider))
								.append(", ")
								.append(pmd.getFieldName("AccountingPrinciple2Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension1Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD1From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD1To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension2Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD2From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD2To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension3Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD3From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD3To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension4Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD4From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD4To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension5Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD5From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD5To", provider))
								.append(", ")
								.append(pmd.getFieldName("LastDepreciationRunYear", provider))
								.append(", ")
								.append(pmd.getFieldName("LastDepreciationRunPeriod", provider))
								.append(", ")
								.append(pmd.getFieldName("famMemberPrefix", provider))
								.append(", ")
								.append(pmd.getFieldName("AGDebtorUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCreditorUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("AGRelationUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension1Used", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension2Used", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension3Used", provider))
								.append(", ")
								.append(pmd.getFieldName("AGDebtorSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCreditorSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGRelationSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("LastAggregatedBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("AggregationInProgress", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr1", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr2", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr3", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr4", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr5", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr6", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr1Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr2Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr3Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr4Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr5Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr6Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode1", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode2", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode3", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode4", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode5", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode6", provider))
								.append(", ")
								.append(pmd.getFieldName("UseValuationMainAccount", provider))
								.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString()
						);
			}
			// Fixed indexes run from 1 for id to 69 for useValuationMainAccount; the nullable
			// dataSetId, currentBatchId and seqNr1 to seqNr6 use setNull when empty.
			prep.setObject(1, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, new Integer(initialBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, new Integer(currentBookYear), mapping.getJDBCTypeFor("int"));
			if (dataSetId == null) {
				prep.setNull(5, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(5, dataSetId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(6, new Integer(numberOfPeriods), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, new Integer(numberOfCorrectionPeriods), mapping.getJDBCTypeFor("int"));
			if (currentBatchId == null) {
				prep.setNull(8, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(8, currentBatchId, mapping.getJDBCTypeFor("Integer"));
			}
			prep.setObject(9, assetIdType, mapping.getJDBCTypeFor("String"));
			prep.setObject(10, new Integer(assetIdLength), mapping.getJDBCTypeFor("int"));
			prep.setObject(11, new Integer(assetIdStartValue), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, new Boolean(assetIdAuto), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(13, creditIdType, mapping.getJDBCTypeFor("String"));
			prep.setObject(14, new Integer(creditIdLength), mapping.getJDBCTypeFor("int"));
			prep.setObject(15, new Integer(creditIdStartValue), mapping.getJDBCTypeFor("int"));
			prep.setObject(16, new Boolean(creditIdAuto), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(17, new Boolean(usingMatchingTable), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(18, new Integer(accountingPrinciple2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(19, new Integer(financialDimension1Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(20, fD1From, mapping.getJDBCTypeFor("String"));
			prep.setObject(21, fD1To, mapping.getJDBCTypeFor("String"));
			prep.setObject(22, new Integer(financialDimension2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(23, fD2From, mapping.getJDBCTypeFor("String"));
			prep.setObject(24, fD2To, mapping.getJDBCTypeFor("String"));
			prep.setObject(25, new Integer(financialDimension3Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(26, fD3From, mapping.getJDBCTypeFor("String"));
			prep.setObject(27, fD3To, mapping.getJDBCTypeFor("String"));
			prep.setObject(28, new Integer(financialDimension4Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(29, fD4From, mapping.getJDBCTypeFor("String"));
			prep.setObject(30, fD4To, mapping.getJDBCTypeFor("String"));
			prep.setObject(31, new Integer(financialDimension5Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(32, fD5From, mapping.getJDBCTypeFor("String"));
			prep.setObject(33, fD5To, mapping.getJDBCTypeFor("String"));
			prep.setObject(34, new Integer(lastDepreciationRunYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(35, new Integer(lastDepreciationRunPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(36, famMemberPrefix, mapping.getJDBCTypeFor("String"));
			prep.setObject(37, new Boolean(aGDebtorUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(38, new Boolean(aGCreditorUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(39, new Boolean(aGRelationUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(40, new Boolean(cMSDimension1Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(41, new Boolean(cMSDimension2Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(42, new Boolean(cMSDimension3Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(43, new Integer(aGDebtorSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(44, new Integer(aGCreditorSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(45, new Integer(aGRelationSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(46, new Integer(aGCMSDimension1SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(47, new Integer(aGCMSDimension2SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(48, new Integer(aGCMSDimension3SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(49, new Integer(lastAggregatedBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(50, new Boolean(aggregationInProgress), mapping.getJDBCTypeFor("boolean"));
			if (seqNr1 == null) {
				prep.setNull(51, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(51, seqNr1, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr2 == null) {
				prep.setNull(52, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(52, seqNr2, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr3 == null) {
				prep.setNull(53, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(53, seqNr3, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr4 == null) {
				prep.setNull(54, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(54, seqNr4, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr5 == null) {
				prep.setNull(55, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(55, seqNr5, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr6 == null) {
				prep.setNull(56, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(56, seqNr6, mapping.getJDBCTypeFor("Integer"));
			}
			prep.setObject(57, new Boolean(seqNr1Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(58, new Boolean(seqNr2Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(59, new Boolean(seqNr3Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(60, new Boolean(seqNr4Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(61, new Boolean(seqNr5Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(62, new Boolean(seqNr6Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(63, defaultAnalysisCode1, mapping.getJDBCTypeFor("String"));
			prep.setObject(64, defaultAnalysisCode2, mapping.getJDBCTypeFor("String"));
			prep.setObject(65, defaultAnalysisCode3, mapping.getJDBCTypeFor("String"));
			prep.setObject(66, defaultAnalysisCode4, mapping.getJDBCTypeFor("String"));
			prep.setObject(67, defaultAnalysisCode5, mapping.getJDBCTypeFor("String"));
			prep.setObject(68, defaultAnalysisCode6, mapping.getJDBCTypeFor("String"));
			prep.setObject(69, new Boolean(useValuationMainAccount), mapping.getJDBCTypeFor("boolean"));

			prep.executeUpdate();
			// The transaction image records the state from before this insert.
			stored = false;
			// While stored is false, updateTransactionImage records a snapshot marked as not
			// stored when it creates one, so rolling back this transaction marks the object new
			// again and removes it from the cache.
			updateDBImage();
			stored = true;
			dirty = false;
			// Registers the new object in the persistence manager's cache; rollback removes it
			// again when the snapshot says it was not stored.
			DBPersistenceManager.cache(this);
			// Registration happens once per transaction, guarded by participatingInTransaction, so
			// commit or rollback is delivered to this object later.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (CreateException e) {
			// CreateException is rethrown without logging; other exceptions are logged first. Both
			// reset stored, so the next save tries the insert again.
			stored = false;
			throw e;
		} catch (Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		} finally {
			// The connection goes back to the provider on every path.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Called before any field changes. During construction it does nothing; otherwise it checks
	 * that an atomic transaction is active and, for a stored object without an image, snapshots
	 * the current fields so the UPDATE can compare against the values before the change.
	 */
	@Override
	public void preSet()
		throws
			Exception
	{
		if (underConstruction) {
			return;
		}
		validateProvider();
		// Only the first preSet takes the snapshot; later ones keep it, because from then on the
		// fields no longer match the row until the next save.
		if (currentDBImage == null && stored) {
			updateDBImage();
		}
		// Marks the object dirty even if the caller then assigns the same value, as set(bean) does
		// for the whole bean.
		dirty = true;
	}

	private void validateProvider()
		throws
			Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		// Changing an object while an AtomicDBTransaction provider is set but not started fails
		// here, before any field is assigned.
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}

	protected void updateTransactionImage()
		throws
			Exception
	{
		// Non-forced variant: only creates a snapshot when none exists yet.
		updateTransactionImage(false);
	}

	/**
	 * Copies currentDBImage and the stored and deleted flags into the transaction snapshot.
	 * Without force this happens only when no snapshot exists, and commit forces it so the next
	 * transaction starts from the committed state; with a non-atomic provider no snapshot is
	 * taken, so rollback has nothing to restore. currentDBImage must exist whenever a copy is
	 * made.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {


		ConnectionProvider provider = getConnectionProvider();


		// forse is the force flag; a non-atomic provider skips the whole copy even when forced.
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {

			// set the transactionImage to the current state
			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}

			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}

			transactionImage.dbImage.id = currentDBImage.id;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.initialBookYear = currentDBImage.initialBookYear;
			transactionImage.dbImage.currentBookYear = currentDBImage.currentBookYear;
			transactionImage.dbImage.dataSetId = currentDBImage.dataSetId;
			transactionImage.dbImage.numberOfPeriods = currentDBImage.numberOfPeriods;
			transactionImage.dbImage.numberOfCorrectionPeriods = currentDBImage.numberOfCorrectionPeriods;
			transactionImage.dbImage.currentBatchId = currentDBImage.currentBatchId;
			transactionImage.dbImage.assetIdType = currentDBImage.assetIdType;
			transactionImage.dbImage.assetIdLength = currentDBImage.assetIdLength;
			transactionImage.dbImage.assetIdStartValue = currentDBImage.assetIdStartValue;
			transactionImage.dbImage.assetIdAuto = currentDBImage.assetIdAuto;
			transactionImage.dbImage.creditIdType = currentDBImage.creditIdType;
			transactionImage.dbImage.creditIdLength = currentDBImage.creditIdLength;
			transactionImage.dbImage.creditIdStartValue = currentDBImage.creditIdStartValue;
			transactionImage.dbImage.creditIdAuto = currentDBImage.creditIdAuto;
			transactionImage.dbImage.usingMatchingTable = currentDBImage.usingMatchingTable;
			transactionImage.dbImage.accountingPrinciple2Usage = currentDBImage.accountingPrinciple2Usage;
			transactionImage.dbImage.financialDimension1Usage = currentDBImage.financialDimension1Usage;
			transactionImage.dbImage.fD1From = currentDBImage.fD1From;
			transactionImage.dbImage.fD1To = currentDBImage.fD1To;
			transactionImage.dbImage.financialDimension2Usage = currentDBImage.financialDimension2Usage;
			transactionImage.dbImage.fD2From = currentDBImage.fD2From;
			transactionImage.dbImage.fD2To = currentDBImage.fD2To;
			transactionImage.dbImage.financialDimension3Usage = currentDBImage.financialDimension3Usage;
			transactionImage.dbImage.fD3From = currentDBImage.fD3From;
			transactionImage.dbImage.fD3To = currentDBImage.fD3To;
			transactionImage.dbImage.financialDimension4Usage = currentDBImage.financialDimension4Usage;
			transactionImage.dbImage.fD4From = currentDBImage.fD4From;
			transactionImage.dbImage.fD4To = currentDBImage.fD4To;
			transactionImage.dbImage.financialDimension5Usage = currentDBImage.financialDimension5Usage;
			transactionImage.dbImage.fD5From = currentDBImage.fD5From;
			transactionImage.dbImage.fD5To = currentDBImage.fD5To;
			transactionImage.dbImage.lastDepreciationRunYear = currentDBImage.lastDepreciationRunYear;
			transactionImage.dbImage.lastDepreciationRunPeriod = currentDBImage.lastDepreciationRunPeriod;
			transactionImage.dbImage.famMemberPrefix = currentDBImage.famMemberPrefix;
			transactionImage.dbImage.aGDebtorUsed = currentDBImage.aGDebtorUsed;
			transactionImage.dbImage.aGCreditorUsed = currentDBImage.aGCreditorUsed;
			transactionImage.dbImage.aGRelationUsed = currentDBImage.aGRelationUsed;
			transactionImage.dbImage.cMSDimension1Used = currentDBImage.cMSDimension1Used;
			transactionImage.dbImage.cMSDimension2Used = currentDBImage.cMSDimension2Used;
			transactionImage.dbImage.cMSDimension3Used = currentDBImage.cMSDimension3Used;
			transactionImage.dbImage.aGDebtorSequenceNbr = currentDBImage.aGDebtorSequenceNbr;
			transactionImage.dbImage.aGCreditorSequenceNbr = currentDBImage.aGCreditorSequenceNbr;
			transactionImage.dbImage.aGRelationSequenceNbr = currentDBImage.aGRelationSequenceNbr;
			transactionImage.dbImage.aGCMSDimension1SequenceNbr = currentDBImage.aGCMSDimension1SequenceNbr;
			transactionImage.dbImage.aGCMSDimension2SequenceNbr = currentDBImage.aGCMSDimension2SequenceNbr;
			transactionImage.dbImage.aGCMSDimension3SequenceNbr = currentDBImage.aGCMSDimension3SequenceNbr;
			transactionImage.dbImage.lastAggregatedBookYear = currentDBImage.lastAggregatedBookYear;
			transactionImage.dbImage.aggregationInProgress = currentDBImage.aggregationInProgress;
			transactionImage.dbImage.seqNr1 = currentDBImage.seqNr1;
			transactionImage.dbImage.seqNr2 = currentDBImage.seqNr2;
			transactionImage.dbImage.seqNr3 = currentDBImage.seqNr3;
			transactionImage.dbImage.seqNr4 = currentDBImage.seqNr4;
			transactionImage.dbImage.seqNr5 = currentDBImage.seqNr5;
			transactionImage.dbImage.seqNr6 = currentDBImage.seqNr6;
			transactionImage.dbImage.seqNr1Mandatory = currentDBImage.seqNr1Mandatory;
			transactionImage.dbImage.seqNr2Mandatory = currentDBImage.seqNr2Mandatory;
			transactionImage.dbImage.seqNr3Mandatory = currentDBImage.seqNr3Mandatory;
			transactionImage.dbImage.seqNr4Mandatory = currentDBImage.seqNr4Mandatory;
			transactionImage.dbImage.seqNr5Mandatory = currentDBImage.seqNr5Mandatory;
			transactionImage.dbImage.seqNr6Mandatory = currentDBImage.seqNr6Mandatory;
			transactionImage.dbImage.defaultAnalysisCode1 = currentDBImage.defaultAnalysisCode1;
			transactionImage.dbImage.defaultAnalysisCode2 = currentDBImage.defaultAnalysisCode2;
			transactionImage.dbImage.defaultAnalysisCode3 = currentDBImage.defaultAnalysisCode3;
			transactionImage.dbImage.defaultAnalysisCode4 = currentDBImage.defaultAnalysisCode4;
			transactionImage.dbImage.defaultAnalysisCode5 = currentDBImage.defaultAnalysisCode5;
			transactionImage.dbImage.defaultAnalysisCode6 = currentDBImage.defaultAnalysisCode6;
			transactionImage.dbImage.useValuationMainAccount = currentDBImage.useValuationMainAccount;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;

		}
	}

	/**
	 * Undoes the in-memory effects of a failed transaction: clears the relation cache and the
	 * deferred flag, copies the snapshot back into currentDBImage and, when includeBOFields is
	 * true, into the fields as well, then restores stored and deleted.
	 */
	public void rollback(boolean includeBOFields) throws Exception {

		if (relationalCache != null) {
			// clear any cached relationalCache data
			relationalCache.clear();
		}


		updateDefered = false;

		// Without a snapshot, because the provider is not atomic or nothing was touched in the
		// transaction, only the cache and deferred flag are reset.
		if (transactionImage == null) {
			return;
		}

		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.initialBookYear = transactionImage.dbImage.initialBookYear;
		currentDBImage.currentBookYear = transactionImage.dbImage.currentBookYear;
		currentDBImage.dataSetId = transactionImage.dbImage.dataSetId;
		currentDBImage.numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
		currentDBImage.numberOfCorrectionPeriods = transactionImage.dbImage.numberOfCorrectionPeriods;
		currentDBImage.currentBatchId = transactionImage.dbImage.currentBatchId;
		currentDBImage.assetIdType = transactionImage.dbImage.assetIdType;
		currentDBImage.assetIdLength = transactionImage.dbImage.assetIdLength;
		currentDBImage.assetIdStartValue = transactionImage.dbImage.assetIdStartValue;
		currentDBImage.assetIdAuto = transactionImage.dbImage.assetIdAuto;
		currentDBImage.creditIdType = transactionImage.dbImage.creditIdType;
		currentDBImage.creditIdLength = transactionImage.dbImage.creditIdLength;
		currentDBImage.creditIdStartValue = transactionImage.dbImage.creditIdStartValue;
		currentDBImage.creditIdAuto = transactionImage.dbImage.creditIdAuto;
		currentDBImage.usingMatchingTable = transactionImage.dbImage.usingMatchingTable;
		currentDBImage.accountingPrinciple2Usage = transactionImage.dbImage.accountingPrinciple2Usage;
		currentDBImage.financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
		currentDBImage.fD1From = transactionImage.dbImage.fD1From;
		currentDBImage.fD1To = transactionImage.dbImage.fD1To;
		currentDBImage.financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
		currentDBImage.fD2From = transactionImage.dbImage.fD2From;
		currentDBImage.fD2To = transactionImage.dbImage.fD2To;
		currentDBImage.financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
		currentDBImage.fD3From = transactionImage.dbImage.fD3From;
		currentDBImage.fD3To = transactionImage.dbImage.fD3To;
		currentDBImage.financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
		currentDBImage.fD4From = transactionImage.dbImage.fD4From;
		currentDBImage.fD4To = transactionImage.dbImage.fD4To;
		currentDBImage.financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
		currentDBImage.fD5From = transactionImage.dbImage.fD5From;
		currentDBImage.fD5To = transactionImage.dbImage.fD5To;
		currentDBImage.lastDepreciationRunYear = transactionImage.dbImage.lastDepreciationRunYear;
		currentDBImage.lastDepreciationRunPeriod = transactionImage.dbImage.lastDepreciationRunPeriod;
		currentDBImage.famMemberPrefix = transactionImage.dbImage.famMemberPrefix;
		currentDBImage.aGDebtorUsed = transactionImage.dbImage.aGDebtorUsed;
		currentDBImage.aGCreditorUsed = transactionImage.dbImage.aGCreditorUsed;
		currentDBImage.aGRelationUsed = transactionImage.dbImage.aGRelationUsed;
		currentDBImage.cMSDimension1Used = transactionImage.dbImage.cMSDimension1Used;
		currentDBImage.cMSDimension2Used = transactionImage.dbImage.cMSDimension2Used;
		currentDBImage.cMSDimension3Used = transactionImage.dbImage.cMSDimension3Used;
		currentDBImage.aGDebtorSequenceNbr = transactionImage.dbImage.aGDebtorSequenceNbr;
		currentDBImage.aGCreditorSequenceNbr = transactionImage.dbImage.aGCreditorSequenceNbr;
		currentDBImage.aGRelationSequenceNbr = transactionImage.dbImage.aGRelationSequenceNbr;
		currentDBImage.aGCMSDimension1SequenceNbr = transactionImage.dbImage.aGCMSDimension1SequenceNbr;
		currentDBImage.aGCMSDimension2SequenceNbr = transactionImage.dbImage.aGCMSDimension2SequenceNbr;
		currentDBImage.aGCMSDimension3SequenceNbr = transactionImage.dbImage.aGCMSDimension3SequenceNbr;
		currentDBImage.lastAggregatedBookYear = transactionImage.dbImage.lastAggregatedBookYear;
		currentDBImage.aggregationInProgress = transactionImage.dbImage.aggregationInProgress;
		currentDBImage.seqNr1 = transactionImage.dbImage.seqNr1;
		currentDBImage.seqNr2 = transactionImage.dbImage.seqNr2;
		currentDBImage.seqNr3 = transactionImage.dbImage.seqNr3;
		currentDBImage.seqNr4 = transactionImage.dbImage.seqNr4;
		currentDBImage.seqNr5 = transactionImage.dbImage.seqNr5;
		currentDBImage.seqNr6 = transactionImage.dbImage.seqNr6;
		currentDBImage.seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
		currentDBImage.seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
		currentDBImage.seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
		currentDBImage.seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
		currentDBImage.seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
		currentDBImage.seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
		currentDBImage.defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
		currentDBImage.defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
		currentDBImage.defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
		currentDBImage.defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
		currentDBImage.defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
		currentDBImage.defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
		currentDBImage.useValuationMainAccount = transactionImage.dbImage.useValuationMainAccount;

		// update passes true after an optimistic failure so the fields drop the rejected values;
		// with false the fields keep their values and only the image is reset, which leaves the
		// object dirty relative to the restored image.
		if (includeBOFields) {
			this.id = transactionImage.dbImage.id;
			this.description = transactionImage.dbImage.description;
			this.initialBookYear = transactionImage.dbImage.initialBookYear;
			this.currentBookYear = transactionImage.dbImage.currentBookYear;
			this.dataSetId = transactionImage.dbImage.dataSetId;
			this.numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
			this.numberOfCorrectionPeriods = transactionImage.dbImage.numberOfCorrectionPeriods;
			this.currentBatchId = transactionImage.dbImage.currentBatchId;
			this.assetIdType = transactionImage.dbImage.assetIdType;
			this.assetIdLength = transactionImage.dbImage.assetIdLength;
			this.assetIdStartValue = transactionImage.dbImage.assetIdStartValue;
			this.assetIdAuto = transactionImage.dbImage.assetIdAuto;
			this.creditIdType = transactionImage.dbImage.creditIdType;
			this.creditIdLength = transactionImage.dbImage.creditIdLength;
			this.creditIdStartValue = transactionImage.dbImage.creditIdStartValue;
			this.creditIdAuto = transactionImage.dbImage.creditIdAuto;
			this.usingMatchingTable = transactionImage.dbImage.usingMatchingTable;
			this.accountingPrinciple2Usage = transactionImage.dbImage.accountingPrinciple2Usage;
			this.financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
			this.fD1From = transactionImage.dbImage.fD1From;
			this.fD1To = transactionImage.dbImage.fD1To;
			this.financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
			this.fD2From = transactionImage.dbImage.fD2From;
			this.fD2To = transactionImage.dbImage.fD2To;
			this.financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
			this.fD3From = transactionImage.dbImage.fD3From;
			this.fD3To = transactionImage.dbImage.fD3To;
			this.financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
			this.fD4From = transactionImage.dbImage.fD4From;
			this.fD4To = transactionImage.dbImage.fD4To;
			this.financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
			this.fD5From = transactionImage.dbImage.fD5From;
			this.fD5To = transactionImage.dbImage.fD5To;
			this.lastDepreciationRunYear = transactionImage.dbImage.lastDepreciationRunYear;
			this.lastDepreciationRunPeriod = transactionImage.dbImage.lastDepreciationRunPeriod;
			this.famMemberPrefix = transactionImage.dbImage.famMemberPrefix;
			this.aGDebtorUsed = transactionImage.dbImage.aGDebtorUsed;
			this.aGCreditorUsed = transactionImage.dbImage.aGCreditorUsed;
			this.aGRelationUsed = transactionImage.dbImage.aGRelationUsed;
			this.cMSDimension1Used = transactionImage.dbImage.cMSDimension1Used;
			this.cMSDimension2Used = transactionImage.dbImage.cMSDimension2Used;
			this.cMSDimension3Used = transactionImage.dbImage.cMSDimension3Used;
			this.aGDebtorSequenceNbr = transactionImage.dbImage.aGDebtorSequenceNbr;
			this.aGCreditorSequenceNbr = transactionImage.dbImage.aGCreditorSequenceNbr;
			this.aGRelationSequenceNbr = transactionImage.dbImage.aGRelationSequenceNbr;
			this.aGCMSDimension1SequenceNbr = transactionImage.dbImage.aGCMSDimension1SequenceNbr;
			this.aGCMSDimension2SequenceNbr = transactionImage.dbImage.aGCMSDimension2SequenceNbr;
			this.aGCMSDimension3SequenceNbr = transactionImage.dbImage.aGCMSDimension3SequenceNbr;
			this.lastAggregatedBookYear = transactionImage.dbImage.lastAggregatedBookYear;
			this.aggregationInProgress = transactionImage.dbImage.aggregationInProgress;
			this.seqNr1 = transactionImage.dbImage.seqNr1;
			this.seqNr2 = transactionImage.dbImage.seqNr2;
			this.seqNr3 = transactionImage.dbImage.seqNr3;
			this.seqNr4 = transactionImage.dbImage.seqNr4;
			this.seqNr5 = transactionImage.dbImage.seqNr5;
			this.seqNr6 = transactionImage.dbImage.seqNr6;
			this.seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
			this.seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
			this.seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
			this.seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
			this.seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
			this.seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
			this.defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
			this.defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
			this.defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
			this.defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
			this.defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
			this.defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
			this.useValuationMainAccount = transactionImage.dbImage.useValuationMainAccount;
		}

		// Restoring stored lets an object inserted in the rolled-back transaction be inserted
		// again on its next save.
		this.stored = transactionImage.stored;
		this.deleted = transactionImage.deleted;

		participatingInTransaction = false;
		// An object that was not stored at transaction start leaves the persistence cache, to
		// which insert had added it.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 * Deleted objects leave the persistence cache; others force a fresh transaction snapshot from
	 * the committed image. Both end participation and clear the deferred state.
	 */
	public void commit() throws Exception {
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

        /**
         * Used by equals and hashCode so that companies with the same id in different databases
         * stay distinct.
         */
        @Override
	public int getDBId() {
		return dbd.getDBId();
	}

        @Override
	public DBData getDBData() {
		return dbd;
	}


	/**
	 * Returns whether saving is postponed. With deferUpdates configured, the first call inside an
	 * AtomicDBTransaction registers this object for a deferred save and sets updateDefered;
	 * outside such a transaction nothing is deferred and the object saves at once.
	 */
	protected boolean deferUpdate() throws Exception {
		if (!deferUpdates) {
			return false;
		} else if (!updateDefered) {
			ConnectionProvider cp = getConnectionProvider();
			if (cp instanceof AtomicDBTransaction) {
				((AtomicDBTransaction) cp).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	/**
	 * Separates a cached null from a missing entry, which is why the relation getters test this
	 * before reading the value.
	 */
	protected boolean isCachedRelation(String name) {
		return (relationalCache == null) ? false : relationalCache
				.containsKey(name);
	}

	/**
	 * Stores o under name and returns it, so getters can cache and return in one expression; an
	 * ArrayListImpl is fixated before it is stored. With relation caching off it only returns o.
	 */
	public Object addCachedRelationObject(String name, Object o) {
		if (!cacheRelations)
			return o;
		if (relationalCache == null)
			relationalCache = new HashMap();
		if (o instanceof ArrayListImpl)
			((ArrayListImpl) o).fixate();
		relationalCache.put(name, o);

		return o;
	}

	/**
	 * A cached business object that reports itself deleted reads as null; a cached ArrayListImpl
	 * comes back as its base copy with deleted entries removed; anything else, null included, is
	 * returned as stored.
	 */
	protected Object getCachedRelationObject(String name) {
		if (relationalCache == null)
			return null;
		Object o = relationalCache.get(name);
		if (o instanceof BusinessObject_Impl) {
			return (((BusinessObject_Impl) o).isDeleted()) ? null : o;
		} else if (o instanceof ArrayListImpl) {
			ArrayList al = ((ArrayListImpl) o).getBaseCopy();
			// x-- after remove keeps the index on the element that moved into the gap; for example
			// with [a, b, c] and b deleted, removing index 1 brings c to index 1, which is then
			// checked.
			for (int x = 0; x < al.size(); x++) {
				if (((BusinessObject_Impl) al.get(x)).isDeleted())
					al.remove(x--);
			}
			return al;
		} else
			return o;
	}

	/**
	 * Removing the entry makes isCachedRelation false, so the next getter call goes back to the
	 * manager.
	 */
	public void clearCachedRelation(String name) {
		if (relationalCache != null)
			relationalCache.remove(name);
	}

	/**
	 * Field-for-field copy of the 69 persistent columns, used as the database image and inside
	 * TransactionImage; it has no behaviour of its own, and every copy loop in this class must
	 * list a new column too.
	 */
	private static final class DBImage implements java.io.Serializable {
                private String id;

                private String description;

                private int initialBookYear;

                private int currentBookYear;

                /**
                 * dataSetId, currentBatchId and seqNr1 to seqNr6 may be null here; update switches
                 * its WHERE text and statement key on exactly these eight.
                 */
                private String dataSetId;

                private int numberOfPeriods;

                private int numberOfCorrectionPeriods;

                private Integer currentBatchId;

                private String assetIdType;

                private int assetIdLength;

                private int assetIdStartValue;

                private boolean assetIdAuto;

                private String creditIdType;

                private int creditIdLength;

                private int creditIdStartValue;

                private boolean creditIdAuto;

                private boolean usingMatchingTable;

                private int accountingPrinciple2Usage;

                private int financialDimension1Usage;

                private String fD1From;

                private String fD1To;

                private int financialDimension2Usage;

                private String fD2From;

                private String fD2To;

                private int financialDimension3Usage;

                private String fD3From;

                private String fD3To;

                private int financialDimension4Usage;

                private String fD4From;

                private String fD4To;

                private int financialDimension5Usage;

                private String fD5From;

                private String fD5To;

                private int lastDepreciationRunYear;

                private int lastDepreciationRunPeriod;

                private String famMemberPrefix;

                private boolean aGDebtorUsed;

                private boolean aGCreditorUsed;

                private boolean aGRelationUsed;

                private boolean cMSDimension1Used;

                private boolean cMSDimension2Used;

                private boolean cMSDimension3Used;

                private int aGDebtorSequenceNbr;

                private int aGCreditorSequenceNbr;

                private int aGRelationSequenceNbr;

                private int aGCMSDimension1SequenceNbr;

                private int aGCMSDimension2SequenceNbr;

                private int aGCMSDimension3SequenceNbr;

				private int lastAggregatedBookYear;

				private boolean aggregationInProgress;

				private Integer seqNr1;

				private Integer seqNr2;

				private Integer seqNr3;

				private Integer seqNr4;

				private Integer seqNr5;

				private Integer seqNr6;

				private boolean seqNr1Mandatory;

				private boolean seqNr2Mandatory;

				private boolean seqNr3Mandatory;

				private boolean seqNr4Mandatory;

				private boolean seqNr5Mandatory;

				private boolean seqNr6Mandatory;

                private String defaultAnalysisCode1;

                private String defaultAnalysisCode2;

                private String defaultAnalysisCode3;

                private String defaultAnalysisCode4;

                private String defaultAnalysisCode5;

                private String defaultAnalysisCode6;

                private boolean useValuationMainAccount;
	}

	/**
	 * Prefers the data-set company's value when dataSetId names a company that can be found;
	 * getDataSet is called twice, and with relation caching on the second call is answered from
	 * the cache.
	 */
	public int retrieveNumberOfPeriods() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getNumberOfPeriods();
		} else {
			return this.getNumberOfPeriods();
		}
	}

	/**
	 * Data-set company's value when one is linked, otherwise this company's own.
	 */
	public int retrieveFinancialDimension1Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension1Usage();
		} else {
			return this.getFinancialDimension1Usage();
		}
	}

	/**
	 * Data-set company's value when one is linked, otherwise this company's own.
	 */
	public int retrieveFinancialDimension2Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension2Usage();
		} else {
			return this.getFinancialDimension2Usage();
		}
	}

	/**
	 * Data-set company's value when one is linked, otherwise this company's own.
	 */
	public int retrieveFinancialDimension3Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension3Usage();
		} else {
			return this.getFinancialDimension3Usage();
		}
	}

	/**
	 * Data-set company's value when one is linked, otherwise this company's own.
	 */
	public int retrieveFinancialDimension4Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension4Usage();
		} else {
			return this.getFinancialDimension4Usage();
		}
	}

	/**
	 * Data-set company's value when one is linked, otherwise this company's own.
	 */
	public int retrieveFinancialDimension5Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension5Usage();
		} else {
			return this.getFinancialDimension5Usage();
		}
	}
	
	/**
	 * Returns the id through getId, which can save an unstored company; any exception is turned
	 * into a null result.
	 */
	public String toString()
	{
		try
		{
			return getId();
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Joins year and period with a hyphen, so year 5 with period 11 gives "5-11"; a year of 0
	 * gives an empty string whatever the period holds. The fields are read directly, so nothing is
	 * saved.
	 */
	@Override
	public String getLastDepreciationRunYearPeriod() throws Exception {
		if ( lastDepreciationRunYear == 0  ) {
			return "" ;
		}
		return (lastDepreciationRunYear + "-" + lastDepreciationRunPeriod);
	}	

	/**
	 * Uses the batch that DepreciationProposalBP returns for this company's id field; no batch or
	 * an end year of 0 gives an empty string, otherwise end year and end period joined by a
	 * hyphen, for example 5 and 12 give "5-12".
	 */
	@Override
	public String getDepreciationProposalEndYearPeriod() throws Exception {
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch == null) {
			return "" ;
		}
		if ( transactionBatch.getEndYear() == 0  ) {
			return "" ;
		}
		return (transactionBatch.getEndYear() + "-" + transactionBatch.getEndPeriod());
	}
	
	/**
	 * True only when the current batch can be resolved and TransactionBO finds at least one
	 * transaction in it; a missing batch gives false.
	 */
	@Override
	public boolean getCurrentBatchHasTransactions() throws Exception {
		TransactionBatch transactionBatch = getCurrentTransactionBatch() ;
		if ( transactionBatch == null) {
			return false;
		}
		if( TransactionBO.getFirstTransaction(transactionBatch) != null  ) {
			return true ;
		}
		return false;
	}	
	
	/**
	 * Opposite test on the depreciation proposal batch: empty when no such batch exists or it has
	 * no first transaction.
	 */
	@Override
	public boolean getDepreciationProposalIsEmpty() throws Exception {
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch == null) {
			return true;
		}
		
		if( TransactionBO.getFirstTransaction(transactionBatch) == null  ) {
			return true ;
		}
		return false;
	}
	
	/**
	 * True whenever DepreciationProposalBP finds a current depreciation batch for this company's
	 * id, even an empty one.
	 */
	@Override
	public boolean getHasDepreciationProposal() throws Exception {
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * True whenever MassTransactionBP finds a current mass-transaction batch for this company's
	 * id.
	 */
	@Override
	public boolean getHasCurrentMassTransactionBatch() throws Exception {
		TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbd,id) ;
		if ( transactionBatch != null) {
			return true;
		}
		return false;
	}

}
