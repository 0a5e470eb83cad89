package nl.quarara.fac.db;

/**
* PrimaryKey is aanwezig om een unique identifier van de WozValueDataBean te hebben.
* @generated
*/
public class WozValuePK implements java.io.Serializable
{
  // Datafields
  private String companyId;
  private String cora;
  private String assetId;
  private int wOZValueYear;
  private int wOZValuePeriod;

  // Setters
  public void setCompanyId(String _companyId){this.companyId = _companyId;}
  public void setCora(String _cora){this.cora = _cora;}
  public void setAssetId(String _assetId){this.assetId = _assetId;}
  public void setWOZValueYear(int _wOZValueYear){this.wOZValueYear = _wOZValueYear;}
  public void setWOZValuePeriod(int _wOZValuePeriod){this.wOZValuePeriod = _wOZValuePeriod;}

  // Getters
  public String getCompanyId(){return companyId;}
  public String getCora(){return cora;}
  public String getAssetId(){return assetId;}
  public int getWOZValueYear(){return wOZValueYear;}
  public int getWOZValuePeriod(){return wOZValuePeriod;}
}
