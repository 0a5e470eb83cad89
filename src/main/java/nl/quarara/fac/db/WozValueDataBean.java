package nl.quarara.fac.db;

import java.math.BigDecimal;

/**
* Implementation of the DataBean.
* @generated
*/
public class WozValueDataBean implements java.io.Serializable
{
  // Datafields
  protected String companyId = "";
  protected String cora = "";
  protected String assetId = "";
  protected int wOZValueYear = 0;
  protected int wOZValuePeriod = 0;
  protected BigDecimal wOZAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
  protected BigDecimal limitValuePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
  protected int limitValueYear1 = 0;
  protected int limitValuePeriod1 = 0;
  protected BigDecimal limitAmount1 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
  protected int limitValueYear2 = 0;
  protected int limitValuePeriod2 = 0;
  protected BigDecimal limitAmount2 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  // Parameterless Constructor
  /**
  * WozValueDataBean constructor.
  * @generated
  */
  public WozValueDataBean(){}

  // Getters
  /**
  * Geef de waarde van companyId.
  * @generated
  */
  public String getCompanyId()
  {
    return companyId;
  }

  /**
  * Geef de waarde van cora.
  * @generated
  */
  public String getCora()
  {
    return cora;
  }

  /**
  * Geef de waarde van assetId.
  * @generated
  */
  public String getAssetId()
  {
    return assetId;
  }

  /**
  * Geef de waarde van wOZValueYear.
  * @generated
  */
  public int getWOZValueYear()
  {
    return wOZValueYear;
  }

  /**
  * Geef de waarde van wOZValuePeriod.
  * @generated
  */
  public int getWOZValuePeriod()
  {
    return wOZValuePeriod;
  }

  /**
  * Geef de waarde van wOZAmount.
  * @generated
  */
  public BigDecimal getWOZAmount()
  {
    return wOZAmount;
  }

  /**
  * Geef de waarde van limitValuePercentage.
  * @generated
  */
  public BigDecimal getLimitValuePercentage()
  {
    return limitValuePercentage;
  }

  /**
  * Geef de waarde van limitValueYear1.
  * @generated
  */
  public int getLimitValueYear1()
  {
    return limitValueYear1;
  }

  /**
  * Geef de waarde van limitValuePeriod1.
  * @generated
  */
  public int getLimitValuePeriod1()
  {
    return limitValuePeriod1;
  }

  /**
  * Geef de waarde van limitAmount1.
  * @generated
  */
  public BigDecimal getLimitAmount1()
  {
    return limitAmount1;
  }

  /**
  * Geef de waarde van limitValueYear2.
  * @generated
  */
  public int getLimitValueYear2()
  {
    return limitValueYear2;
  }

  /**
  * Geef de waarde van limitValuePeriod2.
  * @generated
  */
  public int getLimitValuePeriod2()
  {
    return limitValuePeriod2;
  }

  /**
  * Geef de waarde van limitAmount2.
  * @generated
  */
  public BigDecimal getLimitAmount2()
  {
    return limitAmount2;
  }

  // Setters
  /**
  * Zet de waarde van companyId.
  * @generated
  */
  public void setCompanyId(String _companyId)
  {
    this.companyId = _companyId;
  }

  /**
  * Zet de waarde van cora.
  * @generated
  */
  public void setCora(String _cora)
  {
    this.cora = _cora;
  }

  /**
  * Zet de waarde van assetId.
  * @generated
  */
  public void setAssetId(String _assetId)
  {
    this.assetId = _assetId;
  }

  /**
  * Zet de waarde van wOZValueYear.
  * @generated
  */
  public void setWOZValueYear(int _wOZValueYear)
  {
    this.wOZValueYear = _wOZValueYear;
  }

  /**
  * Zet de waarde van wOZValuePeriod.
  * @generated
  */
  public void setWOZValuePeriod(int _wOZValuePeriod)
  {
    this.wOZValuePeriod = _wOZValuePeriod;
  }

  /**
  * Zet de waarde van wOZAmount.
  * @generated
  */
  public void setWOZAmount(BigDecimal _wOZAmount)
  {
    this.wOZAmount = _wOZAmount;
  }

  /**
  * Zet de waarde van limitValuePercentage.
  * @generated
  */
  public void setLimitValuePercentage(BigDecimal _limitValuePercentage)
  {
    this.limitValuePercentage = _limitValuePercentage;
  }

  /**
  * Zet de waarde van limitValueYear1.
  * @generated
  */
  public void setLimitValueYear1(int _limitValueYear1)
  {
    this.limitValueYear1 = _limitValueYear1;
  }

  /**
  * Zet de waarde van limitValuePeriod1.
  * @generated
  */
  public void setLimitValuePeriod1(int _limitValuePeriod1)
  {
    this.limitValuePeriod1 = _limitValuePeriod1;
  }

  /**
  * Zet de waarde van limitAmount1.
  * @generated
  */
  public void setLimitAmount1(BigDecimal _limitAmount1)
  {
    this.limitAmount1 = _limitAmount1;
  }

  /**
  * Zet de waarde van limitValueYear2.
  * @generated
  */
  public void setLimitValueYear2(int _limitValueYear2)
  {
    this.limitValueYear2 = _limitValueYear2;
  }

  /**
  * Zet de waarde van limitValuePeriod2.
  * @generated
  */
  public void setLimitValuePeriod2(int _limitValuePeriod2)
  {
    this.limitValuePeriod2 = _limitValuePeriod2;
  }

  /**
  * Zet de waarde van limitAmount2.
  * @generated
  */
  public void setLimitAmount2(BigDecimal _limitAmount2)
  {
    this.limitAmount2 = _limitAmount2;
  }

}
