package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchDataBean;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.fac.db.TransactionBatchParameter;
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

public class TransactionBatch_Impl 
implements TransactionBatch
          ,BusinessObject_Impl
          ,DBTransactionListener {

    //---------------------------
    //- Class variables
    //---------------------------
    private static final String    APPLICATION      = "fac";
    private static final PersistenceMetaData pmd    = PersistenceMetaDataTransactionBatch.getInstance();
    private static final AttributeAccessor generalAccessor = new AttributeAccessor();
    protected static final boolean verbose         = Log.debug();
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    protected static final boolean autoUpdate       = true;
    protected static final boolean cacheRelations   = DBConfig.getCacheObjectRelations();
    protected static final boolean deferUpdates     = DBConfig.getDeferUpdates();

    //---------------------------
    //- Object variables
    //---------------------------
    protected boolean updateDefered;
    protected boolean holdUpdate;
    protected boolean dirty;
    protected boolean stored;
    protected boolean deleted;
    protected boolean underConstruction;
    protected boolean participatingInTransaction;

    protected int     hashCode;
    protected transient HashMap relationalCache;
    private TransactionImage transactionImage;
    private DBImage   currentDBImage;
    protected DBData dbd;

    //---------------------------
    //- Attributes
    //---------------------------
        protected String companyId;
        protected int batchId;
        protected Date creationDate;
        protected String createdBy;
        protected Date processingDate;
        protected String processedBy;
        protected int endYear;
        protected int endPeriod;
        protected int finYear;
        protected int finPeriod;
        protected boolean codeFiscal;
        protected boolean codeAccountingPrinciple2;
        protected int batchCode;
        protected int state;
        protected BigDecimal recalcInterestPercentage;
        protected int financialBatchId;
        protected String memberNameFIS;
        protected int originatingFACBatchId;
        protected int massTransactionProcessType;
        protected String voucherId;
        protected Date voucherDate;

    //---------------------------
    //- Constructors
    //---------------------------
    protected TransactionBatch_Impl() throws Exception {
        this(DBData.getDefaultDBData(APPLICATION));
    }

    protected TransactionBatch_Impl(DBData _dbd) throws Exception {
        dbd = _dbd;
        initializeTheImplementationClass();
    }

    /**
     * underConstruction stops the key setters from marking the object dirty or saving. The new
     * object stays unstored until its first save.
     */
    protected TransactionBatch_Impl(  DBData _dbd
                                  , String _companyId
                                  , int _batchId

            ) throws Exception {
        dbd = _dbd;
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setCompanyId(_companyId);
            setBatchId(_batchId);
        }
        finally {
            underConstruction =  false;
        }
    }

    protected TransactionBatch_Impl(DBData _dbd, TransactionBatchDataBean bean)
    throws Exception {
        dbd = _dbd;
        // The class name is compared exactly, so a subclass of the bean is rejected too.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.TransactionBatchDataBean")) {
            throw new IllegalArgumentException("JSQL: Tried to instantiate TransactionBatch with " +
                                                bean.getClass().getName() + "!! Use nl.quarara.fac.db.TransactionBatchDataBean instead !");
        }
        initializeTheImplementationClass();
        try {
            underConstruction = true;
            setCompanyId(bean.getCompanyId());
            setBatchId(bean.getBatchId());
            setCreationDate(bean.getCreationDate());
            setCreatedBy(bean.getCreatedBy());
            setProcessingDate(bean.getProcessingDate());
            setProcessedBy(bean.getProcessedBy());
            setEndYear(bean.getEndYear());
            setEndPeriod(bean.getEndPeriod());
            setFinYear(bean.getFinYear());
            setFinPeriod(bean.getFinPeriod());
            setCodeFiscal(bean.getCodeFiscal());
            setCodeAccountingPrinciple2(bean.getCodeAccountingPrinciple2());
            setBatchCode(bean.getBatchCode());
            setState(bean.getState());
            setRecalcInterestPercentage(bean.getRecalcInterestPercentage());
            setFinancialBatchId(bean.getFinancialBatchId());
            setMemberNameFIS(bean.getMemberNameFIS());
            setOriginatingFACBatchId(bean.getOriginatingFACBatchId());
            setMassTransactionProcessType(bean.getMassTransactionProcessType());
            setVoucherId(bean.getVoucherId());
            setVoucherDate(bean.getVoucherDate());
        }
        finally {
            underConstruction =  false;
        }
    }

    /**
     * Builds an object for an existing row. stored is set after loadData, so the first setter call
     * takes its snapshot from the loaded values.
     */
    public TransactionBatch_Impl(DBData _dbd, ResultSet rs)
    throws Exception {
        dbd = _dbd;
        loadData(rs);
        stored = true;
    }

    //---------------------------
    //- Public methods
    //---------------------------
    public void loadData(ResultSet rs) throws Exception {
        // Defaults are set first, so a column that the result set reads as null for a primitive
        // still leaves a defined value.
        initializeTheImplementationClass();
        ConnectionProvider provider = getConnectionProvider();

                           companyId             = rs.getString (pmd.getFieldName("CompanyId",provider)) ;
                           batchId               = rs.getInt (   pmd.getFieldName("BatchId",provider)) ;
                           creationDate          = rs.getDate (  pmd.getFieldName("CreationDate",provider)) ;
                           createdBy             = rs.getString (pmd.getFieldName("CreatedBy",provider)) ;
                           processingDate        = rs.getDate (  pmd.getFieldName("ProcessingDate",provider)) ;
                           processedBy           = rs.getString (pmd.getFieldName("ProcessedBy",provider)) ;
                           endYear               = rs.getInt (   pmd.getFieldName("EndYear",provider)) ;
                           endPeriod             = rs.getInt (   pmd.getFieldName("EndPeriod",provider)) ;
                           finYear               = rs.getInt (   pmd.getFieldName("FinYear",provider)) ;
                           finPeriod             = rs.getInt (   pmd.getFieldName("FinPeriod",provider)) ;
                           codeFiscal            = rs.getBoolean (pmd.getFieldName("CodeFiscal",provider)) ;
                           codeAccountingPrinciple2 = rs.getBoolean (pmd.getFieldName("CodeAccountingPrinciple2",provider)) ;
                           batchCode             = rs.getInt (   pmd.getFieldName("BatchCode",provider)) ;
                           state                 = rs.getInt (   pmd.getFieldName("State",provider)) ;
                           recalcInterestPercentage = rs.getBigDecimal ( pmd.getFieldName("RecalcInterestPercentage",provider)) ;
                           financialBatchId      = rs.getInt (pmd.getFieldName("FinancialBatchId",provider)) ;
                           memberNameFIS         = rs.getString (pmd.getFieldName("MemberNameFIS",provider)) ;
                           originatingFACBatchId = rs.getInt (pmd.getFieldName("OriginatingFACBatchId",provider)) ;
                           massTransactionProcessType = rs.getInt (pmd.getFieldName("MassTransactionProcessType",provider)) ;
                           voucherId             = rs.getString (pmd.getFieldName("VoucherId",provider)) ;
                           voucherDate           = rs.getDate (  pmd.getFieldName("VoucherDate",provider)) ;
        // Clearing the image makes the next preSet take a new snapshot from the freshly loaded
        // fields.
        currentDBImage = null;
    }

    /** Fetch a DB-Connection provider */
    protected ConnectionProvider getConnectionProvider()
    throws Exception {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public Object getPrimaryKey() throws Exception {
        TransactionBatchPK key = new TransactionBatchPK();
                           key.setCompanyId(getCompanyId()); 
                           key.setBatchId(getBatchId()); 
        return key;
    }

    //---------------------------
    //- Accessors and mutators
    //---------------------------
    public String getCompanyId() throws Exception {
        assureStorage();
        return companyId;
    }

    
    public int getBatchId() throws Exception {
        assureStorage();
        return batchId;
    }

    
    public java.util.Date getCreationDate() throws Exception {
        // A fresh java.util.Date is returned, so callers changing it leave the stored field
        // unchanged.
        return (creationDate == null) ? null : new java.util.Date(creationDate.getTime());
    }

    
    public String getCreatedBy() throws Exception {
        return createdBy;
    }

    
    public java.util.Date getProcessingDate() throws Exception {
        return (processingDate == null) ? null : new java.util.Date(processingDate.getTime());
    }

    
    public String getProcessedBy() throws Exception {
        return processedBy;
    }

    
    public int getEndYear() throws Exception {
        return endYear;
    }

    
    public int getEndPeriod() throws Exception {
        return endPeriod;
    }

    
    public int getFinYear() throws Exception {
        return finYear;
    }

    
    public int getFinPeriod() throws Exception {
        return finPeriod;
    }

    
    public boolean getCodeFiscal() throws Exception {
        return codeFiscal;
    }

    
    public boolean getCodeAccountingPrinciple2() throws Exception {
        return codeAccountingPrinciple2;
    }

    
    public int getBatchCode() throws Exception {
        return batchCode;
    }

    
    public int getState() throws Exception {
        return state;
    }

    
    public BigDecimal getRecalcInterestPercentage() throws Exception {
        return recalcInterestPercentage;
    }

    
    public int getFinancialBatchId() throws Exception {
        return financialBatchId;
    }

    
    public String getMemberNameFIS() throws Exception {
        return memberNameFIS;
    }

    
    public int getOriginatingFACBatchId() throws Exception {
        return originatingFACBatchId;
    }

    
    public int getMassTransactionProcessType() throws Exception {
        return massTransactionProcessType;
    }

    
    public String getVoucherId() throws Exception {
        return voucherId;
    }

    
    public java.util.Date getVoucherDate() throws Exception {
        return (voucherDate == null) ? null : new java.util.Date(voucherDate.getTime());
    }



    public TransactionBatchParameter getTransactionBatchParametersObject(Query query) throws Exception {
        // An unstored batch has no rows that refer to it, so this returns empty without a query.
        if (!stored) return null;
        String relationFilter = "companyId = ?companyId AND batchId = ?batchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("batchId", getBatchId());
        queryImpl.setRelationFilter("companyId = ?companyId AND batchId = ?batchId");
        return TransactionBatchParameterManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    public Collection getTransactionBatchParametersCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        // Only calls without a query are cached, because a caller's query may filter the result
        // and would make the cache wrong for others.
        if (nullQuery && isCachedRelation("TransactionBatchParametersCollection")) {
            return (Collection)getCachedRelationObject("TransactionBatchParametersCollection");
        }
        if (!stored) return new ArrayList();
        String relationFilter = "companyId = ?companyId AND batchId = ?batchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("batchId", getBatchId());
        queryImpl.setRelationFilter("companyId = ?companyId AND batchId = ?batchId");
        if (nullQuery) {
            // The list is cached only when cacheRelations is on; otherwise addCachedRelationObject
            // just returns it.
            return (Collection)addCachedRelationObject("TransactionBatchParametersCollection", 
                TransactionBatchParameterManager_Impl.getInstance(dbd).getCollection(query)
            );
        }
        return TransactionBatchParameterManager_Impl.getInstance(dbd).getCollection(query);
    }

    public Document getTransactionBatchParametersDocument(Query query) throws Exception {
        if (!stored) return domImplementation.createDocument("","data",null);
        String relationFilter = "companyId = ?companyId AND batchId = ?batchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("batchId", getBatchId());
        queryImpl.setRelationFilter("companyId = ?companyId AND batchId = ?batchId");
        return TransactionBatchParameterManager_Impl.getInstance(dbd).getDocument(query);
    }

    public DocumentFragment getTransactionBatchParametersDocumentFragment(Query query) throws Exception {
        if (!stored) return domImplementation.createDocument("","data",null).createDocumentFragment();
        String relationFilter = "companyId = ?companyId AND batchId = ?batchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("batchId", getBatchId());
        queryImpl.setRelationFilter("companyId = ?companyId AND batchId = ?batchId");
        return TransactionBatchParameterManager_Impl.getInstance(dbd).getDocumentFragment(query);
    }

    public ArrayList getTransactionBatchParametersDocumentFragmentArrayList(Query query) throws Exception {
        if (!stored) return new ArrayList();
        String relationFilter = "companyId = ?companyId AND batchId = ?batchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("companyId", getCompanyId());
        queryImpl.setParameter("batchId", getBatchId());
        queryImpl.setRelationFilter("companyId = ?companyId AND batchId = ?batchId");
        return TransactionBatchParameterManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }


    public Company getOwnedByCompanyAsTransactionBatches()throws Exception  {
        if (isCachedRelation("ownedByCompanyAsTransactionBatches")) {
            return (Company)getCachedRelationObject("ownedByCompanyAsTransactionBatches");
        }
        // Returns null without a query when there is no company id. A missing company also gives
        // null, not an exception.
        if (getCompanyId() == null) return null;
        try {
            return (Company)addCachedRelationObject("ownedByCompanyAsTransactionBatches",
            ((CompanyManager_Impl)CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId())
            );
        }
        catch(FinderException fe) {
            return null;
        }
    }

    public BusinessObject ownedByBusinessObject()throws Exception {
        BusinessObject owningBusinessObject = null;
        if ((owningBusinessObject = (BusinessObject)getOwnedByCompanyAsTransactionBatches()) != null) return owningBusinessObject;
        return owningBusinessObject;
    }

    public Company getCompanysReferencingTransactionBatchAsCurrentTransactionBatchObject(Query query)throws Exception  {
        if (!stored) return null;
        String relationFilter = "id = ?id AND currentBatchId = ?currentBatchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("id", getCompanyId());
        queryImpl.setParameter("currentBatchId", getBatchId());
        queryImpl.setRelationFilter("id = ?id AND currentBatchId = ?currentBatchId");
        return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    public Collection getCompanysReferencingTransactionBatchAsCurrentTransactionBatchCollection(Query query)throws Exception  {
        if (!stored) return new ArrayList();
        String relationFilter = "id = ?id AND currentBatchId = ?currentBatchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("id", getCompanyId());
        queryImpl.setParameter("currentBatchId", getBatchId());
        queryImpl.setRelationFilter("id = ?id AND currentBatchId = ?currentBatchId");
        return CompanyManager_Impl.getInstance(dbd).getCollection(query);
    }

    public Document getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocument(Query query)throws Exception  {
        if (!stored) return domImplementation.createDocument("","data",null);
        String relationFilter = "id = ?id AND currentBatchId = ?currentBatchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("id", getCompanyId());
        queryImpl.setParameter("currentBatchId", getBatchId());
        queryImpl.setRelationFilter("id = ?id AND currentBatchId = ?currentBatchId");
        return CompanyManager_Impl.getInstance(dbd).getDocument(query);
    }

    public DocumentFragment getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocumentFragment(Query query)throws Exception  {
        if (!stored) return domImplementation.createDocument("","data",null).createDocumentFragment();
        String relationFilter = "id = ?id AND currentBatchId = ?currentBatchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("id", getCompanyId());
        queryImpl.setParameter("currentBatchId", getBatchId());
        queryImpl.setRelationFilter("id = ?id AND currentBatchId = ?currentBatchId");
        return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
    }

    public ArrayList getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocumentFragmentArrayList(Query query)throws Exception  {
        if (!stored) return new ArrayList();
        String relationFilter = "id = ?id AND currentBatchId = ?currentBatchId";
        if (query == null) {
            query =  QueryFactory.create();
        }
        QueryImplementation queryImpl = (QueryImplementation)query;
        queryImpl.setParameter("id", getCompanyId());
        queryImpl.setParameter("currentBatchId", getBatchId());
        queryImpl.setRelationFilter("id = ?id AND currentBatchId = ?currentBatchId");
        return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    public Collection referencedByBusinessObjects()throws Exception {
        ArrayList list = new ArrayList();
        list.addAll(getCompanysReferencingTransactionBatchAsCurrentTransactionBatchCollection(null));
        return list;
    }

    public void setCompanyId(String _companyId) throws Exception {
        // Null strings are stored as "", so string fields never hold null after going through a
        // setter and the UPDATE compares them with "=" and never with IS NULL.
        if (_companyId == null) _companyId = "";
        if(_companyId.equals(getCompanyId())) return;
        preSet();
        companyId = _companyId;
        autoUpdate();
    }

    
    public void setBatchId(int _batchId) throws Exception {
        // Unchanged values return early, so no dirty mark and no database write happen.
        if(_batchId == getBatchId()) return;
        preSet();
        batchId = _batchId;
        autoUpdate();
    }

    
    public void setCreationDate(java.util.Date _creationDate) throws Exception {
        // Null-safe comparison: two nulls are equal and cause no write. The value is kept as a
        // java.sql.Date copy of the same millisecond time.
        if((_creationDate == null) ? getCreationDate() == null : _creationDate.equals(getCreationDate())) return;
        preSet();
        creationDate = (_creationDate == null) ? null : new Date(_creationDate.getTime());
        autoUpdate();
    }

    
    public void setCreatedBy(String _createdBy) throws Exception {
        if (_createdBy == null) _createdBy = "";
        if(_createdBy.equals(getCreatedBy())) return;
        preSet();
        createdBy = _createdBy;
        autoUpdate();
    }

    
    public void setProcessingDate(java.util.Date _processingDate) throws Exception {
        if((_processingDate == null) ? getProcessingDate() == null : _processingDate.equals(getProcessingDate())) return;
        preSet();
        processingDate = (_processingDate == null) ? null : new Date(_processingDate.getTime());
        autoUpdate();
    }

    
    public void setProcessedBy(String _processedBy) throws Exception {
        if (_processedBy == null) _processedBy = "";
        if(_processedBy.equals(getProcessedBy())) return;
        preSet();
        processedBy = _processedBy;
        autoUpdate();
    }

    
    public void setEndYear(int _endYear) throws Exception {
        if(_endYear == getEndYear()) return;
        preSet();
        endYear = _endYear;
        autoUpdate();
    }

    
    public void setEndPeriod(int _endPeriod) throws Exception {
        if(_endPeriod == getEndPeriod()) return;
        preSet();
        endPeriod = _endPeriod;
        autoUpdate();
    }

    
    public void setFinYear(int _finYear) throws Exception {
        if(_finYear == getFinYear()) return;
        preSet();
        finYear = _finYear;
        autoUpdate();
    }

    
    public void setFinPeriod(int _finPeriod) throws Exception {
        if(_finPeriod == getFinPeriod()) return;
        preSet();
        finPeriod = _finPeriod;
        autoUpdate();
    }

    
    public void setCodeFiscal(boolean _codeFiscal) throws Exception {
        if(_codeFiscal == getCodeFiscal()) return;
        preSet();
        codeFiscal = _codeFiscal;
        autoUpdate();
    }

    
    public void setCodeAccountingPrinciple2(boolean _codeAccountingPrinciple2) throws Exception {
        if(_codeAccountingPrinciple2 == getCodeAccountingPrinciple2()) return;
        preSet();
        codeAccountingPrinciple2 = _codeAccountingPrinciple2;
        autoUpdate();
    }

    
    public void setBatchCode(int _batchCode) throws Exception {
        if(_batchCode == getBatchCode()) return;
        preSet();
        batchCode = _batchCode;
        autoUpdate();
    }

    
    public void setState(int _state) throws Exception {
        if(_state == getState()) return;
        preSet();
        state = _state;
        autoUpdate();
    }

    
    public void setRecalcInterestPercentage(BigDecimal _recalcInterestPercentage) throws Exception {
        // Null becomes 0.000 with scale 3, matching the default value and the scale of 3 used when
        // binding. BigDecimal.equals also compares scale, so 0.0 and 0.000 count as a change.
        if (_recalcInterestPercentage == null) _recalcInterestPercentage = new BigDecimal("0.000").setScale(3,java.math.BigDecimal.ROUND_HALF_EVEN);
        if(_recalcInterestPercentage.equals(getRecalcInterestPercentage())) return;
        preSet();
        recalcInterestPercentage = _recalcInterestPercentage;
        autoUpdate();
    }

    
    public void setFinancialBatchId(int _financialBatchId) throws Exception {
        if(_financialBatchId == getFinancialBatchId()) return;
        preSet();
        financialBatchId = _financialBatchId;
        autoUpdate();
    }

    
    public void setMemberNameFIS(String _memberNameFIS) throws Exception {
        if (_memberNameFIS == null) _memberNameFIS = "";
        if(_memberNameFIS.equals(getMemberNameFIS())) return;
        preSet();
        memberNameFIS = _memberNameFIS;
        autoUpdate();
    }

    
    public void setOriginatingFACBatchId(int _originatingFACBatchId) throws Exception {
        if(_originatingFACBatchId == getOriginatingFACBatchId()) return;
        preSet();
        originatingFACBatchId = _originatingFACBatchId;
        autoUpdate();
    }

    
    public void setMassTransactionProcessType(int _massTransactionProcessType) throws Exception {
        if(_massTransactionProcessType == getMassTransactionProcessType()) return;
        preSet();
        massTransactionProcessType = _massTransactionProcessType;
        autoUpdate();
    }

    
    public void setVoucherId(String _voucherId) throws Exception {
        if (_voucherId == null) _voucherId = "";
        if(_voucherId.equals(getVoucherId())) return;
        preSet();
        voucherId = _voucherId;
        autoUpdate();
    }

    
    public void setVoucherDate(java.util.Date _voucherDate) throws Exception {
        if((_voucherDate == null) ? getVoucherDate() == null : _voucherDate.equals(getVoucherDate())) return;
        preSet();
        voucherDate = (_voucherDate == null) ? null : new Date(_voucherDate.getTime());
        autoUpdate();
    }




    public void addTransactionBatchParameters(Collection collection) throws Exception {
        Iterator it = collection.iterator();
        while(it.hasNext()) {
            addTransactionBatchParameters((TransactionBatchParameter)it.next());
        }
    }

    public void addTransactionBatchParameters(TransactionBatchParameter object) throws Exception {
        if(object != null) {
            if (!PersistenceMetaDataTransactionBatchParameter.getInstance().isPersistable(object)) {
                throw new Exception("Tried to attach to a TransactionBatch an "
                                    +"TransactionBatchParameter that is not valid implementation class!!");
            }
            // A parameter whose companyId is already set counts as owned and is rejected. The
            // owner key is copied in and the parameter saved right away.
            if (generalAccessor.getObjectAttribute(object,"companyId") != null) {
                throw new Exception("Tried to attach to a TransactionBatch a "
                   +"TransactionBatchParameter that is allready owned (by a TransactionBatch");
            }
            // The batch is stored first, so its key exists before the parameter refers to it.
            assureStorage();
            ((BusinessObject)object).preSet();
            generalAccessor.setAttribute(object,"companyId", getCompanyId()); 
            generalAccessor.setAttribute(object,"batchId", getBatchId()); 
            ((BusinessObject_Impl)object).save();
            ((BusinessObject_Impl)object).addCachedRelationObject("ownedByTransactionBatchAsTransactionBatchParameters", this);
        }
        // Runs even for a null argument, so the cached collection is always read again on next
        // use.
        clearCachedRelation("TransactionBatchParametersCollection");
    }


    public void removeTransactionBatchParameters(Collection collection) throws Exception {
        Iterator it = collection.iterator();
        while(it.hasNext()) {
            removeTransactionBatchParameters((TransactionBatchParameter)it.next());
        }
    }

    /**
     * Removing a parameter deletes it from the database; it is not only detached.
     */
    public void removeTransactionBatchParameters(TransactionBatchParameter object) throws Exception {
        if(object != null) {
            ((BusinessObject)object).delete();
            clearCachedRelation("TransactionBatchParametersCollection");
            ((BusinessObject_Impl)object).clearCachedRelation("ownedByTransactionBatchAsTransactionBatchParameters");
        }
    }




    //---------------------------
    //- Internal methods
    //---------------------------
    private void initializeTheImplementationClass() throws Exception {
                           companyId             = "";
                           batchId               = 0;
                           createdBy             = "";
                           processedBy           = "";
                           endYear               = 0;
                           endPeriod             = 0;
                           finYear               = 0;
                           finPeriod             = 0;
                           codeFiscal            = false;
                           codeAccountingPrinciple2 = false;
                           batchCode             = 0;
                           state                 = 0;
                           recalcInterestPercentage = new BigDecimal("0.000").setScale(3,java.math.BigDecimal.ROUND_HALF_EVEN);
                           financialBatchId      = 0;
                           memberNameFIS         = "";
                           originatingFACBatchId = 0;
                           massTransactionProcessType = 0;
                           voucherId             = "";
    }

    /** Make a new currentDBImage or update its data */
    protected void updateDBImage() throws Exception {
        if(currentDBImage == null) {
            currentDBImage = new DBImage();
        }
        currentDBImage.companyId = companyId;
        currentDBImage.batchId = batchId;
        currentDBImage.creationDate = creationDate;
        currentDBImage.createdBy = createdBy;
        currentDBImage.processingDate = processingDate;
        currentDBImage.processedBy = processedBy;
        currentDBImage.endYear = endYear;
        currentDBImage.endPeriod = endPeriod;
        currentDBImage.finYear = finYear;
        currentDBImage.finPeriod = finPeriod;
        currentDBImage.codeFiscal = codeFiscal;
        currentDBImage.codeAccountingPrinciple2 = codeAccountingPrinciple2;
        currentDBImage.batchCode = batchCode;
        currentDBImage.state = state;
        currentDBImage.recalcInterestPercentage = recalcInterestPercentage;
        currentDBImage.financialBatchId = financialBatchId;
        currentDBImage.memberNameFIS = memberNameFIS;
        currentDBImage.originatingFACBatchId = originatingFACBatchId;
        currentDBImage.massTransactionProcessType = massTransactionProcessType;
        currentDBImage.voucherId = voucherId;
        currentDBImage.voucherDate = voucherDate;
        updateTransactionImage();
    }

    /** Marks the object dirty and saves it right away, unless the update is
     *  deferred or held. Does nothing while the object is under construction.
     */
    private void autoUpdate() throws Exception {
        if(underConstruction) return;
        if (deleted) throw new InvalidStateException("TransactionBatch is deleted!");
        dirty = true;
        if(!deferUpdate() && !holdUpdate)  save();
    }

    /**
     * Runs on every key getter. An object that was never stored and is not deferred is inserted
     * right away, even when holdUpdate is set, so the key returned comes from a row that exists.
     * The previous holdUpdate value is restored afterwards.
     */
    public void assureStorage() throws Exception {
        if(!stored&&!updateDefered) {
            boolean pre = holdUpdate;
            holdUpdate = false;
            autoUpdate();
            holdUpdate = pre;
        }
    }

    /**
     * A stored object is first registered with an atomic transaction, so the delete can be rolled
     * back. An unstored one is only flagged. A second call does nothing.
     */
    public void delete() throws Exception {
        if(deleted) return;
        if (stored) {
            ConnectionProvider provider = getConnectionProvider();
            if (!participatingInTransaction
            && provider instanceof AtomicDBTransaction) {
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
                updateDefered = false;
            }
            TransactionBatchPK key = new TransactionBatchPK();
                                    key.setCompanyId(getCompanyId()); 
                                    key.setBatchId(getBatchId()); 
            ((TransactionBatchManager_Impl)TransactionBatchManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
        }
        deleted = true;
    }


    /**
     * Pending changes are saved first, so reloading does not drop them. A missing row means the
     * object was deleted elsewhere and throws DeletedException.
     */
    public void refreshData() throws Exception {
        save();
        relationalCache = null;
        ResultSet rs = null;
        try {
            rs = ((TransactionBatchManager_Impl)TransactionBatchManager_Impl.getInstance(dbd)).getResultSet((TransactionBatchPK)getPrimaryKey());
            loadData(rs);
        }
        catch(FinderException e) {
            throw new DeletedException("Deleted by other user");
        }
        finally {
            if (rs != null) try {rs.close();} catch(Exception e){Log.error(e.getMessage());}
        }
    }



    /**
     * Computed once from the database id and the key fields, then kept even if the key changes. A
     * result of 0 is computed again on each call.
     */
    public int hashCode() {
        if (hashCode == 0) {
            try {
                hashCode = new String ("-453853438_" + dbd.getDBId() + "\0" + companyId+ "\0" + batchId ).hashCode();
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    public TransactionBatchDataBean getDataBean() throws Exception {
        return getDataBean(null);
    }

    public TransactionBatchDataBean getTransactionBatchDataBean() throws Exception {
        return getDataBean(null);
    }

    private TransactionBatchDataBean getDataBean(TransactionBatchDataBean bean) throws Exception {
        if (bean == null) bean = new TransactionBatchDataBean();
        bean.setCompanyId(getCompanyId());
        bean.setBatchId(getBatchId());
        bean.setCreationDate(getCreationDate());
        bean.setCreatedBy(getCreatedBy());
        bean.setProcessingDate(getProcessingDate());
        bean.setProcessedBy(getProcessedBy());
        bean.setEndYear(getEndYear());
        bean.setEndPeriod(getEndPeriod());
        bean.setFinYear(getFinYear());
        bean.setFinPeriod(getFinPeriod());
        bean.setCodeFiscal(getCodeFiscal());
        bean.setCodeAccountingPrinciple2(getCodeAccountingPrinciple2());
        bean.setBatchCode(getBatchCode());
        bean.setState(getState());
        bean.setRecalcInterestPercentage(getRecalcInterestPercentage());
        bean.setFinancialBatchId(getFinancialBatchId());
        bean.setMemberNameFIS(getMemberNameFIS());
        bean.setOriginatingFACBatchId(getOriginatingFACBatchId());
        bean.setMassTransactionProcessType(getMassTransactionProcessType());
        bean.setVoucherId(getVoucherId());
        bean.setVoucherDate(getVoucherDate());
        return bean;
    }

    /**
     * Equal when the key fields, the concrete class and the database id all match. Getter
     * exceptions become RuntimeException.
     */
    public boolean equals(Object object) {
        try {
            if(object == null) return false;
            if(!(object instanceof TransactionBatch_Impl)) return false;
            TransactionBatch_Impl bo = (TransactionBatch_Impl)object;

            if (bo.getCompanyId() == null) {
                if (this.getCompanyId() != null) {
                    return false;
                }
            }
            else if (!bo.getCompanyId().equals(this.getCompanyId())) {
                return false;
            }

            if (bo.getBatchId() != this.getBatchId())
                return false;

            if(bo.getClass() != this.getClass()) return false;
            if(bo.getDBId() == this.getDBId()) return true;
        }
        catch(Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return false;
    }

    public void update(TransactionBatchDataBean bean) throws Exception {
        set(bean);
    }

    /**
     * All setters run with holdUpdate on, so the bean's fields are written in one save at the end
     * and not one per field. The previous holdUpdate value is restored even when a setter throws.
     */
    public void set(TransactionBatchDataBean bean) throws Exception {
        preSet();
        boolean pre = holdUpdate;
        try {
            holdUpdate = true;
            setCompanyId(bean.getCompanyId());
            setBatchId(bean.getBatchId());
            setCreationDate(bean.getCreationDate());
            setCreatedBy(bean.getCreatedBy());
            setProcessingDate(bean.getProcessingDate());
            setProcessedBy(bean.getProcessedBy());
            setEndYear(bean.getEndYear());
            setEndPeriod(bean.getEndPeriod());
            setFinYear(bean.getFinYear());
            setFinPeriod(bean.getFinPeriod());
            setCodeFiscal(bean.getCodeFiscal());
            setCodeAccountingPrinciple2(bean.getCodeAccountingPrinciple2());
            setBatchCode(bean.getBatchCode());
            setState(bean.getState());
            setRecalcInterestPercentage(bean.getRecalcInterestPercentage());
            setFinancialBatchId(bean.getFinancialBatchId());
            setMemberNameFIS(bean.getMemberNameFIS());
            setOriginatingFACBatchId(bean.getOriginatingFACBatchId());
            setMassTransactionProcessType(bean.getMassTransactionProcessType());
            setVoucherId(bean.getVoucherId());
            setVoucherDate(bean.getVoucherDate());
        }
        catch(Exception e) {
            throw e;
        }
        finally {
            holdUpdate = pre;
        }
        // The single save for the whole bean, done after holdUpdate is restored. If holdUpdate was
        // already set by the caller, this also only marks the object dirty.
        autoUpdate();
    }

    /**
     * Inserts when unstored, updates only when dirty, and throws once deleted. A successful save
     * clears the deferred flag.
     */
    public void save() throws Exception {
        if (deleted) throw new InvalidStateException(-1,"TransactionBatch is deleted!");
        if(!stored) {
            insert();
        }
        else if (dirty) {
            update();
        }
        updateDefered = false;
    }

    /** Perform UPDATE-sql */
    private void update() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
        }
        else {
            dbc = provider.getConnection();
        }
        DBImage image = currentDBImage;
        // The cached statement key carries one flag per nullable date in the image, because each
        // null turns "= ?" into "IS NULL" and so needs its own SQL text. For example, creationDate
        // set, processingDate null and voucherDate set gives the suffix "101".
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.TransactionBatch.save");
        key.append((image.creationDate == null)?"0":"1");
        key.append((image.processingDate == null)?"0":"1");
        key.append((image.voucherDate == null)?"0":"1");

        try {
            PreparedStatement prep = dbc.getPreparedStatement(key.toString());
            if (prep == null) {
            prep= dbc.getPreparedStatement(key.toString()
                    ,(new StringBuilder()).append(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")
                        .append(pmd.getFieldName("CompanyId",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("BatchId",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("CreationDate",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("CreatedBy",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("ProcessingDate",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("ProcessedBy",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("EndYear",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("EndPeriod",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("FinYear",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("FinPeriod",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("CodeFiscal",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("CodeAccountingPrinciple2",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("BatchCode",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("State",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("RecalcInterestPercentage",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("FinancialBatchId",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("MemberNameFIS",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("OriginatingFACBatchId",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("MassTransactionProcessType",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("VoucherId",provider)).append(" = ? ")
                            .append(", ").append(pmd.getFieldName("VoucherDate",provider)).append(" = ? ")
                                .append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("BatchId",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("CreationDate",provider)).append((image.creationDate == null)?" IS NULL":" = ?")
                            .append(" AND  ").append(pmd.getFieldName("CreatedBy",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("ProcessingDate",provider)).append((image.processingDate == null)?" IS NULL":" = ?")
                            .append(" AND  ").append(pmd.getFieldName("ProcessedBy",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("EndYear",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("EndPeriod",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("FinYear",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("FinPeriod",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("CodeFiscal",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("CodeAccountingPrinciple2",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("BatchCode",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("State",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("RecalcInterestPercentage",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("FinancialBatchId",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("MemberNameFIS",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("OriginatingFACBatchId",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("MassTransactionProcessType",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("VoucherId",provider)).append(" = ? ")
                            .append(" AND  ").append(pmd.getFieldName("VoucherDate",provider)).append((image.voucherDate == null)?" IS NULL":" = ?")
                .toString());
            }
            // The UPDATE binds new values first, then the old values from currentDBImage for the
            // WHERE clause; the row matches only if nobody changed it since it was read or last
            // written. A null date in the image is written as IS NULL and gets no parameter, so
            // the bind count shifts with each null date.
            int parmIndex = 1;
            prep.setObject(parmIndex++,companyId,mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(batchId),mapping.getJDBCTypeFor("int"));
            if ( creationDate == null) {
                prep.setNull(parmIndex++,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(parmIndex++,creationDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(parmIndex++,createdBy,mapping.getJDBCTypeFor("String"));
            if ( processingDate == null) {
                prep.setNull(parmIndex++,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(parmIndex++,processingDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(parmIndex++,processedBy,mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(endYear),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(endPeriod),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(finYear),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(finPeriod),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Boolean(codeFiscal),mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Boolean(codeAccountingPrinciple2),mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++,new Integer(batchCode),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(state),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, recalcInterestPercentage,mapping.getJDBCTypeFor("BigDecimal"),3);
            prep.setObject(parmIndex++,new Integer(financialBatchId),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,memberNameFIS,mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++,new Integer(originatingFACBatchId),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,new Integer(massTransactionProcessType),mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++,voucherId,mapping.getJDBCTypeFor("String"));
            if ( voucherDate == null) {
                prep.setNull(parmIndex++,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(parmIndex++,voucherDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(image.batchId), mapping.getJDBCTypeFor("int"));
            if (image.creationDate != null) {
                prep.setObject(parmIndex++, image.creationDate, mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(parmIndex++, image.createdBy, mapping.getJDBCTypeFor("String"));
            if (image.processingDate != null) {
                prep.setObject(parmIndex++, image.processingDate, mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(parmIndex++, image.processedBy, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(image.endYear), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(image.endPeriod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(image.finYear), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(image.finPeriod), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(image.codeFiscal), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(image.codeAccountingPrinciple2), mapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Integer(image.batchCode), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(image.state), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, image.recalcInterestPercentage,mapping.getJDBCTypeFor("BigDecimal"),3);
            prep.setObject(parmIndex++, new Integer(image.financialBatchId), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, image.memberNameFIS, mapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(image.originatingFACBatchId), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(image.massTransactionProcessType), mapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, image.voucherId, mapping.getJDBCTypeFor("String"));
            if (image.voucherDate != null) {
                prep.setObject(parmIndex++, image.voucherDate, mapping.getJDBCTypeFor("Date"));
            }
            int n = prep.executeUpdate();
            // Zero rows updated means the stored row no longer matches the old image. The object
            // is rolled back including its fields, and the caller gets an UpdateException.
            if (n == 0) {
                rollback(true);
                throw new UpdateException("TransactionBatch modified by other user!",this);
            }
            // The image is refreshed only after a successful write, so it always holds what the
            // database holds and the next update can be checked against it.
            updateDBImage();
            dirty = false;
            stored = true;
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (Exception e) {
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }
    }

    /** Perform an INSERT-sql */
    private void insert() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        // stored is set only after the INSERT and the snapshot, so the snapshot records the object
        // as unstored. Both catch blocks reset it, so a failed insert leaves it unstored and a later
        // save tries the INSERT again.
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
        }
        else {
            dbc = provider.getConnection();
        }
        try {
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.TransactionBatch.insert")
            ;
            if (prep == null) {
            prep= dbc.getPreparedStatement("nl.quarara.fac.db.TransactionBatch.insert"
                    ,(new StringBuilder()).append("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ")
                .append(pmd.getFieldName("CompanyId",provider)).append(", ")
                .append(pmd.getFieldName("BatchId",provider)).append(", ")
                .append(pmd.getFieldName("CreationDate",provider)).append(", ")
                .append(pmd.getFieldName("CreatedBy",provider)).append(", ")
                .append(pmd.getFieldName("ProcessingDate",provider)).append(", ")
                .append(pmd.getFieldName("ProcessedBy",provider)).append(", ")
                .append(pmd.getFieldName("EndYear",provider)).append(", ")
                .append(pmd.getFieldName("EndPeriod",provider)).append(", ")
                .append(pmd.getFieldName("FinYear",provider)).append(", ")
                .append(pmd.getFieldName("FinPeriod",provider)).append(", ")
                .append(pmd.getFieldName("CodeFiscal",provider)).append(", ")
                .append(pmd.getFieldName("CodeAccountingPrinciple2",provider)).append(", ")
                .append(pmd.getFieldName("BatchCode",provider)).append(", ")
                .append(pmd.getFieldName("State",provider)).append(", ")
                .append(pmd.getFieldName("RecalcInterestPercentage",provider)).append(", ")
                .append(pmd.getFieldName("FinancialBatchId",provider)).append(", ")
                .append(pmd.getFieldName("MemberNameFIS",provider)).append(", ")
                .append(pmd.getFieldName("OriginatingFACBatchId",provider)).append(", ")
                .append(pmd.getFieldName("MassTransactionProcessType",provider)).append(", ")
                .append(pmd.getFieldName("VoucherId",provider)).append(", ")
                .append(pmd.getFieldName("VoucherDate",provider))
                .append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString()
            );
            }
            prep.setObject(1,companyId,mapping.getJDBCTypeFor("String"));
            prep.setObject(2,new Integer(batchId),mapping.getJDBCTypeFor("int"));
            if ( creationDate == null) {
                prep.setNull(3,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(3,creationDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(4,createdBy,mapping.getJDBCTypeFor("String"));
            if ( processingDate == null) {
                prep.setNull(5,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(5,processingDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.setObject(6,processedBy,mapping.getJDBCTypeFor("String"));
            prep.setObject(7,new Integer(endYear),mapping.getJDBCTypeFor("int"));
            prep.setObject(8,new Integer(endPeriod),mapping.getJDBCTypeFor("int"));
            prep.setObject(9,new Integer(finYear),mapping.getJDBCTypeFor("int"));
            prep.setObject(10,new Integer(finPeriod),mapping.getJDBCTypeFor("int"));
            prep.setObject(11,new Boolean(codeFiscal),mapping.getJDBCTypeFor("boolean"));
            prep.setObject(12,new Boolean(codeAccountingPrinciple2),mapping.getJDBCTypeFor("boolean"));
            prep.setObject(13,new Integer(batchCode),mapping.getJDBCTypeFor("int"));
            prep.setObject(14,new Integer(state),mapping.getJDBCTypeFor("int"));
            prep.setObject(15, recalcInterestPercentage,mapping.getJDBCTypeFor("BigDecimal"),3);
            prep.setObject(16,new Integer(financialBatchId),mapping.getJDBCTypeFor("int"));
            prep.setObject(17,memberNameFIS,mapping.getJDBCTypeFor("String"));
            prep.setObject(18,new Integer(originatingFACBatchId),mapping.getJDBCTypeFor("int"));
            prep.setObject(19,new Integer(massTransactionProcessType),mapping.getJDBCTypeFor("int"));
            prep.setObject(20,voucherId,mapping.getJDBCTypeFor("String"));
            if ( voucherDate == null) {
                prep.setNull(21,mapping.getJDBCTypeFor("Date"));
            }
            else {
                prep.setObject(21,voucherDate,mapping.getJDBCTypeFor("Date"));
            }
            prep.executeUpdate();
            updateDBImage();
            stored=true;
            dirty=false;
            // The object enters the persistence cache only after its row exists. A rollback
            // removes it again when the transaction image records it as unstored.
            DBPersistenceManager.cache(this);
            // The object registers once with an atomic transaction, so commit and rollback reach
            // it; participatingInTransaction prevents a second registration.
            if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                ((AtomicDBTransaction)provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (CreateException e) {
            stored=false;
            throw e;
        }
        catch (Exception e) {
            stored=false;
            Log.error(e.getMessage());
            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Must run before any field changes. Without a transaction image, rollback has nothing to
     * restore, and update has no old values for its WHERE clause.
     */
    public void preSet() throws Exception {
        if(underConstruction) return;
        // Changing an object under a transaction that is not active throws, so no change is made
        // outside the transaction's control.
        validateProvider();
        // For a row loaded from a ResultSet the image is still null, so it is taken here from the
        // field values before the setter overwrites them.
        if (currentDBImage == null && stored) {
            updateDBImage();
        }
        dirty = true;
    }

    private void validateProvider() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        if (provider instanceof AtomicDBTransaction) {
            if (!((AtomicDBTransaction)provider).isActive()) {
                throw new Exception("Current transaction set but not active! " +
                                    "Start transaction before modifying BusinessObjects!");
            }
        }
    }

    protected void updateTransactionImage() throws Exception {
        updateTransactionImage(false);
    }

    /**
     * With forse false the transaction image is taken only once, at the first snapshot within a
     * transaction, so it keeps the state from before the transaction. commit passes true to move
     * it forward to the committed state. Nothing happens without an atomic transaction provider.
     */
    protected void updateTransactionImage(boolean forse) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        if ( (transactionImage == null || forse)
        && provider instanceof AtomicDBTransaction) {
            if (transactionImage == null) {
                transactionImage = new TransactionImage();
            }
            if (transactionImage.dbImage == null) {
                transactionImage.dbImage = new DBImage();
            }
            // This copies currentDBImage, so it must run after currentDBImage has been filled; it
            // is reached only through updateDBImage or commit.
            transactionImage.dbImage.companyId = currentDBImage.companyId;
            transactionImage.dbImage.batchId = currentDBImage.batchId;
            transactionImage.dbImage.creationDate = currentDBImage.creationDate;
            transactionImage.dbImage.createdBy = currentDBImage.createdBy;
            transactionImage.dbImage.processingDate = currentDBImage.processingDate;
            transactionImage.dbImage.processedBy = currentDBImage.processedBy;
            transactionImage.dbImage.endYear = currentDBImage.endYear;
            transactionImage.dbImage.endPeriod = currentDBImage.endPeriod;
            transactionImage.dbImage.finYear = currentDBImage.finYear;
            transactionImage.dbImage.finPeriod = currentDBImage.finPeriod;
            transactionImage.dbImage.codeFiscal = currentDBImage.codeFiscal;
            transactionImage.dbImage.codeAccountingPrinciple2 = currentDBImage.codeAccountingPrinciple2;
            transactionImage.dbImage.batchCode = currentDBImage.batchCode;
            transactionImage.dbImage.state = currentDBImage.state;
            transactionImage.dbImage.recalcInterestPercentage = currentDBImage.recalcInterestPercentage;
            transactionImage.dbImage.financialBatchId = currentDBImage.financialBatchId;
            transactionImage.dbImage.memberNameFIS = currentDBImage.memberNameFIS;
            transactionImage.dbImage.originatingFACBatchId = currentDBImage.originatingFACBatchId;
            transactionImage.dbImage.massTransactionProcessType = currentDBImage.massTransactionProcessType;
            transactionImage.dbImage.voucherId = currentDBImage.voucherId;
            transactionImage.dbImage.voucherDate = currentDBImage.voucherDate;
            transactionImage.stored = stored; // Save status
            transactionImage.deleted = deleted;
        }
    }

    //---------------------------------------------------------------
    // The following methods are inherited from DBTransactionListener
    //---------------------------------------------------------------

    public void rollback(boolean includeBOFields)
    throws Exception {
        if (relationalCache != null) {
            relationalCache.clear();
        }
        updateDefered = false;
        // With no transaction image only a delete took part in the transaction; the relation cache
        // and the deferred, deleted and participation flags are reset.
        if (transactionImage == null) {
            deleted = false;
            participatingInTransaction = false;
            return;
        }
        if (currentDBImage == null) {
            currentDBImage = new DBImage();
        }

        currentDBImage.companyId = transactionImage.dbImage.companyId;
        currentDBImage.batchId = transactionImage.dbImage.batchId;
        currentDBImage.creationDate = transactionImage.dbImage.creationDate;
        currentDBImage.createdBy = transactionImage.dbImage.createdBy;
        currentDBImage.processingDate = transactionImage.dbImage.processingDate;
        currentDBImage.processedBy = transactionImage.dbImage.processedBy;
        currentDBImage.endYear = transactionImage.dbImage.endYear;
        currentDBImage.endPeriod = transactionImage.dbImage.endPeriod;
        currentDBImage.finYear = transactionImage.dbImage.finYear;
        currentDBImage.finPeriod = transactionImage.dbImage.finPeriod;
        currentDBImage.codeFiscal = transactionImage.dbImage.codeFiscal;
        currentDBImage.codeAccountingPrinciple2 = transactionImage.dbImage.codeAccountingPrinciple2;
        currentDBImage.batchCode = transactionImage.dbImage.batchCode;
        currentDBImage.state = transactionImage.dbImage.state;
        currentDBImage.recalcInterestPercentage = transactionImage.dbImage.recalcInterestPercentage;
        currentDBImage.financialBatchId = transactionImage.dbImage.financialBatchId;
        currentDBImage.memberNameFIS = transactionImage.dbImage.memberNameFIS;
        currentDBImage.originatingFACBatchId = transactionImage.dbImage.originatingFACBatchId;
        currentDBImage.massTransactionProcessType = transactionImage.dbImage.massTransactionProcessType;
        currentDBImage.voucherId = transactionImage.dbImage.voucherId;
        currentDBImage.voucherDate = transactionImage.dbImage.voucherDate;

        /* Restore pk fields and attributes as well */
        if (includeBOFields) {
            companyId = transactionImage.dbImage.companyId;
            batchId = transactionImage.dbImage.batchId;
            creationDate = transactionImage.dbImage.creationDate;
            createdBy = transactionImage.dbImage.createdBy;
            processingDate = transactionImage.dbImage.processingDate;
            processedBy = transactionImage.dbImage.processedBy;
            endYear = transactionImage.dbImage.endYear;
            endPeriod = transactionImage.dbImage.endPeriod;
            finYear = transactionImage.dbImage.finYear;
            finPeriod = transactionImage.dbImage.finPeriod;
            codeFiscal = transactionImage.dbImage.codeFiscal;
            codeAccountingPrinciple2 = transactionImage.dbImage.codeAccountingPrinciple2;
            batchCode = transactionImage.dbImage.batchCode;
            state = transactionImage.dbImage.state;
            recalcInterestPercentage = transactionImage.dbImage.recalcInterestPercentage;
            financialBatchId = transactionImage.dbImage.financialBatchId;
            memberNameFIS = transactionImage.dbImage.memberNameFIS;
            originatingFACBatchId = transactionImage.dbImage.originatingFACBatchId;
            massTransactionProcessType = transactionImage.dbImage.massTransactionProcessType;
            voucherId = transactionImage.dbImage.voucherId;
            voucherDate = transactionImage.dbImage.voucherDate;
        }
        stored = transactionImage.stored; // Restore status
        deleted = transactionImage.deleted;
        participatingInTransaction = false; // Reset current transaction status
        // An object that was inserted inside the rolled-back transaction is unstored again and
        // leaves the cache, so no later lookup finds a row that does not exist.
        if (!stored) DBPersistenceManager.removeFromCache(this); // Not need to keep an uncommitted (inserted) object in the cache
    }

    public void commit() throws Exception {
        // A deleted object leaves the cache at commit. Otherwise the snapshot moves to the
        // committed state, so a later rollback goes back only this far.
        if (deleted) {
            DBPersistenceManager.removeFromCache(this);
        }
        else {
            if (currentDBImage == null) {
                updateDBImage();
            }
            updateTransactionImage(true);
        }
        participatingInTransaction = false;
        updateDefered = false;
    }


    //---------------------------
    //- Accessor methods
    //---------------------------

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

    //---------------------------
    //- Internal methods
    //---------------------------

    protected boolean deferUpdate() throws Exception {
        if (!deferUpdates) return false;
        if (!updateDefered) {
            ConnectionProvider provider = getConnectionProvider();
            if (provider instanceof AtomicDBTransaction) {
                ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
                updateDefered = true;
            }
        }
        return updateDefered;
    }


    //--------------------
    // Cached Relation support
    //--------------------

    protected boolean isCachedRelation(String relation) {
        return (relationalCache == null) ? false : relationalCache.containsKey(relation);
    }

    public Object addCachedRelationObject(String relation, Object object) {
        // With relation caching off nothing is stored, so every lookup runs the query again.
        if (!cacheRelations) return object;
        if (relationalCache == null) {
            relationalCache = new HashMap();
        }
        // A cached list is fixated before storing, so later reads start from a fixed base copy.
        if (object instanceof ArrayListImpl) {
            ((ArrayListImpl)object).fixate();
        }
        relationalCache.put(relation, object);
        return object;
    }

    protected Object getCachedRelationObject(String relation) {
        if (relationalCache == null) return null;
        Object o = relationalCache.get(relation);
        // A cached object that was deleted since caching is reported as null, not returned.
        if (o instanceof BusinessObject_Impl) {
            return (((BusinessObject_Impl)o).isDeleted()) ? null : o;
        }
        else if (o instanceof ArrayListImpl) {
            // Leave out objects that have been deleted since caching.
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();
            for (int x = 0; x < list.size(); x++) {
                if (((BusinessObject_Impl)list.get(x)).isDeleted()) {
                    // x is moved back after a removal, so the element that slides into that place
                    // is checked too.
                    list.remove(x--);
                }
            }
            return list;
        }
        return o;
    }

    public void clearCachedRelation(String relation) {
        if (relationalCache != null) {
            relationalCache.remove(relation);
        }
    }

    /**
     * Snapshot of the column values as last written or read. The UPDATE checks against it, and
     * rollback restores from it.
     */
    private final static class DBImage implements Serializable {
        private String companyId;
        private int batchId;
        private Date creationDate;
        private String createdBy;
        private Date processingDate;
        private String processedBy;
        private int endYear;
        private int endPeriod;
        private int finYear;
        private int finPeriod;
        private boolean codeFiscal;
        private boolean codeAccountingPrinciple2;
        private int batchCode;
        private int state;
        private BigDecimal recalcInterestPercentage;
        private int financialBatchId;
        private String memberNameFIS;
        private int originatingFACBatchId;
        private int massTransactionProcessType;
        private String voucherId;
        private Date voucherDate;
    }

    /**
     * Holds the state at the start of the transaction, including the stored and deleted flags, so
     * rollback can restore them.
     */
    private final static class TransactionImage implements Serializable
    {
        private DBImage dbImage;
        boolean stored;
        boolean deleted;
    }
}
