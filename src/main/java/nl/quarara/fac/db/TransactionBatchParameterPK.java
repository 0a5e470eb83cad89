/*
 * Mutable, serializable key for one batch parameter, made of company id, batch id and parameter
 * name, and filled through setters after the no-argument constructor.
 */
package nl.quarara.fac.db;

public class TransactionBatchParameterPK
		implements java.io.Serializable
{
  /**
   * Unlike the data bean, these start null, and batchId zero, until set.
   */
  private String companyId;
  private int batchId;
  private String parameterName;
  
  public TransactionBatchParameterPK( )
  {
  } 
      
  public void setCompanyId( String _companyId )
  {
    this.companyId = _companyId;
  }

  public void setBatchId( int _batchId )
  {
    this.batchId = _batchId;
  }
  
  public void setParameterName( String _parameterName )
  {
    this.parameterName = _parameterName;
  }

  public String getCompanyId( )
  {
    return this.companyId;
  }
  
  public int getBatchId( )
  {
    return this.batchId;
  }

  public String getParameterName( )
  {
    return this.parameterName;
  }
  
} //class
