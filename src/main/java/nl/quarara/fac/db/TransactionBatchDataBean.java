/*
 * Holds every TransactionBatch attribute as a plain serializable value holder, with a matching
 * getter and setter for each and no logic or checks. Defaults avoid null for strings and numbers
 * but not for dates. Strings start empty, ints at 0, booleans at false, the percentage at 0.000,
 * and the three Date fields at null.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * a field changes it, which affects previously serialized copies.
 */
@SuppressWarnings("serial")
public class TransactionBatchDataBean implements Serializable {

   /**
    * Because the fields are protected, subclasses and classes in this package can read and write
    * them without going through the setters.
    */
   protected String companyId = "";
   protected int batchId = 0;
   protected Date creationDate = null;
   protected String createdBy = "";
   protected Date processingDate = null;
   protected String processedBy = "";
   protected int endYear = 0;
   protected int endPeriod = 0;
   protected int finYear = 0;
   protected int finPeriod = 0;
   protected boolean codeFiscal = false;
   protected boolean codeAccountingPrinciple2 = false;
   protected int batchCode = 0;
   protected int state = 0;
   /**
    * Built from the string 0.000, the value already has scale 3, so setScale with half-even
    * rounding leaves it unchanged. BigDecimal.equals would treat it as unequal to BigDecimal.ZERO,
    * while compareTo returns 0.
    */
   protected BigDecimal recalcInterestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
   protected int financialBatchId = 0;
   protected String memberNameFIS = "";
   protected int originatingFACBatchId = 0;
   protected int massTransactionProcessType = 0;
   protected String voucherId = "";
   protected Date voucherDate = null;

   public String getCompanyId() {
      return companyId;
   }

   public int getBatchId() {
      return batchId;
   }

   public Date getCreationDate() {
      // Returns the stored Date object itself, so changing it through the caller's reference also
      // changes the bean.
      return creationDate;
   }

   public String getCreatedBy() {
      return createdBy;
   }

   public Date getProcessingDate() {
      return processingDate;
   }

   public String getProcessedBy() {
      return processedBy;
   }

   public int getEndYear() {
      return endYear;
   }

   public int getEndPeriod() {
      return endPeriod;
   }

   public int getFinYear() {
      return finYear;
   }

   public int getFinPeriod() {
      return finPeriod;
   }

   public boolean getCodeFiscal() {
      return codeFiscal;
   }

   public boolean getCodeAccountingPrinciple2() {
      return codeAccountingPrinciple2;
   }

   public int getBatchCode() {
      return batchCode;
   }

   public int getState() {
      return state;
   }

   public BigDecimal getRecalcInterestPercentage() {
      return recalcInterestPercentage;
   }

   public int getFinancialBatchId() {
      return financialBatchId;
   }

   public String getMemberNameFIS() {
      return memberNameFIS;
   }

   public int getOriginatingFACBatchId() {
      return originatingFACBatchId;
   }

   public int getMassTransactionProcessType() {
      return massTransactionProcessType;
   }

   public String getVoucherId() {
      return voucherId;
   }

   public Date getVoucherDate() {
      return voucherDate;
   }

   /**
    * Setters store the argument as given, including null, so a string field that started out empty
    * can later return null.
    */
   public void setCompanyId(String _companyId) {
      companyId = _companyId;
   }

   public void setBatchId(int _batchId) {
      batchId = _batchId;
   }

   public void setCreationDate(Date _creationDate) {
      creationDate = _creationDate;
   }

   public void setCreatedBy(String _createdBy) {
      createdBy = _createdBy;
   }

   public void setProcessingDate(Date _processingDate) {
      processingDate = _processingDate;
   }

   public void setProcessedBy(String _processedBy) {
      processedBy = _processedBy;
   }

   public void setEndYear(int _endYear) {
      endYear = _endYear;
   }

   public void setEndPeriod(int _endPeriod) {
      endPeriod = _endPeriod;
   }

   public void setFinYear(int _finYear) {
      finYear = _finYear;
   }

   public void setFinPeriod(int _finPeriod) {
      finPeriod = _finPeriod;
   }

   public void setCodeFiscal(boolean _codeFiscal) {
      codeFiscal = _codeFiscal;
   }

   public void setCodeAccountingPrinciple2(boolean _codeAccountingPrinciple2) {
      codeAccountingPrinciple2 = _codeAccountingPrinciple2;
   }

   public void setBatchCode(int _batchCode) {
      batchCode = _batchCode;
   }

   public void setState(int _state) {
      state = _state;
   }

   /**
    * No rescaling happens here: after setting new BigDecimal("1.5"), the getter returns a value of
    * scale 1, not the default's scale 3.
    */
   public void setRecalcInterestPercentage(BigDecimal _recalcInterestPercentage) {
      recalcInterestPercentage = _recalcInterestPercentage;
   }

   public void setFinancialBatchId(int _financialBatchId) {
      financialBatchId = _financialBatchId;
   }

   public void setMemberNameFIS(String _memberNameFIS) {
      memberNameFIS = _memberNameFIS;
   }

   public void setOriginatingFACBatchId(int _originatingFACBatchId) {
      originatingFACBatchId = _originatingFACBatchId;
   }

   public void setMassTransactionProcessType(int _massTransactionProcessType) {
      massTransactionProcessType = _massTransactionProcessType;
   }

   public void setVoucherId(String _voucherId) {
      voucherId = _voucherId;
   }

   public void setVoucherDate(Date _voucherDate) {
      voucherDate = _voucherDate;
   }

}
