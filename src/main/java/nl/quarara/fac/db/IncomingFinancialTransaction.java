/*
 * Declares the persistent view of one incoming financial transaction record. It offers a read
 * accessor for every stored field, setters for every field except companyId and id, and navigation
 * to the owning Company and to the transactions and assets that refer back to it. Every method
 * declares throws Exception, so each caller must catch or rethrow. Values travel in bulk through
 * IncomingFinancialTransactionDataBean, obtained with getDataBean and passed back with update.
 * IncomingFinancialTransactionManager creates, finds and removes instances keyed by
 * IncomingFinancialTransactionPK.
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

public interface IncomingFinancialTransaction extends BusinessObject {
    /**
     * Each constant holds the property name matching one getter, e.g. COMPANY_ID is "companyId"
     * for getCompanyId. Interface fields are implicitly public static final, so these names are
     * compile-time constants wherever a property has to be named by string.
     */
    String COMPANY_ID = "companyId";
    String ID = "id";
    String DESCRIPTION = "description";
    String BOOK_YEAR = "bookYear";
    String PERIOD = "period";
    String BOOK_DATE = "bookDate";
    String INTERNAL_INVOICE_ID = "internalInvoiceId";
    String VOUCHER_ID = "voucherId";
    String DOCUMENT_ID = "documentId";
    String DAYBOOK_ID = "daybookId";
    String MAIN_ACCOUNT = "mainAccount";
    String FIN_DIM_ID1 = "finDimId1";
    String FIN_DIM_ID2 = "finDimId2";
    String FIN_DIM_ID3 = "finDimId3";
    String FIN_DIM_ID4 = "finDimId4";
    String FIN_DIM_ID5 = "finDimId5";
    String SUSPENSE_ACCOUNT = "suspenseAccount";
    String SUSPENSE_TYPE = "suspenseType";
    String TRANSACTION_VALUE = "transactionValue";
    String UN_ALLOCATED_VALUE = "unAllocatedValue";
    String CONFIRMED = "confirmed";
    String SYSTEM_ITEM_NUMBER = "systemItemNumber";
    String SYSTEM_ITEM_SEQUENCENUMBER = "systemItemSequencenumber";
    String INVOICE_DATE = "invoiceDate";
    String DELETED_TRANSACTIONS = "deletedTransactions";
    String DESCRIPTION2 = "description2";
    /**
     * The value keeps the lower-case first letter of the data bean field iFTType, so it is
     * "iFTType" and not "IFTType"; "bBVCategory" two lines below follows the same pattern.
     */
    String IFT_TYPE = "iFTType";
    String GOVERNMENT_CODE = "governmentCode";
    String BBV_CATEGORY = "bBVCategory";
    String IS_NEW = "isNew";
    String CREDIT_ID = "creditId";
    /**
     * These two constants name relationships rather than stored fields: they match the Transaction
     * and Asset navigation methods further down and have no matching field in the data bean.
     */
    String TRANSACTIONS_REFERENCING_INCOMING_FINANCIAL_TRANSACTION_AS_INCOMING_FINANCIAL_TRANSACTION = "transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction";
    String ASSETS_REFERENCING_INCOMING_FINANCIAL_TRANSACTION_AS_INCOMING_FINANCIAL_TRANSACTION = "assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction";
    /**
     * companyId and id have getters but no setters in this interface; they are the two fields that
     * make up IncomingFinancialTransactionPK.
     */
    public String getCompanyId()
            throws Exception;
    public String getId()
            throws Exception;
    public String getDescription()
            throws Exception;
    public int getBookYear()
            throws Exception;
    public int getPeriod()
            throws Exception;
    public Date getBookDate()
            throws Exception;
    public long getInternalInvoiceId()
            throws Exception;
    public String getVoucherId()
            throws Exception;
    public String getDocumentId()
            throws Exception;
    public String getDaybookId()
            throws Exception;
    public String getMainAccount()
            throws Exception;
    public String getFinDimId1()
            throws Exception;
    public String getFinDimId2()
            throws Exception;
    public String getFinDimId3()
            throws Exception;
    public String getFinDimId4()
            throws Exception;
    public String getFinDimId5()
            throws Exception;
    public String getSuspenseAccount()
            throws Exception;
    public String getSuspenseType()
            throws Exception;
    /**
     * Amounts come back as BigDecimal; a fresh data bean starts both transactionValue and
     * unAllocatedValue at 0.00 with scale 2.
     */
    public BigDecimal getTransactionValue()
            throws Exception;
    public BigDecimal getUnAllocatedValue()
            throws Exception;
    public boolean getConfirmed()
            throws Exception;
    public int getSystemItemNumber()
            throws Exception;
    public int getSystemItemSequencenumber()
            throws Exception;
    public Date getInvoiceDate()
            throws Exception;
    public boolean getDeletedTransactions()
            throws Exception;
    public String getDescription2()
            throws Exception;
    public int getIFTType()
            throws Exception;
    public int getGovernmentCode()
            throws Exception;
    public int getBBVCategory()
            throws Exception;
    public boolean getIsNew()
            throws Exception;
    public String getCreditId()
            throws Exception;
    /**
     * Declares a Company return type for the owner, while ownedByBusinessObject below declares
     * only the general BusinessObject type.
     */
    public Company getOwnedByCompanyAsIncomingFinancialTransactions()
            throws Exception;
    public BusinessObject ownedByBusinessObject()
            throws Exception;
    /**
     * The five Transaction methods take the same Query and differ in declared return type: a
     * single Transaction, a Collection, a DOM Document, a DocumentFragment or an ArrayList. The
     * Collection and ArrayList are raw, with no declared element type, so callers must cast each
     * element they take out.
     */
    public Transaction getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionObject(Query query)
            throws Exception;
    public Collection getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(Query query)
            throws Exception;
    public Document getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocument(Query query)
            throws Exception;
    public DocumentFragment getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragment(Query query)
            throws Exception;
    public ArrayList getTransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragmentArrayList(Query query)
            throws Exception;
    /**
     * The Asset group repeats the five return shapes of the Transaction group above, for the
     * relationship named by the ASSETS_REFERENCING constant.
     */
    public Asset getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionObject(Query query)
            throws Exception;
    public Collection getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionCollection(Query query)
            throws Exception;
    public Document getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocument(Query query)
            throws Exception;
    public DocumentFragment getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragment(Query query)
            throws Exception;
    public ArrayList getAssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransactionDocumentFragmentArrayList(Query query)
            throws Exception;
    /**
     * Returns a raw Collection; the element type is not declared here.
     */
    public Collection referencedByBusinessObjects()
            throws Exception;
    public void setDescription(String newDescription)
            throws Exception;
    public void setBookYear(int newBookYear)
            throws Exception;
    public void setPeriod(int newPeriod)
            throws Exception;
    public void setBookDate(Date newBookDate)
            throws Exception;
    public void setInternalInvoiceId(long newInternalInvoiceId)
            throws Exception;
    public void setVoucherId(String newVoucherId)
            throws Exception;
    public void setDocumentId(String newDocumentId)
            throws Exception;
    public void setDaybookId(String newDaybookId)
            throws Exception;
    public void setMainAccount(String newMainAccount)
            throws Exception;
    public void setFinDimId1(String newFinDimId1)
            throws Exception;
    public void setFinDimId2(String newFinDimId2)
            throws Exception;
    public void setFinDimId3(String newFinDimId3)
            throws Exception;
    public void setFinDimId4(String newFinDimId4)
            throws Exception;
    public void setFinDimId5(String newFinDimId5)
            throws Exception;
    public void setSuspenseAccount(String newSuspenseAccount)
            throws Exception;
    public void setSuspenseType(String newSuspenseType)
            throws Exception;
    /**
     * Any BigDecimal is accepted here; nothing in the signature holds the value to the scale of 2
     * that the data bean uses for its default.
     */
    public void setTransactionValue(BigDecimal newTransactionValue)
            throws Exception;
    public void setUnAllocatedValue(BigDecimal newUnAllocatedValue)
            throws Exception;
    public void setConfirmed(boolean newConfirmed)
            throws Exception;
    public void setSystemItemNumber(int newSystemItemNumber)
            throws Exception;
    public void setSystemItemSequencenumber(int newSystemItemSequencenumber)
            throws Exception;
    public void setInvoiceDate(Date newInvoiceDate)
            throws Exception;
    /**
     * setDeletedTransactions and setIsNew write flags that a fresh data bean starts at false and
     * true respectively.
     */
    public void setDeletedTransactions(boolean newDeletedTransactions)
            throws Exception;
    public void setDescription2(String newDescription2)
            throws Exception;
    public void setIFTType(int newIFTType)
            throws Exception;
    public void setGovernmentCode(int newGovernmentCode)
            throws Exception;
    public void setBBVCategory(int newBBVCategory)
            throws Exception;
    public void setIsNew(boolean newIsNew)
            throws Exception;
    public void setCreditId(String newCreditId)
            throws Exception;
    /**
     * Both methods declare the same return type. The interface does not say whether they return
     * the same instance, or whether later changes to the returned bean reach this object.
     */
    public IncomingFinancialTransactionDataBean getDataBean()
            throws Exception;
    public IncomingFinancialTransactionDataBean getIncomingFinancialTransactionDataBean()
            throws Exception;
    /**
     * delete takes no arguments and so acts on the object it is called on. update takes an
     * IncomingFinancialTransactionDataBean, the same type getDataBean returns, so a bean read with
     * getDataBean can be changed and passed back.
     */
    public void delete()
            throws Exception;
    public void update(IncomingFinancialTransactionDataBean dataBean)
            throws Exception;
}
