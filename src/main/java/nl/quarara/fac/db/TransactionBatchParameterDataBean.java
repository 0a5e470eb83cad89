/*
 * Serializable holder for the four fields of one batch parameter, with plain getters and setters
 * and no checks.
 */
package nl.quarara.fac.db;

public class TransactionBatchParameterDataBean
	implements java.io.Serializable
{
  /**
   * Strings start empty and the batch id at zero, so a fresh bean returns null only after a setter
   * stores null.
   */
  protected String companyId = "";
  protected int batchId = 0;
  protected String parameterName = "";
  protected String parameterValue = "";
    
  public String getCompanyId( )
  {
    return companyId;
  }

  public int getBatchId( )
  {
    return batchId;
  }
  
  public String getParameterName( )
  {
    return parameterName;
  }

  public String getParameterValue( )
  {
    return parameterValue;
  }
  
  public void setCompanyId( String _companyId )
  {
    companyId = _companyId;
  }

  public void setBatchId( int _batchId )
  {
    batchId = _batchId;
  }
  
  public void setParameterName( String _parameterName )
  {
    parameterName = _parameterName;
  }

  public void setParameterValue( String _parameterValue )
  {
    parameterValue = _parameterValue;
  }
  
}//class
