/*
 * Holds every field of an incoming financial transaction as plain Java state, with defaults,
 * getters and setters and no other logic, so a full record can be built, carried and serialized as
 * one object. Strings start empty except creditId, dates start null, numbers start at zero, and
 * flags start false except isNew. It is the type that IncomingFinancialTransaction.getDataBean
 * returns and that update and the manager's create and add accept.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class IncomingFinancialTransactionDataBean  implements Serializable {
    /**
     * companyId and id start as empty strings, so a fresh bean returns "" for both until they are
     * set, whereas IncomingFinancialTransactionPK starts the same pair as null.
     */
    protected String companyId = "";
    protected String id = "";
    protected String description = "";
    protected int bookYear = 0;
    protected int period = 0;
    /**
     * bookDate and invoiceDate have no initializer, so both are null until set and must be checked
     * before they are formatted or compared.
     */
    protected java.util.Date bookDate;
    protected long internalInvoiceId = 0;
    protected String voucherId = "";
    protected String documentId = "";
    protected String daybookId = "";
    protected String mainAccount = "";
    protected String finDimId1 = "";
    protected String finDimId2 = "";
    protected String finDimId3 = "";
    protected String finDimId4 = "";
    protected String finDimId5 = "";
    protected String suspenseAccount = "";
    protected String suspenseType = "";
    /**
     * "0.00" already has two decimals, so setScale(2, ROUND_HALF_EVEN) drops no digits and the
     * rounding mode never comes into play; the result is zero with scale 2, printed as 0.00.
     */
    protected BigDecimal transactionValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected BigDecimal unAllocatedValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected boolean confirmed = false;
    protected int systemItemNumber = 0;
    protected int systemItemSequencenumber = 0;
    protected java.util.Date invoiceDate;
    protected boolean deletedTransactions = false;
    protected String description2 = "";
    protected int iFTType = 0;
    protected int governmentCode = 0;
    protected int bBVCategory = 0;
    /**
     * isNew is the only flag that starts true, so a bean built with the no-argument constructor
     * reports getIsNew() as true until setIsNew(false) is called.
     */
    protected boolean isNew = true;
    /**
     * creditId is the only String field without an initializer, so it is null, not "", until set.
     */
    protected String creditId;
    /**
     * Every field takes its declared default above; callers fill in values through the setters.
     */
    public IncomingFinancialTransactionDataBean() {
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getId() {
        return id;
    }
    public String getDescription() {
        return description;
    }
    public int getBookYear() {
        return bookYear;
    }
    public int getPeriod() {
        return period;
    }
    /**
     * getBookDate returns the stored Date object itself, and setBookDate stores the caller's
     * object. Because java.util.Date is mutable, changing that object afterwards also changes this
     * bean; the invoiceDate pair behaves the same way.
     */
    public java.util.Date getBookDate() {
        return bookDate;
    }
    public long getInternalInvoiceId() {
        return internalInvoiceId;
    }
    public String getVoucherId() {
        return voucherId;
    }
    public String getDocumentId() {
        return documentId;
    }
    public String getDaybookId() {
        return daybookId;
    }
    public String getMainAccount() {
        return mainAccount;
    }
    public String getFinDimId1() {
        return finDimId1;
    }
    public String getFinDimId2() {
        return finDimId2;
    }
    public String getFinDimId3() {
        return finDimId3;
    }
    public String getFinDimId4() {
        return finDimId4;
    }
    public String getFinDimId5() {
        return finDimId5;
    }
    public String getSuspenseAccount() {
        return suspenseAccount;
    }
    public String getSuspenseType() {
        return suspenseType;
    }
    /**
     * These return the stored BigDecimal instances; BigDecimal is immutable, so a caller holding
     * one cannot change the bean through it.
     */
    public BigDecimal getTransactionValue() {
        return transactionValue;
    }
    public BigDecimal getUnAllocatedValue() {
        return unAllocatedValue;
    }
    public boolean getConfirmed() {
        return confirmed;
    }
    public int getSystemItemNumber() {
        return systemItemNumber;
    }
    public int getSystemItemSequencenumber() {
        return systemItemSequencenumber;
    }
    public java.util.Date getInvoiceDate() {
        return invoiceDate;
    }
    public boolean getDeletedTransactions() {
        return deletedTransactions;
    }
    public String getDescription2() {
        return description2;
    }
    public int getIFTType() {
        return iFTType;
    }
    public int getGovernmentCode() {
        return governmentCode;
    }
    public int getBBVCategory() {
        return bBVCategory;
    }
    public boolean getIsNew() {
        return isNew;
    }
    public String getCreditId() {
        return creditId;
    }
    /**
     * Setters assign without any check, so a null or empty string is stored as given and replaces
     * the "" default.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setBookYear(int bookYear) {
        this.bookYear = bookYear;
    }
    public void setPeriod(int period) {
        this.period = period;
    }
    public void setBookDate(java.util.Date bookDate) {
        this.bookDate = bookDate;
    }
    public void setInternalInvoiceId(long internalInvoiceId) {
        this.internalInvoiceId = internalInvoiceId;
    }
    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
    public void setDaybookId(String daybookId) {
        this.daybookId = daybookId;
    }
    public void setMainAccount(String mainAccount) {
        this.mainAccount = mainAccount;
    }
    public void setFinDimId1(String finDimId1) {
        this.finDimId1 = finDimId1;
    }
    public void setFinDimId2(String finDimId2) {
        this.finDimId2 = finDimId2;
    }
    public void setFinDimId3(String finDimId3) {
        this.finDimId3 = finDimId3;
    }
    public void setFinDimId4(String finDimId4) {
        this.finDimId4 = finDimId4;
    }
    public void setFinDimId5(String finDimId5) {
        this.finDimId5 = finDimId5;
    }
    public void setSuspenseAccount(String suspenseAccount) {
        this.suspenseAccount = suspenseAccount;
    }
    public void setSuspenseType(String suspenseType) {
        this.suspenseType = suspenseType;
    }
    /**
     * The scale is not enforced: setTransactionValue(new BigDecimal("1.5")) stores scale 1, so
     * getTransactionValue then returns 1.5, not 1.50. setUnAllocatedValue behaves the same way.
     */
    public void setTransactionValue(BigDecimal transactionValue) {
        this.transactionValue = transactionValue;
    }
    public void setUnAllocatedValue(BigDecimal unAllocatedValue) {
        this.unAllocatedValue = unAllocatedValue;
    }
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
    public void setSystemItemNumber(int systemItemNumber) {
        this.systemItemNumber = systemItemNumber;
    }
    public void setSystemItemSequencenumber(int systemItemSequencenumber) {
        this.systemItemSequencenumber = systemItemSequencenumber;
    }
    public void setInvoiceDate(java.util.Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
    public void setDeletedTransactions(boolean deletedTransactions) {
        this.deletedTransactions = deletedTransactions;
    }
    public void setDescription2(String description2) {
        this.description2 = description2;
    }
    public void setIFTType(int iFTType) {
        this.iFTType = iFTType;
    }
    public void setGovernmentCode(int governmentCode) {
        this.governmentCode = governmentCode;
    }
    public void setBBVCategory(int bBVCategory) {
        this.bBVCategory = bBVCategory;
    }
    /**
     * Within this class, only this setter moves isNew away from its true default.
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }
}
