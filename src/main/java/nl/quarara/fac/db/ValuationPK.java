package nl.quarara.fac.db;

/**
* PrimaryKey is aanwezig om een unique identifier van de ValuationDataBean te hebben.
* @generated
*/
public class ValuationPK implements java.io.Serializable
{
  // Datafields
  private String companyId;
  private String cora;
  private String assetId;
  private int accountingPrinciple;

  // Setters
  public void setCompanyId(String _companyId){this.companyId = _companyId;}
  public void setCora(String _cora){this.cora = _cora;}
  public void setAssetId(String _assetId){this.assetId = _assetId;}
  public void setAccountingPrinciple(int _accountingPrinciple){this.accountingPrinciple = _accountingPrinciple;}

  // Getters
  public String getCompanyId(){return companyId;}
  public String getCora(){return cora;}
  public String getAssetId(){return assetId;}
  public int getAccountingPrinciple(){return accountingPrinciple;}
}
