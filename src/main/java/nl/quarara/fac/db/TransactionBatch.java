/*
 * Declares the contract of a transaction batch business object: key constants, getters for its
 * attributes, setters for most of them, and two query-driven groups of accessors. One group
 * reaches the batch's transaction batch parameters, which can also be added and removed. The other
 * reaches the companies that reference this batch as their current transaction batch, and it has
 * no add or remove. Each group returns a Query result in five shapes: a single object, a
 * Collection, a DOM Document, a DocumentFragment or an ArrayList.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface TransactionBatch extends BusinessObject {

   public static final String BATCH_CODE = "batchCode";
   public static final String BATCH_ID = "batchId";
   public static final String CODE_ACCOUNTING_PRINCIPLE2 = "codeAccountingPrinciple2";
   public static final String CODE_FISCAL = "codeFiscal";
   public static final String COMPANY_ID = "companyId";
   /**
    * The value matches the stem of the
    * getCompanysReferencingTransactionBatchAsCurrentTransactionBatch accessors, keeping the plural
    * spelled Companys.
    */
   public static final String COMPANYS_REFERENCING_TRANSACTION_BATCH_AS_CURRENT_TRANSACTION_BATCH =
         "companysReferencingTransactionBatchAsCurrentTransactionBatch";
   public static final String CREATED_BY = "createdBy";
   public static final String CREATION_DATE = "creationDate";
   public static final String END_PERIOD = "endPeriod";
   public static final String END_YEAR = "endYear";
   public static final String FIN_PERIOD = "finPeriod";
   public static final String FIN_YEAR = "finYear";
   public static final String FINANCIAL_BATCH_ID = "financialBatchId";
   public static final String MASS_TRANSACTION_PROCESS_TYPE = "massTransactionProcessType";
   public static final String MEMBER_NAME_FIS = "memberNameFIS";
   public static final String ORIGINATING_FAC_BATCH_ID = "originatingFACBatchId";
   public static final String PROCESSED_BY = "processedBy";
   public static final String PROCESSING_DATE = "processingDate";
   public static final String RECALC_INTEREST_PERCENTAGE = "recalcInterestPercentage";
   public static final String STATE = "state";

   /**
    * The value is the stem of the getTransactionBatchParameters accessors and of the add and
    * remove methods for parameters.
    */
   public static final String TRANSACTION_BATCH_PARAMETERS = "transactionBatchParameters";

   public static final String VOUCHER_DATE = "voucherDate";
   public static final String VOUCHER_ID = "voucherId";

   /**
    * Company id and batch id are the only attributes with a getter and no setter here, and they
    * are also the two fields of TransactionBatchPK.
    */
   public String getCompanyId() throws Exception;
   public int getBatchId() throws Exception;
   public Date getCreationDate() throws Exception;
   public String getCreatedBy() throws Exception;
   public Date getProcessingDate() throws Exception;
   public String getProcessedBy() throws Exception;
   public int getEndYear() throws Exception;
   public int getEndPeriod() throws Exception;
   public int getFinYear() throws Exception;
   public int getFinPeriod() throws Exception;
   public boolean getCodeFiscal() throws Exception;
   public boolean getCodeAccountingPrinciple2() throws Exception;
   public int getBatchCode() throws Exception;
   public int getState() throws Exception;
   /**
    * Declared as BigDecimal; the bean's default for this attribute is 0.000 at scale 3.
    */
   public BigDecimal getRecalcInterestPercentage() throws Exception;
   public int getFinancialBatchId() throws Exception;
   public String getMemberNameFIS() throws Exception;
   public int getOriginatingFACBatchId() throws Exception;
   public int getMassTransactionProcessType() throws Exception;
   public String getVoucherId() throws Exception;
   public Date getVoucherDate() throws Exception;
   // activeObject
   public TransactionBatchParameter getTransactionBatchParametersObject(Query query) throws Exception;
   /**
    * Collection and ArrayList are raw types with no element type, so callers must cast each
    * element; only the single-object form is typed as TransactionBatchParameter.
    */
   public Collection getTransactionBatchParametersCollection(Query query) throws Exception;
   public Document getTransactionBatchParametersDocument(Query query) throws Exception;
   public DocumentFragment getTransactionBatchParametersDocumentFragment(Query query) throws Exception;
   public ArrayList getTransactionBatchParametersDocumentFragmentArrayList(Query query) throws Exception;

   // owning - objects
   public Company getOwnedByCompanyAsTransactionBatches() throws Exception;
   public BusinessObject ownedByBusinessObject() throws Exception;

   // passive - objects
   public Company getCompanysReferencingTransactionBatchAsCurrentTransactionBatchObject(Query query)
         throws Exception;
   /**
    * These accessors mirror the parameter accessors in their five shapes, but no add or remove is
    * declared for referencing companies.
    */
   public Collection getCompanysReferencingTransactionBatchAsCurrentTransactionBatchCollection(Query query)
         throws Exception;
   public Document getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocument(Query query)
         throws Exception;
   public DocumentFragment getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocumentFragment(
         Query query) throws Exception;
   public ArrayList getCompanysReferencingTransactionBatchAsCurrentTransactionBatchDocumentFragmentArrayList(
         Query query) throws Exception;

   /**
    * Returns a raw Collection with no declared element type, so each element arrives as Object.
    */
   public Collection referencedByBusinessObjects() throws Exception;

   public void setCreationDate(Date creationDate) throws Exception;
   public void setCreatedBy(String createdBy) throws Exception;
   public void setProcessingDate(Date processingDate) throws Exception;
   public void setProcessedBy(String processedBy) throws Exception;
   public void setEndYear(int endYear) throws Exception;
   public void setEndPeriod(int endPeriod) throws Exception;
   public void setFinYear(int finYear) throws Exception;
   public void setFinPeriod(int finPeriod) throws Exception;
   public void setCodeFiscal(boolean codeFiscal) throws Exception;
   public void setCodeAccountingPrinciple2(boolean codeAccountingPrinciple2) throws Exception;
   public void setBatchCode(int batchCode) throws Exception;
   public void setState(int state) throws Exception;
   public void setRecalcInterestPercentage(BigDecimal recalcInterestPercentage) throws Exception;
   public void setFinancialBatchId(int financialBatchId) throws Exception;
   public void setMemberNameFIS(String memberNameFIS) throws Exception;
   public void setOriginatingFACBatchId(int originatingFACBatchId) throws Exception;
   public void setMassTransactionProcessType(int massTransactionProcessType) throws Exception;
   public void setVoucherId(String voucherId) throws Exception;
   public void setVoucherDate(Date voucherDate) throws Exception;
   // activeObject
   public void addTransactionBatchParameters(Collection transactionBatchParameters) throws Exception;
   /**
    * Each add and remove comes in a single-object form and a raw Collection form. The Collection
    * form has no element type, so the compiler does not check that it holds
    * TransactionBatchParameter objects.
    */
   public void addTransactionBatchParameters(TransactionBatchParameter transactionBatchParameters)
         throws Exception;
   public void removeTransactionBatchParameters(Collection transactionBatchParameters) throws Exception;
   public void removeTransactionBatchParameters(TransactionBatchParameter transactionBatchParameters)
         throws Exception;

   /**
    * The bean type returned here is the one that update accepts, and TransactionBatchManager's
    * create and add take it as well.
    */
   public TransactionBatchDataBean getDataBean() throws Exception;
   public TransactionBatchDataBean getTransactionBatchDataBean() throws Exception;
   public void delete() throws Exception;
   public void update(TransactionBatchDataBean dataBean) throws Exception;

}
