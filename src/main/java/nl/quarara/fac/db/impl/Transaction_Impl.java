package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionDataBean;
import nl.quarara.fac.db.TransactionPK;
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

public class Transaction_Impl implements Transaction, BusinessObject_Impl, DBTransactionListener {
	
	private final static String APPLICATION = "fac";
	private static final PersistenceMetaData pmd = PersistenceMetaDataTransaction.getInstance();

    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
    protected final static boolean verbose = Log.debug();
    protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected final static boolean autoUpdate = true; 
    
    protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();

    protected final static boolean deferUpdates = DBConfig.getDeferUpdates();

    /**
     * Set while the save is deferred to the transaction. It also makes assureStorage skip the
     * forced save.
     */
    protected boolean updateDefered;
    /**
     * Suppresses the save inside autoUpdate, so that a bulk set produces a single save.
     */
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
	protected String companyId;
	protected int documentNr;
	protected int seqNr;
	protected String description;
	protected String gLDescription;
	protected String cora;
	protected String assetId;
	protected int bookYear;
	protected int period;
	protected int bookYearForJournalization;
	protected int periodForJournalization;
	protected int accountingPrinciple;
	protected int mainTransactionType;
	protected int transactionType;
	protected int batchId;
	protected String incomingFinancialTransactionId;
	protected String daybookId;
	protected String voucherId;
	protected Date voucherDate;
	protected String proFormaTypeId;
	protected int reasonCode;
	protected String finDimId1;
	protected String finDimId2;
	protected String finDimId3;
	protected String finDimId4;
	protected String finDimId5;
	protected int state;
	protected BigDecimal  amount1;
	protected BigDecimal  amount2;
	protected BigDecimal  amount3;
	protected String correctionCodeDC;
	protected int infoLevel;
	protected int revCode;
	protected int revDocumentNr;
	protected int revSeqNr;
	protected int journalingState;
	protected String mainAccount1;
	protected String mainAccount2;
	protected String mainAccount3;
	protected String mainAccount4;
	protected boolean isBudget;
	protected int bookingIndicator;
	protected BigDecimal  originalInterestPercentage;
	protected Date creationDate;
	protected String createdByUser;
	protected int aggregationDocumentNr;
	protected int aggregationSeqNr;
	protected String alternativeCompanyId;
	protected int disinvestmentReasonCode;
	protected int journalingTerm1;
	protected int journalingTerm2;
	protected int journalingTerm3;
	protected int journalingTerm4;
	protected int journalingTerm5;
	protected String creditId;
	protected int suppressContraBooking;
	protected BigDecimal  correctionAmount445;
	protected boolean mainAccountsSet;

    protected transient Asset transientAsset;
    protected transient IncomingFinancialTransaction transientIncomingFinancialTransaction;

	
	/**
	 * The state at the start of the transaction: the field image plus the stored and deleted flags
	 * that rollback restores.
	 */
	private static final class TransactionImage implements Serializable{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}

	
	/**
	 * A copy of every persisted column, used as the WHERE values of the optimistic update and as
	 * the rollback snapshot.
	 */
	private static final class DBImage implements Serializable {
		
		private String companyId;
		private int    documentNr;
		private int    seqNr;
		private String description;
		private String gLDescription;
		private String cora;
		private String assetId;
		private int    bookYear;
		private int    period;
		private int    bookYearForJournalization;
		private int    periodForJournalization;
		private int    accountingPrinciple;
		private int    mainTransactionType;
		private int    transactionType;
		private int    batchId;
		private String incomingFinancialTransactionId;
		private String daybookId;
		private String voucherId;
		private Date   voucherDate;
		private String proFormaTypeId;
		private int reasonCode;
		private String finDimId1;
		private String finDimId2;
		private String finDimId3;
		private String finDimId4;
		private String finDimId5;
		private int    state;
		private BigDecimal  amount1;
		private BigDecimal  amount2;
		private BigDecimal  amount3;
		private String correctionCodeDC;
		private int    infoLevel;
		private int    revCode;
		private int    revDocumentNr;
		private int    revSeqNr;
		private int    journalingState;
		private String mainAccount1;
		private String mainAccount2;
		private String mainAccount3;
		private String mainAccount4;
		private boolean isBudget;
		private int    bookingIndicator;
		private BigDecimal  originalInterestPercentage;
		private Date   creationDate;
		private String createdByUser;
		private int    aggregationDocumentNr;
		private int    aggregationSeqNr;
		private String alternativeCompanyId;
		private int    disinvestmentReasonCode;
		private int    journalingTerm1;
		private int    journalingTerm2;
		private int    journalingTerm3;
		private int    journalingTerm4;
		private int    journalingTerm5;
		private String creditId;
		private int    suppressContraBooking;
		private BigDecimal  correctionAmount445;
		private boolean mainAccountsSet;
	}
	
