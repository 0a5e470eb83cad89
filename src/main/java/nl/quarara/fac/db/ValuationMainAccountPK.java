package nl.quarara.fac.db;

/**
* PrimaryKey is aanwezig om een unique identifier van de ValuationMainAccountDataBean te hebben.
* @generated
*/
public class ValuationMainAccountPK implements java.io.Serializable
{
  // Datafields
  private String companyId;
  private String cora;
  private String assetId;
  private int accountingPrinciple;
  private int bookYearFrom;
  private int periodFrom;

  // Setters
  public void setCompanyId(String _companyId){this.companyId = _companyId;}
  public void setCora(String _cora){this.cora = _cora;}
  public void setAssetId(String _assetId){this.assetId = _assetId;}
  public void setAccountingPrinciple(int _accountingPrinciple){this.accountingPrinciple = _accountingPrinciple;}
  public void setBookYearFrom(int _bookYearFrom){this.bookYearFrom = _bookYearFrom;}
  public void setPeriodFrom(int _periodFrom){this.periodFrom = _periodFrom;}

  // Getters
  public String getCompanyId(){return companyId;}
  public String getCora(){return cora;}
  public String getAssetId(){return assetId;}
  public int getAccountingPrinciple(){return accountingPrinciple;}
  public int getBookYearFrom(){return bookYearFrom;}
  public int getPeriodFrom(){return periodFrom;}
}
