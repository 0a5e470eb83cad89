/*
 * A two-field key of company id and batch id, taken by TransactionBatchManager's findOrCreate,
 * findByPrimaryKey and removeByPrimaryKey; until set, companyId is null and batchId is 0.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TransactionBatchPK implements Serializable {

   private String companyId;
   private int batchId;

   public void setCompanyId(String _companyId) {
      companyId = _companyId;
   }

   public void setBatchId(int _batchId) {
      batchId = _batchId;
   }

   public String getCompanyId() {
      return companyId;
   }

   public int getBatchId() {
      return batchId;
   }

}
