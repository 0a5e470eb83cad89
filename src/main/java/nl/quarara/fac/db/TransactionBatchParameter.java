/*
 * Declares the persistent form of one named parameter that belongs to a transaction batch, keyed
 * by company id, batch id and parameter name. Of the four fields, only the value has a setter; the
 * three key parts are read-only here. The whole row can be read out as a data bean or overwritten
 * from one through update, and the owning batch can be fetched either as a typed TransactionBatch
 * or as a general BusinessObject.
 */
package nl.quarara.fac.db;

public interface TransactionBatchParameter extends nl.quarara.jsql.BusinessObject
{
  /**
   * String property names, each spelled like the matching getter suffix, for code that refers to
   * fields by name.
   */
  public static final String COMPANY_ID = "companyId";
  public static final String BATCH_ID = "batchId";
  public static final String PARAMETER_NAME = "parameterName";
  public static final String PARAMETER_VALUE = "parameterValue";
  
  public String getCompanyId() throws Exception; 
  public int getBatchId() throws Exception; 
  public String getParameterName() throws Exception;
  public String getParameterValue() throws Exception;

  public nl.quarara.fac.db.TransactionBatch getOwnedByTransactionBatchAsTransactionBatchParameters() throws Exception; 

  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
    
  public void setParameterValue( String parameterValue ) throws Exception;

  public nl.quarara.fac.db.TransactionBatchParameterDataBean getDataBean() throws Exception;
  public nl.quarara.fac.db.TransactionBatchParameterDataBean getTransactionBatchParameterDataBean() throws Exception;
  
  public void delete() throws Exception;
  public void update( nl.quarara.fac.db.TransactionBatchParameterDataBean  transactionBatchParameterDataBean ) throws Exception;

}//interface
