/*
 * Serializable three-part key for a transaction row, filled by setters after the no-argument
 * constructor. companyId stays null and both numbers stay zero until set.
 */
package nl.quarara.fac.db;

public class TransactionPK
		implements java.io.Serializable
{
  private String companyId;
  private int documentNr;
  private int seqNr;
  
  public TransactionPK( )
  {
  } 
      
  public void setCompanyId( String _companyId )
  {
    this.companyId = _companyId;
  }

  public void setDocumentNr( int _documentNr )
  {
    this.documentNr = _documentNr;
  }
  
  public void setSeqNr( int _seqNr )
  {
    this.seqNr = _seqNr;
  }

  public String getCompanyId( )
  {
    return this.companyId;
  }
  
  public int getDocumentNr( )
  {
    return this.documentNr;
  }

  public int getSeqNr( )
  {
    return this.seqNr;
  }
  
} //class