	protected Transaction_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}

	protected Transaction_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}		

    /**
     * underConstruction keeps the key setters from marking the object dirty, saving it or taking a
     * snapshot. The finally block ends that mode even if a setter throws.
     */
    protected Transaction_Impl(DBData _dbd, String _companyId, int _documentNr, int _seqNr) throws Exception {
		dbd = _dbd;
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setCompanyId(_companyId);
            setDocumentNr(_documentNr);
            setSeqNr(_seqNr);
        } finally {
            underConstruction = false;
        }
 	}

	/**
	 * Only the exact bean class is accepted. A subclass is rejected, even though it would have the
	 * same getters.
	 */
	protected Transaction_Impl(DBData _dbd, TransactionDataBean bean) throws Exception {
		dbd = _dbd;
    	if(!bean.getClass().getName().equals("nl.quarara.fac.db.TransactionDataBean"))
    		throw new IllegalArgumentException("JSQL: Tried to instantiate Transaction with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.TransactionDataBean instead !");
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setCompanyId(bean.getCompanyId());
            setDocumentNr(bean.getDocumentNr());
            setSeqNr(bean.getSeqNr());
            setDescription(bean.getDescription());
            setGLDescription(bean.getGLDescription());
            setCora(bean.getCora());
            setAssetId(bean.getAssetId());
            setBookYear(bean.getBookYear());
            setPeriod(bean.getPeriod());
            setBookYearForJournalization(bean.getBookYearForJournalization());
            setPeriodForJournalization(bean.getPeriodForJournalization());
            setAccountingPrinciple(bean.getAccountingPrinciple());
            setMainTransactionType(bean.getMainTransactionType());
            setTransactionType(bean.getTransactionType());
            setBatchId(bean.getBatchId());
            setIncomingFinancialTransactionId(bean.getIncomingFinancialTransactionId());
            setDaybookId(bean.getDaybookId());
            setVoucherId(bean.getVoucherId());
            setVoucherDate(bean.getVoucherDate());
            setProFormaTypeId(bean.getProFormaTypeId());
            setReasonCode(bean.getReasonCode());
            setFinDimId1(bean.getFinDimId1());
            setFinDimId2(bean.getFinDimId2());
            setFinDimId3(bean.getFinDimId3());
            setFinDimId4(bean.getFinDimId4());
            setFinDimId5(bean.getFinDimId5());
            setState(bean.getState());
            setAmount1(bean.getAmount1());
            setAmount2(bean.getAmount2());
            setAmount3(bean.getAmount3());
            setCorrectionCodeDC(bean.getCorrectionCodeDC());
            setInfoLevel(bean.getInfoLevel());
            setRevCode(bean.getRevCode());
            setRevDocumentNr(bean.getRevDocumentNr());
            setRevSeqNr(bean.getRevSeqNr());
            setJournalingState(bean.getJournalingState());
            setMainAccount1(bean.getMainAccount1());
            setMainAccount2(bean.getMainAccount2());
            setMainAccount3(bean.getMainAccount3());
            setMainAccount4(bean.getMainAccount4());
            setIsBudget(bean.getIsBudget());
            setBookingIndicator(bean.getBookingIndicator());
            setOriginalInterestPercentage(bean.getOriginalInterestPercentage());
            setCreationDate(bean.getCreationDate());
            setCreatedByUser(bean.getCreatedByUser());
            setAggregationDocumentNr(bean.getAggregationDocumentNr());
            setAggregationSeqNr(bean.getAggregationSeqNr());
            setAlternativeCompanyId(bean.getAlternativeCompanyId());
            setDisinvestmentReasonCode(bean.getDisinvestmentReasonCode());
            setJournalingTerm1(bean.getJournalingTerm1());
            setJournalingTerm2(bean.getJournalingTerm2());
            setJournalingTerm3(bean.getJournalingTerm3());
            setJournalingTerm4(bean.getJournalingTerm4());
            setJournalingTerm5(bean.getJournalingTerm5());
            setCreditId(bean.getCreditId());
            setSuppressContraBooking(bean.getSuppressContraBooking());
            setCorrectionAmount445(bean.getCorrectionAmount445());
            setMainAccountsSet(bean.getMainAccountsSet());
        } finally {
            underConstruction = false;
        }
 	}

    /**
     * A row read from the database is marked stored, so the first save issues an UPDATE, not an
     * INSERT.
     */
    public Transaction_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
        loadData(rs);
        stored = true;
    }

	/**
	 * Resets all fields to their defaults before reading, so a field that is not read keeps its
	 * default instead of an old value. Integer and boolean columns that are SQL NULL come back as
	 * 0 and false. The image is cleared so that preSet snapshots the freshly loaded values at the
	 * next change.
	 */
	public void loadData(ResultSet rs) throws Exception {
		
		initializeTheImplementationClass();
		
		ConnectionProvider provider = getConnectionProvider();

		companyId	= rs.getString(pmd.getFieldName("CompanyId", provider));
		documentNr	= rs.getInt(pmd.getFieldName("DocumentNr", provider));
		seqNr	= rs.getInt(pmd.getFieldName("SeqNr", provider));
		description	= rs.getString(pmd.getFieldName("Description", provider));
		gLDescription	= rs.getString(pmd.getFieldName("GLDescription", provider));
		cora	= rs.getString(pmd.getFieldName("Cora", provider));
		assetId	= rs.getString(pmd.getFieldName("AssetId", provider));
		bookYear	= rs.getInt(pmd.getFieldName("BookYear", provider));
		period	= rs.getInt(pmd.getFieldName("Period", provider));
		bookYearForJournalization	= rs.getInt(pmd.getFieldName("BookYearForJournalization", provider));
		periodForJournalization	= rs.getInt(pmd.getFieldName("PeriodForJournalization", provider));
		accountingPrinciple	= rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
		mainTransactionType	= rs.getInt(pmd.getFieldName("MainTransactionType", provider));
		transactionType	= rs.getInt(pmd.getFieldName("TransactionType", provider));
		batchId	= rs.getInt(pmd.getFieldName("BatchId", provider));
		incomingFinancialTransactionId	= rs.getString(pmd.getFieldName("IncomingFinancialTransactionId", provider));
		daybookId	= rs.getString(pmd.getFieldName("DaybookId", provider));
		voucherId	= rs.getString(pmd.getFieldName("VoucherId", provider));
		voucherDate	= rs.getDate(pmd.getFieldName("VoucherDate", provider));
		proFormaTypeId	= rs.getString(pmd.getFieldName("ProFormaTypeId", provider));
		reasonCode	= rs.getInt(pmd.getFieldName("ReasonCode", provider));
		finDimId1	= rs.getString(pmd.getFieldName("FinDimId1", provider));
		finDimId2	= rs.getString(pmd.getFieldName("FinDimId2", provider));
		finDimId3	= rs.getString(pmd.getFieldName("FinDimId3", provider));
		finDimId4	= rs.getString(pmd.getFieldName("FinDimId4", provider));
		finDimId5	= rs.getString(pmd.getFieldName("FinDimId5", provider));
		state	= rs.getInt(pmd.getFieldName("State", provider));
		amount1	= rs.getBigDecimal(pmd.getFieldName("Amount1", provider));
		amount2	= rs.getBigDecimal(pmd.getFieldName("Amount2", provider));
		amount3	= rs.getBigDecimal(pmd.getFieldName("Amount3", provider));
		correctionCodeDC	= rs.getString(pmd.getFieldName("CorrectionCodeDC", provider));
		infoLevel	= rs.getInt(pmd.getFieldName("InfoLevel", provider));
		revCode	= rs.getInt(pmd.getFieldName("RevCode", provider));
		revDocumentNr	= rs.getInt(pmd.getFieldName("RevDocumentNr", provider));
		revSeqNr	= rs.getInt(pmd.getFieldName("RevSeqNr", provider));
		journalingState	= rs.getInt(pmd.getFieldName("JournalingState", provider));
		mainAccount1	= rs.getString(pmd.getFieldName("MainAccount1", provider));
		mainAccount2	= rs.getString(pmd.getFieldName("MainAccount2", provider));
		mainAccount3	= rs.getString(pmd.getFieldName("MainAccount3", provider));
		mainAccount4	= rs.getString(pmd.getFieldName("MainAccount4", provider));
		isBudget	= rs.getBoolean(pmd.getFieldName("IsBudget", provider));
		bookingIndicator	= rs.getInt(pmd.getFieldName("BookingIndicator", provider));
		originalInterestPercentage	= rs.getBigDecimal(pmd.getFieldName("OriginalInterestPercentage", provider));
		creationDate	= rs.getDate(pmd.getFieldName("CreationDate", provider));
		// This logical name starts with a lower-case letter, unlike the others. It must match the
		// metadata exactly, here and in the INSERT and UPDATE texts.
		createdByUser	= rs.getString(pmd.getFieldName("createdByUser", provider));
		aggregationDocumentNr	= rs.getInt(pmd.getFieldName("AggregationDocumentNr", provider));
		aggregationSeqNr	= rs.getInt(pmd.getFieldName("AggregationSeqNr", provider));
		alternativeCompanyId	= rs.getString(pmd.getFieldName("AlternativeCompanyId", provider));
		disinvestmentReasonCode	= rs.getInt(pmd.getFieldName("DisinvestmentReasonCode", provider));
		journalingTerm1	= rs.getInt(pmd.getFieldName("JournalingTerm1", provider));
		journalingTerm2	= rs.getInt(pmd.getFieldName("JournalingTerm2", provider));
		journalingTerm3	= rs.getInt(pmd.getFieldName("JournalingTerm3", provider));
		journalingTerm4	= rs.getInt(pmd.getFieldName("JournalingTerm4", provider));
		journalingTerm5	= rs.getInt(pmd.getFieldName("JournalingTerm5", provider));
		creditId	= rs.getString(pmd.getFieldName("CreditId", provider));
		suppressContraBooking	= rs.getInt(pmd.getFieldName("SuppressContraBooking", provider));
		correctionAmount445	= rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445", provider));
		mainAccountsSet	= rs.getBoolean(pmd.getFieldName("MainAccountsSet", provider));
	
		currentDBImage = null;
	}

	protected ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
    public Object getPrimaryKey() throws Exception {
        TransactionPK key = new TransactionPK();
        key.setCompanyId(getCompanyId());
        key.setDocumentNr(getDocumentNr());
        key.setSeqNr(getSeqNr());
        return key;
    }

	public String getCompanyId() throws Exception {
		assureStorage();
		return companyId;
	}

	public int getDocumentNr() throws Exception {
		assureStorage();
		return documentNr;
	}

	public int getSeqNr() throws Exception {
		assureStorage();
		return seqNr;
	}

	public String getDescription() throws Exception {
		return description;
	}

	public String getGLDescription() throws Exception {
		return gLDescription;
	}

	public String getCora() throws Exception {
		return cora;
	}

	public String getAssetId() throws Exception {
		return assetId;
	}

	public int getBookYear() throws Exception {
		return bookYear;
	}

	public int getPeriod() throws Exception {
		return period;
	}

	public int getBookYearForJournalization() throws Exception {
		return bookYearForJournalization;
	}

	public int getPeriodForJournalization() throws Exception {
		return periodForJournalization;
	}

	public int getAccountingPrinciple() throws Exception {
		return accountingPrinciple;
	}

	public int getMainTransactionType() throws Exception {
		return mainTransactionType;
	}

	public int getTransactionType() throws Exception {
		return transactionType;
	}

	public int getBatchId() throws Exception {
		return batchId;
	}

	public String getIncomingFinancialTransactionId() throws Exception {
		return incomingFinancialTransactionId;
	}

	public String getDaybookId() throws Exception {
		return daybookId;
	}

	public String getVoucherId() throws Exception {
		return voucherId;
	}

	/**
	 * Returns a new java.util.Date, so the caller cannot change the stored value.
	 */
	public java.util.Date getVoucherDate() throws Exception {
		return voucherDate == null ? null : new java.util.Date(voucherDate.getTime());
	}

	public String getProFormaTypeId() throws Exception {
		return proFormaTypeId;
	}

	public int getReasonCode() throws Exception {
		return reasonCode;
	}

	public String getFinDimId1() throws Exception {
		return finDimId1;
	}

	public String getFinDimId2() throws Exception {
		return finDimId2;
	}

	public String getFinDimId3() throws Exception {
		return finDimId3;
	}

	public String getFinDimId4() throws Exception {
		return finDimId4;
	}

	public String getFinDimId5() throws Exception {
		return finDimId5;
	}

	public int getState() throws Exception {
		return state;
	}

	public BigDecimal  getAmount1() throws Exception {
		return amount1;
	}

	public BigDecimal  getAmount2() throws Exception {
		return amount2;
	}

	public BigDecimal  getAmount3() throws Exception {
		return amount3;
	}

	public String getCorrectionCodeDC() throws Exception {
		return correctionCodeDC;
	}

	public int getInfoLevel() throws Exception {
		return infoLevel;
	}

	public int getRevCode() throws Exception {
		return revCode;
	}

	public int getRevDocumentNr() throws Exception {
		return revDocumentNr;
	}

	public int getRevSeqNr() throws Exception {
		return revSeqNr;
	}

	public int getJournalingState() throws Exception {
		return journalingState;
	}

	public String getMainAccount1() throws Exception {
		return mainAccount1;
	}

	public String getMainAccount2() throws Exception {
		return mainAccount2;
	}

	public String getMainAccount3() throws Exception {
		return mainAccount3;
	}

	public String getMainAccount4() throws Exception {
		return mainAccount4;
	}

	public boolean getIsBudget() throws Exception {
		return isBudget;
	}

	public int getBookingIndicator() throws Exception {
		return bookingIndicator;
	}

	public BigDecimal  getOriginalInterestPercentage() throws Exception {
		return originalInterestPercentage;
	}

	public java.util.Date getCreationDate() throws Exception {
		return creationDate == null ? null : new java.util.Date(creationDate.getTime());
	}

	public String getCreatedByUser() throws Exception {
		return createdByUser;
	}

	public int getAggregationDocumentNr() throws Exception {
		return aggregationDocumentNr;
	}

	public int getAggregationSeqNr() throws Exception {
		return aggregationSeqNr;
	}

	public String getAlternativeCompanyId() throws Exception {
		return alternativeCompanyId;
	}

	public int getDisinvestmentReasonCode() throws Exception {
		return disinvestmentReasonCode;
	}

	public int getJournalingTerm1() throws Exception {
		return journalingTerm1;
	}

	public int getJournalingTerm2() throws Exception {
		return journalingTerm2;
	}

	public int getJournalingTerm3() throws Exception {
		return journalingTerm3;
	}

	public int getJournalingTerm4() throws Exception {
		return journalingTerm4;
	}

	public int getJournalingTerm5() throws Exception {
		return journalingTerm5;
	}

	public String getCreditId() throws Exception {
		return creditId;
	}

	public int getSuppressContraBooking() throws Exception {
		return suppressContraBooking;
	}

	public BigDecimal  getCorrectionAmount445() throws Exception {
		return correctionAmount445;
	}

	public boolean getMainAccountsSet() throws Exception {
		return mainAccountsSet;
	}

	/**
	 * Any empty key part caches null and skips the lookup. A FinderException returns null without
	 * caching, so the next call searches again.
	 */
	public Asset getAsset() throws Exception {
		if (isCachedRelation("Asset"))
			return (Asset) getCachedRelationObject("Asset");
		AssetPK primaryKey = new AssetPK();
		if(getCompanyId() == null) 
			return (Asset)addCachedRelationObject("Asset",null);
		primaryKey.setCompanyId(getCompanyId());
		if(getCora() == null) 
			return (Asset)addCachedRelationObject("Asset",null);
		primaryKey.setCora(getCora());
		if(getAssetId() == null) 
			return (Asset)addCachedRelationObject("Asset",null);
		primaryKey.setId(getAssetId());
		try {
			 return (Asset) addCachedRelationObject("Asset",((AssetManager_Impl)AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey) );
		}catch (FinderException fe) {
			return null;
		}
	}

	public IncomingFinancialTransaction getIncomingFinancialTransaction() throws Exception {
		if (isCachedRelation("IncomingFinancialTransaction"))
			return (IncomingFinancialTransaction) getCachedRelationObject("IncomingFinancialTransaction");
		IncomingFinancialTransactionPK primaryKey = new IncomingFinancialTransactionPK();
		if(getCompanyId() == null) 
			return (IncomingFinancialTransaction)addCachedRelationObject("IncomingFinancialTransaction",null);
		primaryKey.setCompanyId(getCompanyId());
		if(getIncomingFinancialTransactionId() == null) 
			return (IncomingFinancialTransaction)addCachedRelationObject("IncomingFinancialTransaction",null);
		primaryKey.setId(getIncomingFinancialTransactionId());
		try {
			 return (IncomingFinancialTransaction) addCachedRelationObject("IncomingFinancialTransaction",((IncomingFinancialTransactionManager_Impl)IncomingFinancialTransactionManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey) );
		}catch (FinderException fe) {
			return null;
		}
	}

	/**
	 * An empty companyId returns null without caching, unlike the other relation getters.
	 */
	public Company getOwnedByCompanyAsTransactions() throws Exception {
		if (isCachedRelation("ownedByCompanyAsTransactions"))
			return (Company) getCachedRelationObject("ownedByCompanyAsTransactions");
		if(getCompanyId() == null) 
			return null;
		try {
			 return (Company) addCachedRelationObject("ownedByCompanyAsTransactions",((CompanyManager_Impl)CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()) );
		}catch (FinderException fe) {
			return null;
		}
	}


	/**
	 * Returns the owning Company, or null when there is none.
	 */
	public BusinessObject ownedByBusinessObject( ) throws Exception {
		BusinessObject owningBusinessObject = null;
		if ((owningBusinessObject = getOwnedByCompanyAsTransactions()) != null)
			return owningBusinessObject;
		return owningBusinessObject;
	}

	/**
	 * Null becomes "", so the column is never written as NULL. On an unsaved object outside
	 * construction, the getter in the comparison may insert the row before the new value is set.
	 */
	public void setCompanyId(String _companyId) throws Exception {
		if(_companyId == null)
			_companyId = "";
		if(_companyId.equals(getCompanyId()))
			return;
		preSet();
		companyId = _companyId;
		autoUpdate();
	}

	public void setDocumentNr(int _documentNr) throws Exception {
		if(_documentNr ==  getDocumentNr())
			return;
		preSet();
		documentNr = _documentNr;
		autoUpdate();
	}

	public void setSeqNr(int _seqNr) throws Exception {
		if(_seqNr ==  getSeqNr())
			return;
		preSet();
		seqNr = _seqNr;
		autoUpdate();
	}

	public void setDescription(String _description) throws Exception {
		if(_description == null)
			_description = "";
		if(_description.equals(getDescription()))
			return;
		preSet();
		description = _description;
		autoUpdate();
	}

	public void setGLDescription(String _gLDescription) throws Exception {
		if(_gLDescription == null)
			_gLDescription = "";
		if(_gLDescription.equals(getGLDescription()))
			return;
		preSet();
		gLDescription = _gLDescription;
		autoUpdate();
	}

	public void setCora(String _cora) throws Exception {
		if(_cora == null)
			_cora = "";
		if(_cora.equals(getCora()))
			return;
		preSet();
		cora = _cora;
		autoUpdate();
	}

	/**
	 * assetId, incomingFinancialTransactionId and creditId are the only string fields that keep
	 * null. The SQL handles them with setNull and IS NULL.
	 */
	public void setAssetId(String _assetId) throws Exception {
		if (_assetId == null ? getAssetId() == null : _assetId.equals(getAssetId()) )
			return;
		preSet();
		assetId = _assetId;
		autoUpdate();
	}

	public void setBookYear(int _bookYear) throws Exception {
		if(_bookYear ==  getBookYear())
			return;
		preSet();
		bookYear = _bookYear;
		autoUpdate();
	}

	public void setPeriod(int _period) throws Exception {
		if(_period ==  getPeriod())
			return;
		preSet();
		period = _period;
		autoUpdate();
	}

	public void setBookYearForJournalization(int _bookYearForJournalization) throws Exception {
		if(_bookYearForJournalization ==  getBookYearForJournalization())
			return;
		preSet();
		bookYearForJournalization = _bookYearForJournalization;
		autoUpdate();
	}

	public void setPeriodForJournalization(int _periodForJournalization) throws Exception {
		if(_periodForJournalization ==  getPeriodForJournalization())
			return;
		preSet();
		periodForJournalization = _periodForJournalization;
		autoUpdate();
	}

	public void setAccountingPrinciple(int _accountingPrinciple) throws Exception {
		if(_accountingPrinciple ==  getAccountingPrinciple())
			return;
		preSet();
		accountingPrinciple = _accountingPrinciple;
		autoUpdate();
	}

	public void setMainTransactionType(int _mainTransactionType) throws Exception {
		if(_mainTransactionType ==  getMainTransactionType())
			return;
		preSet();
		mainTransactionType = _mainTransactionType;
		autoUpdate();
	}

	public void setTransactionType(int _transactionType) throws Exception {
		if(_transactionType ==  getTransactionType())
			return;
		preSet();
		transactionType = _transactionType;
		autoUpdate();
	}

	public void setBatchId(int _batchId) throws Exception {
		if(_batchId ==  getBatchId())
			return;
		preSet();
		batchId = _batchId;
		autoUpdate();
	}

	public void setIncomingFinancialTransactionId(String _incomingFinancialTransactionId) throws Exception {
		if (_incomingFinancialTransactionId == null ? getIncomingFinancialTransactionId() == null : _incomingFinancialTransactionId.equals(getIncomingFinancialTransactionId()) )
			return;
		preSet();
		incomingFinancialTransactionId = _incomingFinancialTransactionId;
		autoUpdate();
	}

	public void setDaybookId(String _daybookId) throws Exception {
		if(_daybookId == null)
			_daybookId = "";
		if(_daybookId.equals(getDaybookId()))
			return;
		preSet();
		daybookId = _daybookId;
		autoUpdate();
	}

	public void setVoucherId(String _voucherId) throws Exception {
		if(_voucherId == null)
			_voucherId = "";
		if(_voucherId.equals(getVoucherId()))
			return;
		preSet();
		voucherId = _voucherId;
		autoUpdate();
	}

	/**
	 * Stored as a java.sql.Date copy, so later changes to the caller's Date do not leak into this
	 * object. The comparison uses the copy returned by the getter, which compares by milliseconds.
	 */
	public void setVoucherDate(java.util.Date _voucherDate) throws Exception {
		if (_voucherDate == null ? getVoucherDate() == null : _voucherDate.equals(getVoucherDate()) )
			return;
		preSet();
		voucherDate = _voucherDate == null ? null : new java.sql.Date(_voucherDate.getTime());
		autoUpdate();
	}

	public void setProFormaTypeId(String _proFormaTypeId) throws Exception {
		if(_proFormaTypeId == null)
			_proFormaTypeId = "";
		if(_proFormaTypeId.equals(getProFormaTypeId()))
			return;
		preSet();
		proFormaTypeId = _proFormaTypeId;
		autoUpdate();
	}

	public void setReasonCode(int _reasonCode) throws Exception {
		if(_reasonCode ==  getReasonCode())
			return;
		preSet();
		reasonCode = _reasonCode;
		autoUpdate();
	}

	public void setFinDimId1(String _finDimId1) throws Exception {
		if(_finDimId1 == null)
			_finDimId1 = "";
		if(_finDimId1.equals(getFinDimId1()))
			return;
		preSet();
		finDimId1 = _finDimId1;
		autoUpdate();
	}

	public void setFinDimId2(String _finDimId2) throws Exception {
		if(_finDimId2 == null)
			_finDimId2 = "";
		if(_finDimId2.equals(getFinDimId2()))
			return;
		preSet();
		finDimId2 = _finDimId2;
		autoUpdate();
	}

	public void setFinDimId3(String _finDimId3) throws Exception {
		if(_finDimId3 == null)
			_finDimId3 = "";
		if(_finDimId3.equals(getFinDimId3()))
			return;
		preSet();
		finDimId3 = _finDimId3;
		autoUpdate();
	}

	public void setFinDimId4(String _finDimId4) throws Exception {
		if(_finDimId4 == null)
			_finDimId4 = "";
		if(_finDimId4.equals(getFinDimId4()))
			return;
		preSet();
		finDimId4 = _finDimId4;
		autoUpdate();
	}

	public void setFinDimId5(String _finDimId5) throws Exception {
		if(_finDimId5 == null)
			_finDimId5 = "";
		if(_finDimId5.equals(getFinDimId5()))
			return;
		preSet();
		finDimId5 = _finDimId5;
		autoUpdate();
	}

	public void setState(int _state) throws Exception {
		if(_state ==  getState())
			return;
		preSet();
		state = _state;
		autoUpdate();
	}

	/**
	 * Null is stored as zero with scale 2. BigDecimal.equals compares scale as well as value, so
	 * 0.0 against 0.00 counts as a change and triggers a save.
	 */
	public void setAmount1(BigDecimal  _amount1) throws Exception {
		if(_amount1 == null)
			_amount1 = new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_amount1.equals(getAmount1()))
			return;
		preSet();
		amount1 = _amount1;
		autoUpdate();
	}

	public void setAmount2(BigDecimal  _amount2) throws Exception {
		if(_amount2 == null)
			_amount2 = new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_amount2.equals(getAmount2()))
			return;
		preSet();
		amount2 = _amount2;
		autoUpdate();
	}

	public void setAmount3(BigDecimal  _amount3) throws Exception {
		if(_amount3 == null)
			_amount3 = new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_amount3.equals(getAmount3()))
			return;
		preSet();
		amount3 = _amount3;
		autoUpdate();
	}

	public void setCorrectionCodeDC(String _correctionCodeDC) throws Exception {
		if(_correctionCodeDC == null)
			_correctionCodeDC = "";
		if(_correctionCodeDC.equals(getCorrectionCodeDC()))
			return;
		preSet();
		correctionCodeDC = _correctionCodeDC;
		autoUpdate();
	}

	public void setInfoLevel(int _infoLevel) throws Exception {
		if(_infoLevel ==  getInfoLevel())
			return;
		preSet();
		infoLevel = _infoLevel;
		autoUpdate();
	}

	public void setRevCode(int _revCode) throws Exception {
		if(_revCode ==  getRevCode())
			return;
		preSet();
		revCode = _revCode;
		autoUpdate();
	}

	public void setRevDocumentNr(int _revDocumentNr) throws Exception {
		if(_revDocumentNr ==  getRevDocumentNr())
			return;
		preSet();
		revDocumentNr = _revDocumentNr;
		autoUpdate();
	}

	public void setRevSeqNr(int _revSeqNr) throws Exception {
		if(_revSeqNr ==  getRevSeqNr())
			return;
		preSet();
		revSeqNr = _revSeqNr;
		autoUpdate();
	}

	public void setJournalingState(int _journalingState) throws Exception {
		if(_journalingState ==  getJournalingState())
			return;
		preSet();
		journalingState = _journalingState;
		autoUpdate();
	}

	public void setMainAccount1(String _mainAccount1) throws Exception {
		if(_mainAccount1 == null)
			_mainAccount1 = "";
		if(_mainAccount1.equals(getMainAccount1()))
			return;
		preSet();
		mainAccount1 = _mainAccount1;
		autoUpdate();
	}

	public void setMainAccount2(String _mainAccount2) throws Exception {
		if(_mainAccount2 == null)
			_mainAccount2 = "";
		if(_mainAccount2.equals(getMainAccount2()))
			return;
		preSet();
		mainAccount2 = _mainAccount2;
		autoUpdate();
	}

	public void setMainAccount3(String _mainAccount3) throws Exception {
		if(_mainAccount3 == null)
			_mainAccount3 = "";
		if(_mainAccount3.equals(getMainAccount3()))
			return;
		preSet();
		mainAccount3 = _mainAccount3;
		autoUpdate();
	}

	public void setMainAccount4(String _mainAccount4) throws Exception {
		if(_mainAccount4 == null)
			_mainAccount4 = "";
		if(_mainAccount4.equals(getMainAccount4()))
			return;
		preSet();
		mainAccount4 = _mainAccount4;
		autoUpdate();
	}

	public void setIsBudget(boolean _isBudget) throws Exception {
		if(_isBudget ==  getIsBudget())
			return;
		preSet();
		isBudget = _isBudget;
		autoUpdate();
	}

	public void setBookingIndicator(int _bookingIndicator) throws Exception {
		if(_bookingIndicator ==  getBookingIndicator())
			return;
		preSet();
		bookingIndicator = _bookingIndicator;
		autoUpdate();
	}

	/**
	 * Null is stored as zero with scale 3. This field is also bound with scale 3 in the SQL.
	 */
	public void setOriginalInterestPercentage(BigDecimal  _originalInterestPercentage) throws Exception {
		if(_originalInterestPercentage == null)
			_originalInterestPercentage = new BigDecimal ("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if(_originalInterestPercentage.equals(getOriginalInterestPercentage()))
			return;
		preSet();
		originalInterestPercentage = _originalInterestPercentage;
		autoUpdate();
	}

	public void setCreationDate(java.util.Date _creationDate) throws Exception {
		if (_creationDate == null ? getCreationDate() == null : _creationDate.equals(getCreationDate()) )
			return;
		preSet();
		creationDate = _creationDate == null ? null : new java.sql.Date(_creationDate.getTime());
		autoUpdate();
	}

	public void setCreatedByUser(String _createdByUser) throws Exception {
		if(_createdByUser == null)
			_createdByUser = "";
		if(_createdByUser.equals(getCreatedByUser()))
			return;
		preSet();
		createdByUser = _createdByUser;
		autoUpdate();
	}

	public void setAggregationDocumentNr(int _aggregationDocumentNr) throws Exception {
		if(_aggregationDocumentNr ==  getAggregationDocumentNr())
			return;
		preSet();
		aggregationDocumentNr = _aggregationDocumentNr;
		autoUpdate();
	}

	public void setAggregationSeqNr(int _aggregationSeqNr) throws Exception {
		if(_aggregationSeqNr ==  getAggregationSeqNr())
			return;
		preSet();
		aggregationSeqNr = _aggregationSeqNr;
		autoUpdate();
	}

	public void setAlternativeCompanyId(String _alternativeCompanyId) throws Exception {
		if(_alternativeCompanyId == null)
			_alternativeCompanyId = "";
		if(_alternativeCompanyId.equals(getAlternativeCompanyId()))
			return;
		preSet();
		alternativeCompanyId = _alternativeCompanyId;
		autoUpdate();
	}

	public void setDisinvestmentReasonCode(int _disinvestmentReasonCode) throws Exception {
		if(_disinvestmentReasonCode ==  getDisinvestmentReasonCode())
			return;
		preSet();
		disinvestmentReasonCode = _disinvestmentReasonCode;
		autoUpdate();
	}

	public void setJournalingTerm1(int _journalingTerm1) throws Exception {
		if(_journalingTerm1 ==  getJournalingTerm1())
			return;
		preSet();
		journalingTerm1 = _journalingTerm1;
		autoUpdate();
	}

	public void setJournalingTerm2(int _journalingTerm2) throws Exception {
		if(_journalingTerm2 ==  getJournalingTerm2())
			return;
		preSet();
		journalingTerm2 = _journalingTerm2;
		autoUpdate();
	}

	public void setJournalingTerm3(int _journalingTerm3) throws Exception {
		if(_journalingTerm3 ==  getJournalingTerm3())
			return;
		preSet();
		journalingTerm3 = _journalingTerm3;
		autoUpdate();
	}

	public void setJournalingTerm4(int _journalingTerm4) throws Exception {
		if(_journalingTerm4 ==  getJournalingTerm4())
			return;
		preSet();
		journalingTerm4 = _journalingTerm4;
		autoUpdate();
	}

	public void setJournalingTerm5(int _journalingTerm5) throws Exception {
		if(_journalingTerm5 ==  getJournalingTerm5())
			return;
		preSet();
		journalingTerm5 = _journalingTerm5;
		autoUpdate();
	}

	public void setCreditId(String _creditId) throws Exception {
		if (_creditId == null ? getCreditId() == null : _creditId.equals(getCreditId()) )
			return;
		preSet();
		creditId = _creditId;
		autoUpdate();
	}

	public void setSuppressContraBooking(int _suppressContraBooking) throws Exception {
		if(_suppressContraBooking ==  getSuppressContraBooking())
			return;
		preSet();
		suppressContraBooking = _suppressContraBooking;
		autoUpdate();
	}

	public void setCorrectionAmount445(BigDecimal  _correctionAmount445) throws Exception {
		if(_correctionAmount445 == null)
			_correctionAmount445 = new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if(_correctionAmount445.equals(getCorrectionAmount445()))
			return;
		preSet();
		correctionAmount445 = _correctionAmount445;
		autoUpdate();
	}

	public void setMainAccountsSet(boolean _mainAccountsSet) throws Exception {
		if(_mainAccountsSet ==  getMainAccountsSet())
			return;
		preSet();
		mainAccountsSet = _mainAccountsSet;
		autoUpdate();
	}

	/**
	 * Copies the Asset's key into this object's columns through the attribute accessor. This
	 * bypasses the setters' change checks, so preSet is called here explicitly. The related object
	 * is saved first so that its key values exist. Passing null clears cora and assetId but keeps
	 * companyId, because that column is also part of this object's own key.
	 */
	public void setAsset(Asset object) throws Exception {
        transientAsset = object;
		preSet();
        if (object == null) {
			generalAccessor.setAttribute(this, "cora", null);
			generalAccessor.setAttribute(this, "assetId", null);
        } else {
            ((BusinessObject)object).assureStorage();
			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "cora", generalAccessor.getObjectAttribute(object, "cora"));
			generalAccessor.setAttribute(this, "assetId", generalAccessor.getObjectAttribute(object, "id"));
        }
		autoUpdate();
        // The new object is cached directly, so getAsset returns it without a lookup, even before
        // it could be found by key.
        addCachedRelationObject("Asset",object);
    }
            
	/**
	 * Works like setAsset. Setting an object also overwrites companyId with that object's
	 * companyId. Clearing it leaves companyId unchanged.
	 */
	public void setIncomingFinancialTransaction(IncomingFinancialTransaction object) throws Exception {
        transientIncomingFinancialTransaction = object;
		preSet();
        if (object == null) {
			generalAccessor.setAttribute(this, "incomingFinancialTransactionId", null);
        } else {
            ((BusinessObject)object).assureStorage();
			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "incomingFinancialTransactionId", generalAccessor.getObjectAttribute(object, "id"));
        }
		autoUpdate();
        addCachedRelationObject("IncomingFinancialTransaction",object);
    }
            
	/**
	 * These are the defaults for a new object. Strings are "" rather than null, and amounts are
	 * zero with scale 2, or 3 for the interest percentage. The three nullable strings and the two
	 * dates stay null.
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId	= "";
		documentNr	= 0;
		seqNr	= 0;
		description	= "";
		gLDescription	= "";
		cora	= "";
		bookYear	= 0;
		period	= 0;
		bookYearForJournalization	= 0;
		periodForJournalization	= 0;
		accountingPrinciple	= 0;
		mainTransactionType	= 0;
		transactionType	= 0;
		batchId	= 0;
		daybookId	= "";
		voucherId	= "";
		proFormaTypeId	= "";
		reasonCode	= 0;
		finDimId1	= "";
		finDimId2	= "";
		finDimId3	= "";
		finDimId4	= "";
		finDimId5	= "";
		state	= 0;
		amount1	= new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		amount2	= new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		amount3	= new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		correctionCodeDC	= "";
		infoLevel	= 0;
		revCode	= 0;
		revDocumentNr	= 0;
		revSeqNr	= 0;
		journalingState	= 0;
		mainAccount1	= "";
		mainAccount2	= "";
		mainAccount3	= "";
		mainAccount4	= "";
		isBudget	= false;
		bookingIndicator	= 0;
		originalInterestPercentage	= new BigDecimal ("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		createdByUser	= "";
		aggregationDocumentNr	= 0;
		aggregationSeqNr	= 0;
		alternativeCompanyId	= "";
		disinvestmentReasonCode	= 0;
		journalingTerm1	= 0;
		journalingTerm2	= 0;
		journalingTerm3	= 0;
		journalingTerm4	= 0;
		journalingTerm5	= 0;
		suppressContraBooking	= 0;
		correctionAmount445	= new BigDecimal ("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		mainAccountsSet	= false;
	}

	
	/**
	 * Copies the live fields into the image that the next optimistic update matches against. It
	 * also takes the transaction snapshot if none exists yet.
	 */
	protected void updateDBImage()  throws Exception{
		
		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}

		currentDBImage.companyId	= companyId;
		currentDBImage.documentNr	= documentNr;
		currentDBImage.seqNr	= seqNr;
		currentDBImage.description	= description;
		currentDBImage.gLDescription	= gLDescription;
		currentDBImage.cora	= cora;
		currentDBImage.assetId	= assetId;
		currentDBImage.bookYear	= bookYear;
		currentDBImage.period	= period;
		currentDBImage.bookYearForJournalization	= bookYearForJournalization;
		currentDBImage.periodForJournalization	= periodForJournalization;
		currentDBImage.accountingPrinciple	= accountingPrinciple;
		currentDBImage.mainTransactionType	= mainTransactionType;
		currentDBImage.transactionType	= transactionType;
		currentDBImage.batchId	= batchId;
		currentDBImage.incomingFinancialTransactionId	= incomingFinancialTransactionId;
		currentDBImage.daybookId	= daybookId;
		currentDBImage.voucherId	= voucherId;
		currentDBImage.voucherDate	= voucherDate;
		currentDBImage.proFormaTypeId	= proFormaTypeId;
		currentDBImage.reasonCode	= reasonCode;
		currentDBImage.finDimId1	= finDimId1;
		currentDBImage.finDimId2	= finDimId2;
		currentDBImage.finDimId3	= finDimId3;
		currentDBImage.finDimId4	= finDimId4;
		currentDBImage.finDimId5	= finDimId5;
		currentDBImage.state	= state;
		currentDBImage.amount1	= amount1;
		currentDBImage.amount2	= amount2;
		currentDBImage.amount3	= amount3;
		currentDBImage.correctionCodeDC	= correctionCodeDC;
		currentDBImage.infoLevel	= infoLevel;
		currentDBImage.revCode	= revCode;
		currentDBImage.revDocumentNr	= revDocumentNr;
		currentDBImage.revSeqNr	= revSeqNr;
		currentDBImage.journalingState	= journalingState;
		currentDBImage.mainAccount1	= mainAccount1;
		currentDBImage.mainAccount2	= mainAccount2;
		currentDBImage.mainAccount3	= mainAccount3;
		currentDBImage.mainAccount4	= mainAccount4;
		currentDBImage.isBudget	= isBudget;
		currentDBImage.bookingIndicator	= bookingIndicator;
		currentDBImage.originalInterestPercentage	= originalInterestPercentage;
		currentDBImage.creationDate	= creationDate;
		currentDBImage.createdByUser	= createdByUser;
		currentDBImage.aggregationDocumentNr	= aggregationDocumentNr;
		currentDBImage.aggregationSeqNr	= aggregationSeqNr;
		currentDBImage.alternativeCompanyId	= alternativeCompanyId;
		currentDBImage.disinvestmentReasonCode	= disinvestmentReasonCode;
		currentDBImage.journalingTerm1	= journalingTerm1;
		currentDBImage.journalingTerm2	= journalingTerm2;
		currentDBImage.journalingTerm3	= journalingTerm3;
		currentDBImage.journalingTerm4	= journalingTerm4;
		currentDBImage.journalingTerm5	= journalingTerm5;
		currentDBImage.creditId	= creditId;
		currentDBImage.suppressContraBooking	= suppressContraBooking;
		currentDBImage.correctionAmount445	= correctionAmount445;
		currentDBImage.mainAccountsSet	= mainAccountsSet;

		updateTransactionImage();
	}
		
	/**
	 * This is the common end of every setter. During construction nothing is marked or saved. A
	 * deleted object rejects all changes. Otherwise the object becomes dirty and is saved at once,
	 * unless the save is deferred to the transaction or held by a bulk set.
	 */
	private void autoUpdate() throws Exception {
		if(underConstruction)
			return;

		if(deleted)
			throw new InvalidStateException("Transaction is deleted!");

		dirty = true;

		if (autoUpdate) {
			if (! (deferUpdate() || holdUpdate))
				save();
		}
	}


    /**
     * The key getters call this method. An object that was never saved is inserted on first
     * access, unless its update is deferred or it is still under construction. holdUpdate is
     * cleared for that one call so a pending bulk set cannot block the forced save. The previous
     * value is then put back.
     */
    public void assureStorage() throws Exception {
   		if(stored || updateDefered)
			return;
   		// If autoUpdate throws here, holdUpdate is not restored and stays false.
   		boolean pre = holdUpdate;
   		holdUpdate = false;
   		autoUpdate();
   		holdUpdate = pre;
	}
    
	/**
	 * Deleting an object that was never stored only flags it. A stored row is removed by key.
	 * Before the removal the object joins the transaction, so commit can evict it from the cache
	 * and rollback can restore it. Repeated calls do nothing.
	 */
	public void delete() throws Exception {
		if (deleted)
			return;
		if (stored) {
            ConnectionProvider provider = getConnectionProvider(); 
            if ((!participatingInTransaction) && (provider instanceof AtomicDBTransaction)) {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
                updateDefered = false;
            }
   		    TransactionPK key = new TransactionPK();
		    key.setCompanyId(getCompanyId());
		    key.setDocumentNr(getDocumentNr());
		    key.setSeqNr(getSeqNr());
			((TransactionManager_Impl)TransactionManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		deleted = true;
	}

	/**
	 * Pending changes are saved first; otherwise the reload would silently discard them. The
	 * relation cache is dropped so relations are fetched again against the reloaded keys. A row
	 * that can no longer be found is reported as deleted by another user.
	 */
	public void refreshData() throws Exception 
	{
		save(); // Allow saving changes before loading
		relationalCache = null; // make sure no relations are loaded
		ResultSet rs = null;
		try {
			rs = ((TransactionManager_Impl)TransactionManager_Impl.getInstance(dbd)).getResultSet((TransactionPK)getPrimaryKey());
			loadData(rs);
		}catch(FinderException e) {
			throw new DeletedException("Deleted by other user");
		}finally {
			if (rs != null) {
				try { rs.close(); } catch(Exception e) { Log.error(e.getMessage()); }
			}
		}
	}

	/**
	 * The hash is computed once, from the database id and the three key fields, and then kept.
	 * Changing a key field later does not change the hash. Such an object must not be moved
	 * between keys while it sits in a hash-based collection. A computed value of 0 is recalculated
	 * on every call.
	 */
	public int hashCode() {
		if (hashCode == 0) {
			try {
				hashCode = new String("-2061510888_"+dbd.getDBId() + "\0" + companyId + "\0" + documentNr + "\0" + seqNr).hashCode();
			}catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
         return hashCode;
    }

	public nl.quarara.fac.db.TransactionDataBean getDataBean() throws Exception 
	{
		return getDataBean(null);
	}

    public nl.quarara.fac.db.TransactionDataBean getTransactionDataBean() throws Exception {
    	return getDataBean(null);
    }
    
    private nl.quarara.fac.db.TransactionDataBean getDataBean(nl.quarara.fac.db.TransactionDataBean bean) throws Exception {
		if (bean == null)
			bean = new nl.quarara.fac.db.TransactionDataBean();
		bean.setCompanyId(getCompanyId());
		bean.setDocumentNr(getDocumentNr());
		bean.setSeqNr(getSeqNr());
		bean.setDescription(getDescription());
		bean.setGLDescription(getGLDescription());
		bean.setCora(getCora());
		bean.setAssetId(getAssetId());
		bean.setBookYear(getBookYear());
		bean.setPeriod(getPeriod());
		bean.setBookYearForJournalization(getBookYearForJournalization());
		bean.setPeriodForJournalization(getPeriodForJournalization());
		bean.setAccountingPrinciple(getAccountingPrinciple());
		bean.setMainTransactionType(getMainTransactionType());
		bean.setTransactionType(getTransactionType());
		bean.setBatchId(getBatchId());
		bean.setIncomingFinancialTransactionId(getIncomingFinancialTransactionId());
		bean.setDaybookId(getDaybookId());
		bean.setVoucherId(getVoucherId());
		bean.setVoucherDate(getVoucherDate());
		bean.setProFormaTypeId(getProFormaTypeId());
		bean.setReasonCode(getReasonCode());
		bean.setFinDimId1(getFinDimId1());
		bean.setFinDimId2(getFinDimId2());
		bean.setFinDimId3(getFinDimId3());
		bean.setFinDimId4(getFinDimId4());
		bean.setFinDimId5(getFinDimId5());
		bean.setState(getState());
		bean.setAmount1(getAmount1());
		bean.setAmount2(getAmount2());
		bean.setAmount3(getAmount3());
		bean.setCorrectionCodeDC(getCorrectionCodeDC());
		bean.setInfoLevel(getInfoLevel());
		bean.setRevCode(getRevCode());
		bean.setRevDocumentNr(getRevDocumentNr());
		bean.setRevSeqNr(getRevSeqNr());
		bean.setJournalingState(getJournalingState());
		bean.setMainAccount1(getMainAccount1());
		bean.setMainAccount2(getMainAccount2());
		bean.setMainAccount3(getMainAccount3());
		bean.setMainAccount4(getMainAccount4());
		bean.setIsBudget(getIsBudget());
		bean.setBookingIndicator(getBookingIndicator());
		bean.setOriginalInterestPercentage(getOriginalInterestPercentage());
		bean.setCreationDate(getCreationDate());
		bean.setCreatedByUser(getCreatedByUser());
		bean.setAggregationDocumentNr(getAggregationDocumentNr());
		bean.setAggregationSeqNr(getAggregationSeqNr());
		bean.setAlternativeCompanyId(getAlternativeCompanyId());
		bean.setDisinvestmentReasonCode(getDisinvestmentReasonCode());
		bean.setJournalingTerm1(getJournalingTerm1());
		bean.setJournalingTerm2(getJournalingTerm2());
		bean.setJournalingTerm3(getJournalingTerm3());
		bean.setJournalingTerm4(getJournalingTerm4());
		bean.setJournalingTerm5(getJournalingTerm5());
		bean.setCreditId(getCreditId());
		bean.setSuppressContraBooking(getSuppressContraBooking());
		bean.setCorrectionAmount445(getCorrectionAmount445());
		bean.setMainAccountsSet(getMainAccountsSet());
		return bean;
    }


	/**
	 * Two instances are equal when their key fields, concrete class and database id all match. The
	 * non-key fields are ignored. The key getters can trigger a save, so a failure there surfaces
	 * as a RuntimeException.
	 */
	public boolean equals(Object object) {
		try {
			if (object == null)
				return false;
			if(!(object instanceof Transaction_Impl))
				return false;
			Transaction_Impl bo = (Transaction_Impl) object;
			if(bo.getCompanyId() == null) {
				if( getCompanyId() != null )
					return false;
			} else if(!bo.getCompanyId().equals( getCompanyId()))
					return false;
			if(bo.getDocumentNr() != getDocumentNr())
				return false;
			if(bo.getSeqNr() != getSeqNr())
				return false;
			if(bo.getClass() != getClass())
				return false;
			if(bo.getDBId() == this.getDBId())
				return true;
			return false;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void update(nl.quarara.fac.db.TransactionDataBean bean) throws Exception {
		set(bean);
	}

	/**
	 * A bulk copy from a bean. holdUpdate suppresses the per-setter save, so the whole bean causes
	 * at most one save, from the autoUpdate call at the end. The caller's holdUpdate value is
	 * restored even if a setter throws.
	 */
	public void set(nl.quarara.fac.db.TransactionDataBean bean) throws Exception {
		preSet();
		boolean pre = holdUpdate;
		try {
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setDocumentNr(bean.getDocumentNr());
			setSeqNr(bean.getSeqNr());
			setDescription(bean.getDescription());
			setGLDescription(bean.getGLDescription());
			setCora(bean.getCora());
			setAssetId(bean.getAssetId());
			setBookYear(bean.getBookYear());
			setPeriod(bean.getPeriod());
			setBookYearForJournalization(bean.getBookYearForJournalization());
			setPeriodForJournalization(bean.getPeriodForJournalization());
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setMainTransactionType(bean.getMainTransactionType());
			setTransactionType(bean.getTransactionType());
			setBatchId(bean.getBatchId());
			setIncomingFinancialTransactionId(bean.getIncomingFinancialTransactionId());
			setDaybookId(bean.getDaybookId());
			setVoucherId(bean.getVoucherId());
			setVoucherDate(bean.getVoucherDate());
			setProFormaTypeId(bean.getProFormaTypeId());
			setReasonCode(bean.getReasonCode());
			setFinDimId1(bean.getFinDimId1());
			setFinDimId2(bean.getFinDimId2());
			setFinDimId3(bean.getFinDimId3());
			setFinDimId4(bean.getFinDimId4());
			setFinDimId5(bean.getFinDimId5());
			setState(bean.getState());
			setAmount1(bean.getAmount1());
			setAmount2(bean.getAmount2());
			setAmount3(bean.getAmount3());
			setCorrectionCodeDC(bean.getCorrectionCodeDC());
			setInfoLevel(bean.getInfoLevel());
			setRevCode(bean.getRevCode());
			setRevDocumentNr(bean.getRevDocumentNr());
			setRevSeqNr(bean.getRevSeqNr());
			setJournalingState(bean.getJournalingState());
			setMainAccount1(bean.getMainAccount1());
			setMainAccount2(bean.getMainAccount2());
			setMainAccount3(bean.getMainAccount3());
			setMainAccount4(bean.getMainAccount4());
			setIsBudget(bean.getIsBudget());
			setBookingIndicator(bean.getBookingIndicator());
			setOriginalInterestPercentage(bean.getOriginalInterestPercentage());
			setCreationDate(bean.getCreationDate());
			setCreatedByUser(bean.getCreatedByUser());
			setAggregationDocumentNr(bean.getAggregationDocumentNr());
			setAggregationSeqNr(bean.getAggregationSeqNr());
			setAlternativeCompanyId(bean.getAlternativeCompanyId());
			setDisinvestmentReasonCode(bean.getDisinvestmentReasonCode());
			setJournalingTerm1(bean.getJournalingTerm1());
			setJournalingTerm2(bean.getJournalingTerm2());
			setJournalingTerm3(bean.getJournalingTerm3());
			setJournalingTerm4(bean.getJournalingTerm4());
			setJournalingTerm5(bean.getJournalingTerm5());
			setCreditId(bean.getCreditId());
			setSuppressContraBooking(bean.getSuppressContraBooking());
			setCorrectionAmount445(bean.getCorrectionAmount445());
			setMainAccountsSet(bean.getMainAccountsSet());
		}catch (Exception e) {
			throw e;
		}finally {
			holdUpdate = pre;
		}
		// This runs even when no field differed, so a bulk set always marks the object dirty and
		// saves it, unless the save is deferred or held.
		autoUpdate();
	}
	
    /*******************************
     * Implemented Methods
     *******************************/

	public void save() throws Exception 
	{
		if (deleted)
			throw new InvalidStateException(-1, "Transaction is deleted!");

		if (!stored) {
			insert();
		} else {
			if(dirty)
				update();
		}
		updateDefered = false;
	}
	
	/**
	 * Writes pending changes with optimistic locking. The SET list carries the current field
	 * values. The WHERE clause must match every column against currentDBImage, which holds the
	 * values last read from or written to the row. If another session changed any column in the
	 * meantime, no row matches and the update fails instead of overwriting that change.
	 */
	private void update() throws Exception 
	{
       	ConnectionProvider provider = getConnectionProvider();
       	DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
        	dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        }else {
	 		dbc = provider.getConnection();
        }
		DBImage image = currentDBImage;
		// The cached statement key records which of the five nullable columns are null in the
		// image, one digit each, in this order: assetId, incomingFinancialTransactionId,
		// voucherDate, creationDate, creditId. A null column needs "IS NULL" instead of "= ?", so
		// each null pattern gets its own SQL text. For example, a null assetId with the other four
		// set gives "nl.quarara.fac.db.Transaction.save01111".
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.Transaction.save");
			key.append(image.assetId == null ? "0" : "1");
			key.append(image.incomingFinancialTransactionId == null ? "0" : "1");
			key.append(image.voucherDate == null ? "0" : "1");
			key.append(image.creationDate == null ? "0" : "1");
			key.append(image.creditId == null ? "0" : "1");
		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if(prep == null)
				prep = dbc.getPreparedStatement(
						key.toString(),
						" UPDATE " + provider.getPrefix() + pmd.getTableName(provider) 
						+ " SET "
						+ pmd.getFieldName("CompanyId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("DocumentNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("SeqNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Description", provider) + " = ? " + ", " 
						+ pmd.getFieldName("GLDescription", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Cora", provider) + " = ? " + ", " 
						+ pmd.getFieldName("AssetId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("BookYear", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Period", provider) + " = ? " + ", " 
						+ pmd.getFieldName("BookYearForJournalization", provider) + " = ? " + ", " 
						+ pmd.getFieldName("PeriodForJournalization", provider) + " = ? " + ", " 
						+ pmd.getFieldName("AccountingPrinciple", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainTransactionType", provider) + " = ? " + ", " 
						+ pmd.getFieldName("TransactionType", provider) + " = ? " + ", " 
						+ pmd.getFieldName("BatchId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("IncomingFinancialTransactionId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("DaybookId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("VoucherId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("VoucherDate", provider) + " = ? " + ", " 
						+ pmd.getFieldName("ProFormaTypeId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("ReasonCode", provider) + " = ? " + ", " 
						+ pmd.getFieldName("FinDimId1", provider) + " = ? " + ", " 
						+ pmd.getFieldName("FinDimId2", provider) + " = ? " + ", " 
						+ pmd.getFieldName("FinDimId3", provider) + " = ? " + ", " 
						+ pmd.getFieldName("FinDimId4", provider) + " = ? " + ", " 
						+ pmd.getFieldName("FinDimId5", provider) + " = ? " + ", " 
						+ pmd.getFieldName("State", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Amount1", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Amount2", provider) + " = ? " + ", " 
						+ pmd.getFieldName("Amount3", provider) + " = ? " + ", " 
						+ pmd.getFieldName("CorrectionCodeDC", provider) + " = ? " + ", " 
						+ pmd.getFieldName("InfoLevel", provider) + " = ? " + ", " 
						+ pmd.getFieldName("RevCode", provider) + " = ? " + ", " 
						+ pmd.getFieldName("RevDocumentNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("RevSeqNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingState", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainAccount1", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainAccount2", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainAccount3", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainAccount4", provider) + " = ? " + ", " 
						+ pmd.getFieldName("IsBudget", provider) + " = ? " + ", " 
						+ pmd.getFieldName("BookingIndicator", provider) + " = ? " + ", " 
						+ pmd.getFieldName("OriginalInterestPercentage", provider) + " = ? " + ", " 
						+ pmd.getFieldName("CreationDate", provider) + " = ? " + ", " 
						+ pmd.getFieldName("createdByUser", provider) + " = ? " + ", " 
						+ pmd.getFieldName("AggregationDocumentNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("AggregationSeqNr", provider) + " = ? " + ", " 
						+ pmd.getFieldName("AlternativeCompanyId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("DisinvestmentReasonCode", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingTerm1", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingTerm2", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingTerm3", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingTerm4", provider) + " = ? " + ", " 
						+ pmd.getFieldName("JournalingTerm5", provider) + " = ? " + ", " 
						+ pmd.getFieldName("CreditId", provider) + " = ? " + ", " 
						+ pmd.getFieldName("SuppressContraBooking", provider) + " = ? " + ", " 
						+ pmd.getFieldName("CorrectionAmount445", provider) + " = ? " + ", " 
						+ pmd.getFieldName("MainAccountsSet", provider) + " = ? "
						+ " WHERE " 
						+ pmd.getFieldName("CompanyId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("DocumentNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("SeqNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Description", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("GLDescription", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Cora", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("AssetId", provider) + (image.assetId == null ? " IS NULL" : " = ?")+ " AND  "
						+ pmd.getFieldName("BookYear", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Period", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("BookYearForJournalization", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("PeriodForJournalization", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("AccountingPrinciple", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainTransactionType", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("TransactionType", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("BatchId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("IncomingFinancialTransactionId", provider) + (image.incomingFinancialTransactionId == null ? " IS NULL" : " = ?")+ " AND  "
						+ pmd.getFieldName("DaybookId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("VoucherId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("VoucherDate", provider) + (image.voucherDate == null ? " IS NULL" : " = ?")+ " AND  "
						+ pmd.getFieldName("ProFormaTypeId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("ReasonCode", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("FinDimId1", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("FinDimId2", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("FinDimId3", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("FinDimId4", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("FinDimId5", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("State", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Amount1", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Amount2", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("Amount3", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("CorrectionCodeDC", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("InfoLevel", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("RevCode", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("RevDocumentNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("RevSeqNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingState", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainAccount1", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainAccount2", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainAccount3", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainAccount4", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("IsBudget", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("BookingIndicator", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("OriginalInterestPercentage", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("CreationDate", provider) + (image.creationDate == null ? " IS NULL" : " = ?")+ " AND  "
						+ pmd.getFieldName("createdByUser", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("AggregationDocumentNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("AggregationSeqNr", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("AlternativeCompanyId", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("DisinvestmentReasonCode", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingTerm1", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingTerm2", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingTerm3", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingTerm4", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("JournalingTerm5", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("CreditId", provider) + (image.creditId == null ? " IS NULL" : " = ?")+ " AND  "
						+ pmd.getFieldName("SuppressContraBooking", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("CorrectionAmount445", provider) + " = ? "+ " AND  "
						+ pmd.getFieldName("MainAccountsSet", provider) + " = ? "
					);
			// Parameters are bound by position. The first 58 follow the SET list from the live
			// fields. The rest follow the WHERE list from the image. A column that is IS NULL in
			// the WHERE clause has no placeholder, so its image value is skipped. With assetId
			// null in the image, for example, there are 57 WHERE parameters and 115 in total. Keep
			// this order in step with the SQL text above.
			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(documentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, gLDescription, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, cora, mapping.getJDBCTypeFor("String"));
			if ( assetId == null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(parmIndex++, assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(period), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(bookYearForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(periodForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(mainTransactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(transactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(batchId), mapping.getJDBCTypeFor("int"));
			if ( incomingFinancialTransactionId == null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(parmIndex++, incomingFinancialTransactionId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, daybookId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, voucherId, mapping.getJDBCTypeFor("String"));
			if ( voucherDate == null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Date"));
			else
				prep.setObject(parmIndex++, voucherDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(parmIndex++, proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(reasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, finDimId5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(state), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, amount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, amount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, amount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, correctionCodeDC, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(infoLevel), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(revCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(revDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(revSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingState), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, mainAccount1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, mainAccount2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, mainAccount3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, mainAccount4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Boolean(isBudget), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(bookingIndicator), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, originalInterestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if ( creationDate == null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Date"));
			else
				prep.setObject(parmIndex++, creationDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(parmIndex++, createdByUser, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(aggregationDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(aggregationSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, alternativeCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(disinvestmentReasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingTerm1), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingTerm2), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingTerm3), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingTerm4), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(journalingTerm5), mapping.getJDBCTypeFor("int"));
			if ( creditId == null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(parmIndex++, creditId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(suppressContraBooking), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, correctionAmount445, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Boolean(mainAccountsSet), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.documentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.gLDescription, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.cora, mapping.getJDBCTypeFor("String"));
			// No placeholder exists for this column when the image value is null, because the SQL
			// uses IS NULL there. Binding a value here would shift every later parameter by one.
			if (image.assetId != null)
				prep.setObject(parmIndex++, image.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.bookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.period), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.bookYearForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.periodForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.mainTransactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.transactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.batchId), mapping.getJDBCTypeFor("int"));
			if (image.incomingFinancialTransactionId != null)
				prep.setObject(parmIndex++, image.incomingFinancialTransactionId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.daybookId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.voucherId, mapping.getJDBCTypeFor("String"));
			if (image.voucherDate != null)
				prep.setObject(parmIndex++, image.voucherDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(parmIndex++, image.proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.reasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.finDimId5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.amount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.amount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.amount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, image.correctionCodeDC, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.infoLevel), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.revCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.revDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.revSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingState), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.mainAccount1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.mainAccount2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.mainAccount3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.mainAccount4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Boolean(image.isBudget), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new Integer(image.bookingIndicator), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.originalInterestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (image.creationDate != null)
				prep.setObject(parmIndex++, image.creationDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(parmIndex++, image.createdByUser, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.aggregationDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.aggregationSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.alternativeCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.disinvestmentReasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingTerm1), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingTerm2), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingTerm3), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingTerm4), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.journalingTerm5), mapping.getJDBCTypeFor("int"));
			if (image.creditId != null)
				prep.setObject(parmIndex++, image.creditId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.suppressContraBooking), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, image.correctionAmount445, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Boolean(image.mainAccountsSet), mapping.getJDBCTypeFor("boolean"));
			int n = prep.executeUpdate();
			// Zero rows means the row was changed or removed since it was read. The instance is
			// first rolled back to its transaction snapshot, including the live fields, so it no
			// longer holds the rejected edits. Only then is the exception thrown.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("Transaction modified by other user!", this);
			}
            // The image must match what is now in the row, or the next optimistic update would
            // compare against stale values and always fail.
            updateDBImage();
			dirty = false;
			stored = true;
			// The listener is registered only once per transaction, so that commit or rollback
			// reaches this object exactly once.
			if ((provider instanceof AtomicDBTransaction) && (!participatingInTransaction)) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}		
		}catch (Exception e) {
			if(!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}finally {
			provider.returnConnection(dbc);
		}
	
	}
	
	private void insert() throws Exception 
	{
       	ConnectionProvider provider = getConnectionProvider();
       	DBMapping mapping = provider.getDBMapping();
		// stored is set only after the INSERT runs and updateDBImage has taken the transaction
		// snapshot, so the snapshot records the row as not stored. Both catch blocks reset it to
		// false if the insert fails, so a later save retries the insert instead of issuing an update.
		DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
        	dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        }else {
	 		dbc = provider.getConnection();
        }
		try {
			
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Transaction.insert");
			if (prep == null) {			
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.Transaction.insert",
					"INSERT INTO " 
						+ provider.getPrefix() + pmd.getTableName(provider) + " ( "
						+ pmd.getFieldName("CompanyId", provider) + ", " 
						+ pmd.getFieldName("DocumentNr", provider) + ", " 
						+ pmd.getFieldName("SeqNr", provider) + ", " 
						+ pmd.getFieldName("Description", provider) + ", " 
						+ pmd.getFieldName("GLDescription", provider) + ", " 
						+ pmd.getFieldName("Cora", provider) + ", " 
						+ pmd.getFieldName("AssetId", provider) + ", " 
						+ pmd.getFieldName("BookYear", provider) + ", " 
						+ pmd.getFieldName("Period", provider) + ", " 
						+ pmd.getFieldName("BookYearForJournalization", provider) + ", " 
						+ pmd.getFieldName("PeriodForJournalization", provider) + ", " 
						+ pmd.getFieldName("AccountingPrinciple", provider) + ", " 
						+ pmd.getFieldName("MainTransactionType", provider) + ", " 
						+ pmd.getFieldName("TransactionType", provider) + ", " 
						+ pmd.getFieldName("BatchId", provider) + ", " 
						+ pmd.getFieldName("IncomingFinancialTransactionId", provider) + ", " 
						+ pmd.getFieldName("DaybookId", provider) + ", " 
						+ pmd.getFieldName("VoucherId", provider) + ", " 
						+ pmd.getFieldName("VoucherDate", provider) + ", " 
						+ pmd.getFieldName("ProFormaTypeId", provider) + ", " 
						+ pmd.getFieldName("ReasonCode", provider) + ", " 
						+ pmd.getFieldName("FinDimId1", provider) + ", " 
						+ pmd.getFieldName("FinDimId2", provider) + ", " 
						+ pmd.getFieldName("FinDimId3", provider) + ", " 
						+ pmd.getFieldName("FinDimId4", provider) + ", " 
						+ pmd.getFieldName("FinDimId5", provider) + ", " 
						+ pmd.getFieldName("State", provider) + ", " 
						+ pmd.getFieldName("Amount1", provider) + ", " 
						+ pmd.getFieldName("Amount2", provider) + ", " 
						+ pmd.getFieldName("Amount3", provider) + ", " 
						+ pmd.getFieldName("CorrectionCodeDC", provider) + ", " 
						+ pmd.getFieldName("InfoLevel", provider) + ", " 
						+ pmd.getFieldName("RevCode", provider) + ", " 
						+ pmd.getFieldName("RevDocumentNr", provider) + ", " 
						+ pmd.getFieldName("RevSeqNr", provider) + ", " 
						+ pmd.getFieldName("JournalingState", provider) + ", " 
						+ pmd.getFieldName("MainAccount1", provider) + ", " 
						+ pmd.getFieldName("MainAccount2", provider) + ", " 
						+ pmd.getFieldName("MainAccount3", provider) + ", " 
						+ pmd.getFieldName("MainAccount4", provider) + ", " 
						+ pmd.getFieldName("IsBudget", provider) + ", " 
						+ pmd.getFieldName("BookingIndicator", provider) + ", " 
						+ pmd.getFieldName("OriginalInterestPercentage", provider) + ", " 
						+ pmd.getFieldName("CreationDate", provider) + ", " 
						+ pmd.getFieldName("createdByUser", provider) + ", " 
						+ pmd.getFieldName("AggregationDocumentNr", provider) + ", " 
						+ pmd.getFieldName("AggregationSeqNr", provider) + ", " 
						+ pmd.getFieldName("AlternativeCompanyId", provider) + ", " 
						+ pmd.getFieldName("DisinvestmentReasonCode", provider) + ", " 
						+ pmd.getFieldName("JournalingTerm1", provider) + ", " 
						+ pmd.getFieldName("JournalingTerm2", provider) + ", " 
						+ pmd.getFieldName("JournalingTerm3", provider) + ", " 
						+ pmd.getFieldName("JournalingTerm4", provider) + ", " 
						+ pmd.getFieldName("JournalingTerm5", provider) + ", " 
						+ pmd.getFieldName("CreditId", provider) + ", " 
						+ pmd.getFieldName("SuppressContraBooking", provider) + ", " 
						+ pmd.getFieldName("CorrectionAmount445", provider) + ", " 
						+ pmd.getFieldName("MainAccountsSet", provider)
						+") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}

			// Parameter positions 1 to 58 must follow the column order of the INSERT text. The
			// three nullable string columns and the two dates are bound with setNull when empty.
			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, new Integer(documentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(3, new Integer(seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(5, gLDescription, mapping.getJDBCTypeFor("String"));
			prep.setObject(6, cora, mapping.getJDBCTypeFor("String"));
			if ( assetId == null)
				prep.setNull(7, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(7, assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(8, new Integer(bookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(9, new Integer(period), mapping.getJDBCTypeFor("int"));
			prep.setObject(10, new Integer(bookYearForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(11, new Integer(periodForJournalization), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, new Integer(accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(13, new Integer(mainTransactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(14, new Integer(transactionType), mapping.getJDBCTypeFor("int"));
			prep.setObject(15, new Integer(batchId), mapping.getJDBCTypeFor("int"));
			if ( incomingFinancialTransactionId == null)
				prep.setNull(16, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(16, incomingFinancialTransactionId, mapping.getJDBCTypeFor("String"));
			prep.setObject(17, daybookId, mapping.getJDBCTypeFor("String"));
			prep.setObject(18, voucherId, mapping.getJDBCTypeFor("String"));
			if ( voucherDate == null)
				prep.setNull(19, mapping.getJDBCTypeFor("Date"));
			else
				prep.setObject(19, voucherDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(20, proFormaTypeId, mapping.getJDBCTypeFor("String"));
			prep.setObject(21, new Integer(reasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(22, finDimId1, mapping.getJDBCTypeFor("String"));
			prep.setObject(23, finDimId2, mapping.getJDBCTypeFor("String"));
			prep.setObject(24, finDimId3, mapping.getJDBCTypeFor("String"));
			prep.setObject(25, finDimId4, mapping.getJDBCTypeFor("String"));
			prep.setObject(26, finDimId5, mapping.getJDBCTypeFor("String"));
			prep.setObject(27, new Integer(state), mapping.getJDBCTypeFor("int"));
			prep.setObject(28, amount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(29, amount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(30, amount3, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(31, correctionCodeDC, mapping.getJDBCTypeFor("String"));
			prep.setObject(32, new Integer(infoLevel), mapping.getJDBCTypeFor("int"));
			prep.setObject(33, new Integer(revCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(34, new Integer(revDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(35, new Integer(revSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(36, new Integer(journalingState), mapping.getJDBCTypeFor("int"));
			prep.setObject(37, mainAccount1, mapping.getJDBCTypeFor("String"));
			prep.setObject(38, mainAccount2, mapping.getJDBCTypeFor("String"));
			prep.setObject(39, mainAccount3, mapping.getJDBCTypeFor("String"));
			prep.setObject(40, mainAccount4, mapping.getJDBCTypeFor("String"));
			prep.setObject(41, new Boolean(isBudget), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(42, new Integer(bookingIndicator), mapping.getJDBCTypeFor("int"));
			prep.setObject(43, originalInterestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if ( creationDate == null)
				prep.setNull(44, mapping.getJDBCTypeFor("Date"));
			else
				prep.setObject(44, creationDate, mapping.getJDBCTypeFor("Date"));
			prep.setObject(45, createdByUser, mapping.getJDBCTypeFor("String"));
			prep.setObject(46, new Integer(aggregationDocumentNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(47, new Integer(aggregationSeqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(48, alternativeCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(49, new Integer(disinvestmentReasonCode), mapping.getJDBCTypeFor("int"));
			prep.setObject(50, new Integer(journalingTerm1), mapping.getJDBCTypeFor("int"));
			prep.setObject(51, new Integer(journalingTerm2), mapping.getJDBCTypeFor("int"));
			prep.setObject(52, new Integer(journalingTerm3), mapping.getJDBCTypeFor("int"));
			prep.setObject(53, new Integer(journalingTerm4), mapping.getJDBCTypeFor("int"));
			prep.setObject(54, new Integer(journalingTerm5), mapping.getJDBCTypeFor("int"));
			if ( creditId == null)
				prep.setNull(55, mapping.getJDBCTypeFor("String"));
			else
				prep.setObject(55, creditId, mapping.getJDBCTypeFor("String"));
			prep.setObject(56, new Integer(suppressContraBooking), mapping.getJDBCTypeFor("int"));
			prep.setObject(57, correctionAmount445, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(58, new Boolean(mainAccountsSet), mapping.getJDBCTypeFor("boolean"));
			
			prep.executeUpdate();
            updateDBImage();
			stored = true;
			dirty = false;
			
			// The instance enters the persistence cache only after a successful insert. rollback
			// takes it back out if the transaction discards the insert.
			DBPersistenceManager.cache(this);
			
			if ((provider instanceof AtomicDBTransaction) && (!participatingInTransaction)) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		
		}catch (CreateException e) {
			stored = false;
			throw e;
		}catch (Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		}finally {
			provider.returnConnection(dbc);
		}
	
	}




	/**
	 * This must run before a field is overwritten. On the first change to a stored object it
	 * snapshots the current values into currentDBImage, so the optimistic update can later match
	 * the row as it was. It also refuses changes while the current transaction is inactive.
	 */
	public void preSet() throws Exception {
		if(underConstruction)
			return;
		validateProvider();
		// currentDBImage is null after loadData. The snapshot is therefore taken lazily, at the
		// first modification after a load.
		if (currentDBImage == null && stored)
			updateDBImage();
		dirty = true;
	}

	/**
	 * A provider that is an AtomicDBTransaction must be active. Modifying an object outside a
	 * started transaction throws here, before any field has changed.
	 */
	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
        if (provider instanceof AtomicDBTransaction) {
            if (!((AtomicDBTransaction)provider).isActive())
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
        }
	}

	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);			
	}

	/**
	 * Takes the snapshot that rollback restores. Without forse it is taken only once, at the first
	 * image update inside a transaction, so it keeps the state from before the transaction's
	 * changes. commit forces a refresh so the next transaction starts from the committed state.
	 * Nothing is captured for providers that are not AtomicDBTransaction.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
 		if ( (transactionImage == null || forse) && (provider instanceof AtomicDBTransaction) ) {

			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}
			
			// Reads currentDBImage, so it must be called after the image has been filled, as
			// updateDBImage does.
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.documentNr = currentDBImage.documentNr;
			transactionImage.dbImage.seqNr = currentDBImage.seqNr;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.gLDescription = currentDBImage.gLDescription;
			transactionImage.dbImage.cora = currentDBImage.cora;
			transactionImage.dbImage.assetId = currentDBImage.assetId;
			transactionImage.dbImage.bookYear = currentDBImage.bookYear;
			transactionImage.dbImage.period = currentDBImage.period;
			transactionImage.dbImage.bookYearForJournalization = currentDBImage.bookYearForJournalization;
			transactionImage.dbImage.periodForJournalization = currentDBImage.periodForJournalization;
			transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
			transactionImage.dbImage.mainTransactionType = currentDBImage.mainTransactionType;
			transactionImage.dbImage.transactionType = currentDBImage.transactionType;
			transactionImage.dbImage.batchId = currentDBImage.batchId;
			transactionImage.dbImage.incomingFinancialTransactionId = currentDBImage.incomingFinancialTransactionId;
			transactionImage.dbImage.daybookId = currentDBImage.daybookId;
			transactionImage.dbImage.voucherId = currentDBImage.voucherId;
			transactionImage.dbImage.voucherDate = currentDBImage.voucherDate;
			transactionImage.dbImage.proFormaTypeId = currentDBImage.proFormaTypeId;
			transactionImage.dbImage.reasonCode = currentDBImage.reasonCode;
			transactionImage.dbImage.finDimId1 = currentDBImage.finDimId1;
			transactionImage.dbImage.finDimId2 = currentDBImage.finDimId2;
			transactionImage.dbImage.finDimId3 = currentDBImage.finDimId3;
			transactionImage.dbImage.finDimId4 = currentDBImage.finDimId4;
			transactionImage.dbImage.finDimId5 = currentDBImage.finDimId5;
			transactionImage.dbImage.state = currentDBImage.state;
			transactionImage.dbImage.amount1 = currentDBImage.amount1;
			transactionImage.dbImage.amount2 = currentDBImage.amount2;
			transactionImage.dbImage.amount3 = currentDBImage.amount3;
			transactionImage.dbImage.correctionCodeDC = currentDBImage.correctionCodeDC;
			transactionImage.dbImage.infoLevel = currentDBImage.infoLevel;
			transactionImage.dbImage.revCode = currentDBImage.revCode;
			transactionImage.dbImage.revDocumentNr = currentDBImage.revDocumentNr;
			transactionImage.dbImage.revSeqNr = currentDBImage.revSeqNr;
			transactionImage.dbImage.journalingState = currentDBImage.journalingState;
			transactionImage.dbImage.mainAccount1 = currentDBImage.mainAccount1;
			transactionImage.dbImage.mainAccount2 = currentDBImage.mainAccount2;
			transactionImage.dbImage.mainAccount3 = currentDBImage.mainAccount3;
			transactionImage.dbImage.mainAccount4 = currentDBImage.mainAccount4;
			transactionImage.dbImage.isBudget = currentDBImage.isBudget;
			transactionImage.dbImage.bookingIndicator = currentDBImage.bookingIndicator;
			transactionImage.dbImage.originalInterestPercentage = currentDBImage.originalInterestPercentage;
			transactionImage.dbImage.creationDate = currentDBImage.creationDate;
			transactionImage.dbImage.createdByUser = currentDBImage.createdByUser;
			transactionImage.dbImage.aggregationDocumentNr = currentDBImage.aggregationDocumentNr;
			transactionImage.dbImage.aggregationSeqNr = currentDBImage.aggregationSeqNr;
			transactionImage.dbImage.alternativeCompanyId = currentDBImage.alternativeCompanyId;
			transactionImage.dbImage.disinvestmentReasonCode = currentDBImage.disinvestmentReasonCode;
			transactionImage.dbImage.journalingTerm1 = currentDBImage.journalingTerm1;
			transactionImage.dbImage.journalingTerm2 = currentDBImage.journalingTerm2;
			transactionImage.dbImage.journalingTerm3 = currentDBImage.journalingTerm3;
			transactionImage.dbImage.journalingTerm4 = currentDBImage.journalingTerm4;
			transactionImage.dbImage.journalingTerm5 = currentDBImage.journalingTerm5;
			transactionImage.dbImage.creditId = currentDBImage.creditId;
			transactionImage.dbImage.suppressContraBooking = currentDBImage.suppressContraBooking;
			transactionImage.dbImage.correctionAmount445 = currentDBImage.correctionAmount445;
			transactionImage.dbImage.mainAccountsSet = currentDBImage.mainAccountsSet;

			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

    /**
     * Restores the image, and with includeBOFields the live fields too, from the snapshot taken at
     * the start of the transaction. Cached relations are always dropped, because they may refer to
     * rolled-back state. If no snapshot exists, only the cache and the deferred, deleted and
     * participation flags are reset.
     */
    public void rollback(boolean includeBOFields) throws Exception {
		if (relationalCache != null) {
			relationalCache.clear();
		}
        updateDefered = false;
		if (transactionImage == null) {
			// Only a delete took part in the transaction, and its row is back.
			deleted = false;
			participatingInTransaction = false;
			return;
		}
		if (currentDBImage == null)
			currentDBImage = new DBImage();
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.documentNr = transactionImage.dbImage.documentNr;
		currentDBImage.seqNr = transactionImage.dbImage.seqNr;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.gLDescription = transactionImage.dbImage.gLDescription;
		currentDBImage.cora = transactionImage.dbImage.cora;
		currentDBImage.assetId = transactionImage.dbImage.assetId;
		currentDBImage.bookYear = transactionImage.dbImage.bookYear;
		currentDBImage.period = transactionImage.dbImage.period;
		currentDBImage.bookYearForJournalization = transactionImage.dbImage.bookYearForJournalization;
		currentDBImage.periodForJournalization = transactionImage.dbImage.periodForJournalization;
		currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
		currentDBImage.mainTransactionType = transactionImage.dbImage.mainTransactionType;
		currentDBImage.transactionType = transactionImage.dbImage.transactionType;
		currentDBImage.batchId = transactionImage.dbImage.batchId;
		currentDBImage.incomingFinancialTransactionId = transactionImage.dbImage.incomingFinancialTransactionId;
		currentDBImage.daybookId = transactionImage.dbImage.daybookId;
		currentDBImage.voucherId = transactionImage.dbImage.voucherId;
		currentDBImage.voucherDate = transactionImage.dbImage.voucherDate;
		currentDBImage.proFormaTypeId = transactionImage.dbImage.proFormaTypeId;
		currentDBImage.reasonCode = transactionImage.dbImage.reasonCode;
		currentDBImage.finDimId1 = transactionImage.dbImage.finDimId1;
		currentDBImage.finDimId2 = transactionImage.dbImage.finDimId2;
		currentDBImage.finDimId3 = transactionImage.dbImage.finDimId3;
		currentDBImage.finDimId4 = transactionImage.dbImage.finDimId4;
		currentDBImage.finDimId5 = transactionImage.dbImage.finDimId5;
		currentDBImage.state = transactionImage.dbImage.state;
		currentDBImage.amount1 = transactionImage.dbImage.amount1;
		currentDBImage.amount2 = transactionImage.dbImage.amount2;
		currentDBImage.amount3 = transactionImage.dbImage.amount3;
		currentDBImage.correctionCodeDC = transactionImage.dbImage.correctionCodeDC;
		currentDBImage.infoLevel = transactionImage.dbImage.infoLevel;
		currentDBImage.revCode = transactionImage.dbImage.revCode;
		currentDBImage.revDocumentNr = transactionImage.dbImage.revDocumentNr;
		currentDBImage.revSeqNr = transactionImage.dbImage.revSeqNr;
		currentDBImage.journalingState = transactionImage.dbImage.journalingState;
		currentDBImage.mainAccount1 = transactionImage.dbImage.mainAccount1;
		currentDBImage.mainAccount2 = transactionImage.dbImage.mainAccount2;
		currentDBImage.mainAccount3 = transactionImage.dbImage.mainAccount3;
		currentDBImage.mainAccount4 = transactionImage.dbImage.mainAccount4;
		currentDBImage.isBudget = transactionImage.dbImage.isBudget;
		currentDBImage.bookingIndicator = transactionImage.dbImage.bookingIndicator;
		currentDBImage.originalInterestPercentage = transactionImage.dbImage.originalInterestPercentage;
		currentDBImage.creationDate = transactionImage.dbImage.creationDate;
		currentDBImage.createdByUser = transactionImage.dbImage.createdByUser;
		currentDBImage.aggregationDocumentNr = transactionImage.dbImage.aggregationDocumentNr;
		currentDBImage.aggregationSeqNr = transactionImage.dbImage.aggregationSeqNr;
		currentDBImage.alternativeCompanyId = transactionImage.dbImage.alternativeCompanyId;
		currentDBImage.disinvestmentReasonCode = transactionImage.dbImage.disinvestmentReasonCode;
		currentDBImage.journalingTerm1 = transactionImage.dbImage.journalingTerm1;
		currentDBImage.journalingTerm2 = transactionImage.dbImage.journalingTerm2;
		currentDBImage.journalingTerm3 = transactionImage.dbImage.journalingTerm3;
		currentDBImage.journalingTerm4 = transactionImage.dbImage.journalingTerm4;
		currentDBImage.journalingTerm5 = transactionImage.dbImage.journalingTerm5;
		currentDBImage.creditId = transactionImage.dbImage.creditId;
		currentDBImage.suppressContraBooking = transactionImage.dbImage.suppressContraBooking;
		currentDBImage.correctionAmount445 = transactionImage.dbImage.correctionAmount445;
		currentDBImage.mainAccountsSet = transactionImage.dbImage.mainAccountsSet;

		if (includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
			documentNr = transactionImage.dbImage.documentNr;
			seqNr = transactionImage.dbImage.seqNr;
			description = transactionImage.dbImage.description;
			gLDescription = transactionImage.dbImage.gLDescription;
			cora = transactionImage.dbImage.cora;
			assetId = transactionImage.dbImage.assetId;
			bookYear = transactionImage.dbImage.bookYear;
			period = transactionImage.dbImage.period;
			bookYearForJournalization = transactionImage.dbImage.bookYearForJournalization;
			periodForJournalization = transactionImage.dbImage.periodForJournalization;
			accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
			mainTransactionType = transactionImage.dbImage.mainTransactionType;
			transactionType = transactionImage.dbImage.transactionType;
			batchId = transactionImage.dbImage.batchId;
			incomingFinancialTransactionId = transactionImage.dbImage.incomingFinancialTransactionId;
			daybookId = transactionImage.dbImage.daybookId;
			voucherId = transactionImage.dbImage.voucherId;
			voucherDate = transactionImage.dbImage.voucherDate;
			proFormaTypeId = transactionImage.dbImage.proFormaTypeId;
			reasonCode = transactionImage.dbImage.reasonCode;
			finDimId1 = transactionImage.dbImage.finDimId1;
			finDimId2 = transactionImage.dbImage.finDimId2;
			finDimId3 = transactionImage.dbImage.finDimId3;
			finDimId4 = transactionImage.dbImage.finDimId4;
			finDimId5 = transactionImage.dbImage.finDimId5;
			state = transactionImage.dbImage.state;
			amount1 = transactionImage.dbImage.amount1;
			amount2 = transactionImage.dbImage.amount2;
			amount3 = transactionImage.dbImage.amount3;
			correctionCodeDC = transactionImage.dbImage.correctionCodeDC;
			infoLevel = transactionImage.dbImage.infoLevel;
			revCode = transactionImage.dbImage.revCode;
			revDocumentNr = transactionImage.dbImage.revDocumentNr;
			revSeqNr = transactionImage.dbImage.revSeqNr;
			journalingState = transactionImage.dbImage.journalingState;
			mainAccount1 = transactionImage.dbImage.mainAccount1;
			mainAccount2 = transactionImage.dbImage.mainAccount2;
			mainAccount3 = transactionImage.dbImage.mainAccount3;
			mainAccount4 = transactionImage.dbImage.mainAccount4;
			isBudget = transactionImage.dbImage.isBudget;
			bookingIndicator = transactionImage.dbImage.bookingIndicator;
			originalInterestPercentage = transactionImage.dbImage.originalInterestPercentage;
			creationDate = transactionImage.dbImage.creationDate;
			createdByUser = transactionImage.dbImage.createdByUser;
			aggregationDocumentNr = transactionImage.dbImage.aggregationDocumentNr;
			aggregationSeqNr = transactionImage.dbImage.aggregationSeqNr;
			alternativeCompanyId = transactionImage.dbImage.alternativeCompanyId;
			disinvestmentReasonCode = transactionImage.dbImage.disinvestmentReasonCode;
			journalingTerm1 = transactionImage.dbImage.journalingTerm1;
			journalingTerm2 = transactionImage.dbImage.journalingTerm2;
			journalingTerm3 = transactionImage.dbImage.journalingTerm3;
			journalingTerm4 = transactionImage.dbImage.journalingTerm4;
			journalingTerm5 = transactionImage.dbImage.journalingTerm5;
			creditId = transactionImage.dbImage.creditId;
			suppressContraBooking = transactionImage.dbImage.suppressContraBooking;
			correctionAmount445 = transactionImage.dbImage.correctionAmount445;
			mainAccountsSet = transactionImage.dbImage.mainAccountsSet;
		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;

		participatingInTransaction = false;
		// The insert was rolled back, so the instance no longer stands for a row and must leave
		// the persistence cache.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
    	
    }

    
    /**
     * A deleted object leaves the cache. A surviving object gets a fresh snapshot, so a later
     * rollback returns to the committed values rather than to the values from before this
     * transaction.
     */
    public void commit() throws Exception {
    	if (deleted) {
    		DBPersistenceManager.removeFromCache(this);
    	}else{
			if (currentDBImage == null)
				updateDBImage();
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

    public int getDBId() {
        return dbd.getDBId();
    }

    public DBData getDBData() {
        return dbd;
    }

    /**
     * Deferral works only when it is switched on in the configuration and a transaction provider
     * is present. The object registers with the provider once and is then saved by the transaction
     * instead of on every setter call. save and rollback clear the flag.
     */
    protected boolean deferUpdate() throws Exception {
        if (!deferUpdates)
            return false;
        if (!updateDefered) {
            ConnectionProvider provider = getConnectionProvider();
            if (provider instanceof AtomicDBTransaction) {
                ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }
    
    protected boolean isCachedRelation(String relation) {
        return (relationalCache == null ? false : relationalCache.containsKey(relation));
    }
        
    /**
     * When relation caching is switched off, nothing is stored and the object is simply passed
     * through. A list is fixed before it is cached. A null value is cached as well, so an empty
     * relation is not looked up again.
     */
    public Object addCachedRelationObject(String relation, Object object) {
        if (!cacheRelations)
            return object;
        if (relationalCache == null)
            relationalCache = new HashMap();
        if (object instanceof ArrayListImpl)
            ((ArrayListImpl)object).fixate();
        relationalCache.put(relation, object);
        return object;
    }            


    /**
     * Deleted objects are hidden from the cache. A single deleted relation reads as null. A cached
     * list is returned as a copy with its deleted entries removed.
     */
    protected Object getCachedRelationObject(String relation) {
        if (relationalCache == null)
            return null;
        Object o = relationalCache.get(relation);
        if (o instanceof BusinessObject_Impl)
            return (((BusinessObject_Impl)o).isDeleted() ? null : o);
        if (o instanceof ArrayListImpl) {
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();
            // The index steps back after each removal, so the element that shifts into the freed
            // slot is not skipped.
            for (int x = 0; x < list.size(); x++) {
                if (((BusinessObject_Impl)list.get(x)).isDeleted())
                    list.remove(x--);
            }
            return list;
        }
        return o;
    }
            
    public void clearCachedRelation(String relation) {
        if (relationalCache != null)
            relationalCache.remove(relation);
    }            
    
/**
 * False when there is no asset or the asset has no incoming transaction id. Otherwise true only
 * when both ids are equal.
 */
public boolean getAssetOriginatedByFinancialTransaction() throws Exception {
    Asset asset = getAsset();
    if (asset == null)
        return false;
    if (asset.getIncomingFinancialTransactionId() == null)
        return false;
    return asset.getIncomingFinancialTransactionId().equals(getIncomingFinancialTransactionId());
}

/**
 * False when there is no asset or the asset has no credit id. Otherwise true only when both credit
 * ids are equal.
 */
public boolean getAssetOriginatedByCredit() throws Exception {
    Asset asset = getAsset();
    if (asset == null)
        return false;
    if (asset.getCreditId() == null)
        return false;
    return asset.getCreditId().equals(getCreditId());
}

/**
 * Picks which amount counts as the original amount: Amount3 for main type 2, Amount2 for main type
 * 3, and Amount1 for any other type. A null amount would throw here, but the setters and the
 * defaults never leave one null.
 */
public BigDecimal  getOriginalIFTAmount() throws Exception {
    BigDecimal  result = new BigDecimal ("0");
    if (mainTransactionType==2)
        result = result.add(getAmount3());
    else if (mainTransactionType==3) 
        result = result.add(getAmount2());
    else 
        result = result.add(getAmount1());            
    return result;
}

/**
 * Amount1 counts as zero for main type 4, and for main type 9 unless the transaction type is 140
 * or 150.
 */
public BigDecimal  getValueForAmount1() throws Exception {
    BigDecimal  result = getAmount1();
    if (
	(mainTransactionType==4 )
	|| 
	(mainTransactionType==9 && transactionType != 150 && transactionType != 140)
	)
        result = new BigDecimal ("0");
    return result;
}

/**
 * Amount2 counts as zero for main type 9, unless the transaction type is 140 or 150.
 */
public BigDecimal  getValueForAmount2() throws Exception {
    BigDecimal  result = getAmount2();
    if (mainTransactionType==9 && transactionType != 150 && transactionType != 140)
        result = new BigDecimal ("0");
    return result;
}

/**
 * A sequence number above 0 is appended after a slash: document 120 with sequence 3 gives "120/3",
 * and sequence 0 gives "120".
 */
public String getDocumentAndSequenceNumber() throws Exception {
    if (getSeqNr() > 0)
        return getDocumentNr() + "/" + getSeqNr();
    else
        return "" + getDocumentNr();
}

public String getAssetDescription() throws Exception {
    Asset asset = getAsset(); 
    return asset == null ? "" : asset.getDescription();
}

/**
 * The period is padded to two digits: book year 5 with period 3 gives "5-03". A book year of 0
 * gives "".
 */
public String getFACYearAndPeriod() throws Exception {
    if (getBookYear() == 0)
        return "";
    String zero = "";
    if (getPeriod() < 10)
        zero = "0";
    return (getBookYear() + "-" + zero + getPeriod());
}

/**
 * Same format as getFACYearAndPeriod, built from the journalization year and period.
 */
public String getFINYearAndPeriod() throws Exception {
    if (getBookYearForJournalization() == 0)
        return "";
    String zero = "";
    if (getPeriodForJournalization() < 10)
        zero = "0";
    return (getBookYearForJournalization() + "-" + zero + getPeriodForJournalization());
}

/**
 * Amount3 counts only for main type 3, or for main type 9 with transaction type 150. In every
 * other case the result is zero.
 */
public BigDecimal  getValueForAmount3() throws Exception {
    BigDecimal result = new BigDecimal ("0");
    if ((mainTransactionType==3) 
        || 
        (mainTransactionType==9 && transactionType==150)
        )
        result = result.add(getAmount3());
    return result;
}

/**
 * The asset's description is used only when the asset was created from the same incoming financial
 * transaction. Otherwise the transaction's own description is returned.
 */
public String getTransactionOrAssetDescription() throws Exception {
    String description = getDescription();
    Asset asset = getAsset();
    if (asset!=null 
        && asset.getIncomingFinancialTransactionId() != null
        && asset.getIncomingFinancialTransactionId().equals(getIncomingFinancialTransactionId())) {
        description=asset.getDescription();
    }
    return description;
}

/**
 * For main type 4 the transaction's own description is always used. For any other type the asset's
 * description is used whenever an asset is found.
 */
public String getTransactionOrAssetDescriptionForCreditClosing() throws Exception {
    String description = getDescription();
    if(getMainTransactionType() != 4) {
        Asset asset = getAsset();
        if (asset != null)
            description = asset.getDescription();
    }
    return description;
}

}
